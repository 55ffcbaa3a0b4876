/*
 * Shows friends as rows with a profile picture, name, like count, like button and goal progress
 * bar, and turns taps into callbacks. The mutators edit the same list object that was handed to
 * ArrayAdapter, then call notifyDataSetChanged, and getView reads each row back through getItem.
 * Taps go to onClick, which reads the Friend stored in the tapped view's tag and calls the
 * OnFriendActionListener, so setActionListener must run before the first tap.
 */
package com.quanenia.level.view.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.Friend;
import com.quanenia.level.util.NameFormatter;
import com.quanenia.level.widget.GlideImageView;
import com.quanenia.level.widget.MulticolorProgressBar;

import java.util.Arrays;
import java.util.List;

public class FriendsListAdapter extends ArrayAdapter<Friend> implements View.OnClickListener {
    private String currentUsername;
    private OnFriendActionListener actionListener;
    private List<Friend> friends;

    private ValueAnimator[] animators;
    public FriendsListAdapter(Context context, List<Friend> friends, String currentUsername) {
        super(context, 0, friends);
        animators = new ValueAnimator[friends.size()];
        this.currentUsername = currentUsername;
        this.friends = friends;
    }

    /**
     * Finds the stored entry equal to f and swaps in f. If no entry is equal, indexOf returns -1
     * and set throws IndexOutOfBoundsException.
     */
    public void updateFriend(Friend f) {
        friends.set(friends.indexOf(f), f);
        notifyDataSetChanged();
    }

