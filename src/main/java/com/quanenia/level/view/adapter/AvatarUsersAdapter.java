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

/**
 * Users adapter that fetches profile pictures from the API as Base64 data instead of calling
 * RoundImageView.setProfilePic.
 */
public class AvatarUsersAdapter extends UsersAdapter {

    private ApiClient avatarSource;
    /**
     * Kept here because the parent's context field is private.
     */
    private Context context;

    public AvatarUsersAdapter(Context context) {
        super(context);
        this.context = context;
        this.avatarSource = ClientFactory.create(context);
    }

    @Override protected void loadProfilePic(RoundImageView profilePic, CharityGroupUser user) {
        com.bumptech.glide.e_2.b(context)
                .a(new AvatarLoader(context))
                .a(user)
                .a(R.drawable.avatar)
                .a(profilePic);
    }

    private class AvatarLoader extends com.bumptech.glide.d.c.b.a_2 {

        private final String tag = AvatarLoader.class.getSimpleName();

        AvatarLoader(Context context) {
            super(context);
        }

        @Override public com.bumptech.glide.d.a.c_2 a(Object model, int width, int height) {
            return fetchStream((CharityGroupUser) model, width, height);
        }

        @Override protected String b(Object model, int width, int height) {
            return cacheKey((CharityGroupUser) model, width, height);
        }

        /**
         * Width and height are ignored, so every size of one user's picture shares the username as
         * its key.
         */
        protected String cacheKey(CharityGroupUser model, int width, int height) {
            return model.getUsername();
        }

        public com.bumptech.glide.d.a.c_2<InputStream> fetchStream(final CharityGroupUser user, int width, int height) {
            return new com.bumptech.glide.d.a.c_2() {
                private InputStream stream;
                private volatile f.b_2<CharityGroupUser> fetcher;

                public InputStream loadStream(com.bumptech.glide.g_2 priority) throws Exception {
                    // A null response from getCharityGroupUsers fails the load with an exception.
                    if (avatarSource.getCharityGroupUsers(user.getUsername()) == null) {
                        throw new Exception("loadData: Failed");
                    }
                    // The picture arrives as Base64 text without line breaks (NO_WRAP), and the
                    // decoded bytes are served from memory.
                    byte[] data = Base64.decode(fetcher.a().d().getProfilePic(), Base64.NO_WRAP);
                    return stream = new ByteArrayInputStream(data);
                }

                @Override
                public void a() {
                    // There is nothing to close when loadStream never produced a stream.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public Object b(com.bumptech.glide.g_2 priority) throws Exception {
                    return loadStream(priority);
                }

                @Override
                public String b() {
                    return user.getUsername();
                }

                @Override
                public void c() {
                    if (fetcher != null) fetcher.b();
                }
            };
        }
    }
}
