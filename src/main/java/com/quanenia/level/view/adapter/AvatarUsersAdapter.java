/*
 * Shows user avatars by loading each profile picture through Glide with a custom model loader
 * instead of the base adapter's own image call. The loader's cache key is the user's username. The
 * fetcher it returns asks the ApiClient for a Retrofit call for that username, runs it
 * synchronously, and Base64-decodes the profile-picture string from the response body into an
 * in-memory stream. Glide later calls cleanup to close that stream, or cancel to abort the pending
 * call.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.util.Base64;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.widget.RoundImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AvatarUsersAdapter extends UsersAdapter {

    private ApiClient avatarSource;
    private Context context;

    public AvatarUsersAdapter(Context context) {
        super(context);
        this.context = context;
        // The ApiClient is created once per adapter, and every avatar fetch of this adapter shares
        // it.
        this.avatarSource = ClientFactory.create(context);
    }

    /**
     * Overrides the base hook so each bound row goes through Glide. The built-in avatar drawable
     * shows until the decoded image is ready.
     */
    @Override protected void loadProfilePic(RoundImageView profilePic, CharityGroupUser user) {
        com.bumptech.glide.Glide.with(context)
                .using(new AvatarLoader(context))
                .load(user)
                .placeholder(R.drawable.avatar)
                .into(profilePic);
    }

    private class AvatarLoader extends com.bumptech.glide.load.model.stream.BaseGlideUrlLoader {

        private final String tag = AvatarLoader.class.getSimpleName();

        AvatarLoader(Context context) {
            super(context);
        }

        /**
         * Glide asks this method for the fetcher. It hands off to fetchStream, so the network
         * call, not a URL download, supplies the bytes.
         */
        @Override public com.bumptech.glide.load.data.DataFetcher getResourceFetcher(Object model, int width, int height) {
            return fetchStream((CharityGroupUser) model, width, height);
        }

        /**
         * Returns the username rather than a real URL, so two rows for the same username map to
         * the same key.
         */
        @Override protected String getUrl(Object model, int width, int height) {
            return cacheKey((CharityGroupUser) model, width, height);
        }

        protected String cacheKey(CharityGroupUser model, int width, int height) {
            return model.getUsername();
        }

        public com.bumptech.glide.load.data.DataFetcher<InputStream> fetchStream(final CharityGroupUser user, int width, int height) {
            return new com.bumptech.glide.load.data.DataFetcher() {
                private InputStream stream;
                // Volatile because cancel() may run on a different thread from loadStream, and it
                // must see the call that loadStream assigned.
                private volatile retrofit2.Call<CharityGroupUser> fetcher;

                public InputStream loadStream(com.bumptech.glide.Priority priority) throws Exception {
                    // A null request from getProfilePicCall fails the load with an exception.
                    if ((fetcher = avatarSource.getProfilePicCall(user.getUsername())) == null) {
                        throw new Exception("loadData: Failed");
                    }
                    // execute() blocks until the response arrives. NO_WRAP decoding expects the
                    // picture as one Base64 string without line breaks.
                    byte[] data = Base64.decode(fetcher.execute().body().getProfilePic(), Base64.NO_WRAP);
                    return stream = new ByteArrayInputStream(data);
                }

                @Override
                public void cleanup() {
                    // The stream stays null if loadStream failed before creating it, so there is
                    // nothing to close.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public Object loadData(com.bumptech.glide.Priority priority) throws Exception {
                    return loadStream(priority);
                }

                @Override
                public String getId() {
                    // Glide uses this id to identify the fetched data, so it matches the username
                    // key above.
                    return user.getUsername();
                }

                @Override
                public void cancel() {
                    // The call is null until loadStream has started, so a cancel before that does
                    // nothing.
                    if (fetcher != null) fetcher.cancel();
                }
            };
        }
    }
}