    public void setActionListener(OnFriendActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Matching is by username, not by object: every friend with that username gets one more like
     * and has its liked flag flipped. A null username throws on the equals call.
     */
    public void likeFriend(String username) {
        for (Friend friend : friends) {
            if (username.equals(friend.getUsername())) {
                friend.setNumLikes(friend.getNumLikes() + 1);
                friend.setLikedByUser(!friend.isLikedByUser());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Contents are replaced in place rather than by swapping the list, so the superclass keeps
     * reading the same list object.
     */
    public void replaceFriends(List<Friend> friendRequests) {
        friends.clear();
        friends.addAll(friendRequests);
        animators = new ValueAnimator[friends.size()];
        notifyDataSetChanged();
    }

    public void removeFriend(Friend friend) {
        friends.remove(friend);
        notifyDataSetChanged();
    }

    /**
     * Mirror of likeFriend: each matching friend loses one like and has its liked flag flipped.
     */
    public void unlikeFriend(String username) {
        for (Friend friend : friends) {
            if (username.equals(friend.getUsername())) {
                friend.setNumLikes(friend.getNumLikes() - 1);
                friend.setLikedByUser(!friend.isLikedByUser());
            }
        }
        notifyDataSetChanged();

    }

    public void addFriends(List<Friend> friends) {
        this.friends.addAll(friends);

        //Grow the animator array by the number of added friends, keeping the existing entries.
        animators = Arrays.copyOf(animators, animators.length + friends.size());
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        friends.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FriendViewHolder holder;
        // Only a freshly inflated row gets its holder stored as the tag and gets the row and
        // likes-count listeners here. A recycled row gets a new holder bound to the same views,
        // and the listeners from inflation stay on it.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.friend_list_item, parent, false);
            holder = new FriendViewHolder(convertView);
            holder.friendListItem.setOnClickListener(this);
            holder.likesCountTxt.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = new FriendViewHolder(convertView);
        }

        final Friend friend = getItem(position);
        holder.friendProfileImg.setProfilePic(friend);
        holder.friendsProfileName.setText(NameFormatter.format(friend.getName()));
        final String likes;
        // A count of 0 uses the no-likes string and 1 the single-like string. Any other value,
        // negatives included, uses the formatted string with the count.
        switch (friend.getNumLikes()) {
            case 0:
                likes = getContext().getString(R.string.no_likes_friend_list);
                break;
            case 1:
                likes = getContext().getString(R.string.single_number_of_likes);
                break;
            default:
                likes = getContext().getString(R.string.number_of_likes, friend.getNumLikes());
                break;
        }
        holder.likesCountTxt.setText(likes);

        //Scale the base goal to the range of the progress bar.
        holder.goalProgressBar.setMax((int)((friend.getBaseGoal() / 100.0f) * 187.42f));

        // Each clickable view carries the Friend it shows, and handleLikeClick and onClick read it
        // back. The tags are reset on every call, so a recycled row never reports the previous
        // friend.
        holder.friendsLikeTxt.setTag(friend);
        holder.friendListItem.setTag(friend);
        holder.likesCountTxt.setTag(friend);

        // Both branches clear the row's elevation; before Lollipop the call goes through
        // ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.friendListItem.setElevation(0);
        } else {
            ViewCompat.setElevation(holder.friendListItem, 0);
        }

        // The current user's own row gets the highlight color and the me label in place of the
        // formatted name. Other rows get color 0, which is fully transparent, so a recycled self
        // row loses its highlight. A null username throws here.
        if (friend.getUsername().equals(currentUsername)) {
            holder.friendListItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.smoke_color));
            holder.friendsProfileName.setText(getContext().getString(R.string.me));
        } else {
            holder.friendListItem.setBackgroundColor(0);

        }

        holder.goalProgressBar.setTag(position);
        holder.llLikes.setTag(friend);

        // Both branches set the icon and the text color, so a recycled row never keeps the
        // previous friend's liked look.
        if (friend.isLikedByUser()) {
            holder.friendsLikeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_filled, 0, 0, 0);
            holder.friendsLikeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.friendsLikeBlue));
        } else {
            holder.friendsLikeTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_text_white, 0, 0, 0);
            holder.friendsLikeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.dashboardTextColor));
        }

        //scale to progress bar
        int goalInProgressBar = (int) (friend.getBaseGoal() * friend.getDailyGoalPercent() / 100.0f);
        // Example: a base goal of 10000 gives a maximum of (10000 / 100) * 187.42 = 18742, and a
        // daily percent of 50 gives progress 10000 * 50 / 100 = 5000. Both values are truncated to
        // int.
        holder.goalProgressBar.setProgress(goalInProgressBar);

        holder.friendsLikeTxt.setOnClickListener(this);
        holder.likesCountTxt.setOnClickListener(this);
        holder.llLikes.setOnClickListener(this);

        return convertView;

    }

    /**
     * The current liked flag decides direction: a friend not yet liked triggers onLike and a liked
     * one triggers onUnlike. The adapter's own counts change only when likeFriend or unlikeFriend
     * is later called.
     */
    private void handleLikeClick(View view){
        Friend friend = (Friend) view.getTag();
        if (!friend.isLikedByUser()) {
            actionListener.onLike(friend.getUsername());
        } else {
            actionListener.onUnlike(friend.getUsername());
        }
    }

    @Override
    public void onClick(View v) {
        // The three like views share one path. A tap on the row passes the fixed value 3 as the
        // position argument, not the row's index, and then falls through to default, which does
        // nothing.
        switch (v.getId()) {
            case R.id.friends_like:
            case R.id.like:
            case R.id.ll_likes:
                handleLikeClick(v);
                break;
            case R.id.friend_list_item_layout:
                actionListener.onFriendItemClick(3, (Friend) v.getTag());
            default:
                break;
        }
    }

    public interface OnFriendActionListener {
        void onLike(String friendUsername);
        void onUnlike(String friendUsername);
        void onFriendItemClick(int position, Friend friend);
    }

    /**
     * Non-static inner class whose fields are filled by the generated binding when
     * ButterKnife.bind runs in the constructor.
     */
    public class FriendViewHolder {
        @BindView(R.id.friend_profile_img)
        GlideImageView friendProfileImg;
        @BindView(R.id.friend_profile_name)
        TextView friendsProfileName;
        @BindView(R.id.ll_likes)
        LinearLayout llLikes;
        @BindView(R.id.like)
        TextView likesCountTxt;
        @BindView(R.id.friends_like)
        Button friendsLikeTxt;
        @BindView(R.id.goal_progressbar)
        MulticolorProgressBar goalProgressBar;
        @BindView(R.id.friend_list_item_layout)
        ConstraintLayout friendListItem;

        public FriendViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
