/*
 * Binds a FriendsListAdapter.FriendViewHolder to the views of one friend row and later releases
 * them. The constructor fills each holder field from the row, and unbind sets the same fields back
 * to null so the holder no longer points at the views. unbind may run only once per binding.
 */
package com.quanenia.level.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.GlideImageView;
import com.quanenia.level.widget.MulticolorProgressBar;

public class FriendsListAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private FriendsListAdapter.FriendViewHolder target;

  public FriendsListAdapter$FriendViewHolder_ViewBinding(final FriendsListAdapter.FriendViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view is not of the given
    // class, so the row layout must carry all seven ids.
    target.friendProfileImg = Utils.findRequiredViewAsType(source, R.id.friend_profile_img, "field 'friendProfileImg'", GlideImageView.class);
    target.friendsProfileName = Utils.findRequiredViewAsType(source, R.id.friend_profile_name, "field 'friendsProfileName'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'llLikes'", LinearLayout.class);
    target.likesCountTxt = Utils.findRequiredViewAsType(source, R.id.like, "field 'likesCountTxt'", TextView.class);
    target.friendsLikeTxt = Utils.findRequiredViewAsType(source, R.id.friends_like, "field 'friendsLikeTxt'", Button.class);
    target.goalProgressBar = Utils.findRequiredViewAsType(source, R.id.goal_progressbar, "field 'goalProgressBar'", MulticolorProgressBar.class);
    target.friendListItem = Utils.findRequiredViewAsType(source, R.id.friend_list_item_layout, "field 'friendListItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FriendsListAdapter.FriendViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendProfileImg = null;
    target.friendsProfileName = null;
    target.llLikes = null;
    target.likesCountTxt = null;
    target.friendsLikeTxt = null;
    target.goalProgressBar = null;
    target.friendListItem = null;
  }
}
