/*
 * Connects FriendLikeActivity's fields to views in its layout and sends clicks on the like button,
 * the like count and the likes row to sendLike. The constructor looks up each view by id in source
 * and throws if a required one is missing or has the wrong type. unbind undoes this once, clearing
 * the fields and removing the three click listeners.
 */
package com.quanenia.level.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.MulticolorProgressBar;
import com.quanenia.level.widget.RoundImageView;

public class FriendLikeActivity_ViewBinding implements Unbinder {
  private FriendLikeActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View friendLikeView;

  private View likeCountView;

  private View llLikesView;

  public FriendLikeActivity_ViewBinding(FriendLikeActivity target, View source) {
    this.target = target;

    View view;
    target.likeListView = Utils.findRequiredViewAsType(source, R.id.like_list_view, "field 'likeListView'", ListView.class);
    target.friendProfileName = Utils.findRequiredViewAsType(source, R.id.friend_profile_name, "field 'friendProfileName'", TextView.class);
    target.multicolorProgressBar = Utils.findRequiredViewAsType(source, R.id.goal_progressbar, "field 'multicolorProgressBar'", MulticolorProgressBar.class);
    // friends_like is both a field and a click target, so it is fetched as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.friends_like, "field 'friendLikeBtn' and method 'sendLike'");
    target.friendLikeBtn = Utils.castView(view, R.id.friends_like, "field 'friendLikeBtn'", Button.class);
    friendLikeView = view;
    // The debouncing listener ignores a click that comes right after another before the main
    // thread has moved on, so a double tap calls sendLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLike();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.peopleCountTxt = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'peopleCountTxt'", TextView.class);
    target.frndProfileImg = Utils.findRequiredViewAsType(source, R.id.friend_profile_img, "field 'frndProfileImg'", RoundImageView.class);
    target.friendListItemLayout = Utils.findRequiredViewAsType(source, R.id.include4, "field 'friendListItemLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.like, "field 'likeCount' and method 'sendLike'");
    target.likeCount = Utils.castView(view, R.id.like, "field 'likeCount'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLike();
      }
    });
    // ll_likes has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.ll_likes, "method 'sendLike'");
    llLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLike();
      }
    });
  }

  @Override
  public void unbind() {
    FriendLikeActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeListView = null;
    target.friendProfileName = null;
    target.multicolorProgressBar = null;
    target.friendLikeBtn = null;
    target.progressBar = null;
    target.peopleCountTxt = null;
    target.frndProfileImg = null;
    target.friendListItemLayout = null;
    target.likeCount = null;

    // Removing the listeners drops their references to target, so the activity is not held by its
    // views.
    friendLikeView.setOnClickListener(null);
    friendLikeView = null;
    likeCountView.setOnClickListener(null);
    likeCountView = null;
    llLikesView.setOnClickListener(null);
    llLikesView = null;
  }
}
