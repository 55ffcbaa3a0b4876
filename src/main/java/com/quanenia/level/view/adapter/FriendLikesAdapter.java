/*
 * Lists users who liked something, showing each liker's real name and round profile picture. It
 * wraps the list passed to the ArrayAdapter. addLike goes through ArrayAdapter.add. removeLike
 * edits the shared list directly, removing each entry with the same recipient and initiator
 * usernames, and it does not notify. getView reuses a holder and falls back to the default avatar
 * when a like has no picture.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.widget.RoundImageView;

import java.util.List;

public class FriendLikesAdapter extends ArrayAdapter<FriendLike> {
    /**
     * The same list object given to the ArrayAdapter, so direct removals here change what the
     * adapter shows.
     */
    List<FriendLike> likes;

    public FriendLikesAdapter(Context context, List<FriendLike> likesList) {
        // The resource id 0 is never used because getView inflates its own row layout.
        super(context, 0, likesList);
        likes = likesList;
    }

    public void addLike(FriendLike likeObject) {
        this.add(likeObject);
    }

    public void removeLike(FriendLike likeObject) {
        // Removes every matching entry. The i-- re-checks the element that shifts down into the
        // freed index. The caller must call notifyDataSetChanged afterward.
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getRecipientUsername().equals(likeObject.getRecipientUsername()) && likes.get(i).getInitiatorUsername().equals(likeObject.getInitiatorUsername())) {
                likes.remove(i);
                i--;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FriendLike likeObject = getItem(position);
        FriendLikeViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friends_list_like_item, parent, false);
            viewHolder = new FriendLikeViewHolder();
            viewHolder.profileImage = (RoundImageView) convertView.findViewById(R.id.likers_profile_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.likers_name_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendLikeViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(likeObject.getInitiatorRealName());
        // The fallback image also replaces a picture left in a recycled row.
        if (!TextUtils.isEmpty(likeObject.getProfilePic())) {
            viewHolder.profileImage.setProfilePic(likeObject);
        } else {
            viewHolder.profileImage.setImageResource(R.drawable.avatar);
        }

        return convertView;
    }

    public class FriendLikeViewHolder {
        RoundImageView profileImage;
        TextView name;
    }
}
