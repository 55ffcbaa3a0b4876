/*
 * Wires FriendStepsFragment's views. The goal bar and percentage text are optional and stay null
 * if the layout lacks them. The like text and like button are required, and both send clicks to
 * onClickLikeTxt. unbind nulls the four fields and detaches both click listeners.
 */
package com.quanenia.level.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class FriendStepsFragment_ViewBinding implements Unbinder {
  private FriendStepsFragment target;

  private View likeTxtView;

  private View likeButtonView;

  public FriendStepsFragment_ViewBinding(final FriendStepsFragment target, View source) {
    this.target = target;

    View view;
    target.goalProgressBar = Utils.findOptionalViewAsType(source, R.id.goal_progressbar, "field 'goalProgressBar'", ProgressBar.class);
    target.goalPercentageTxt = Utils.findOptionalViewAsType(source, R.id.goal_percentage, "field 'goalPercentageTxt'", TextView.class);
    // Required because a click listener is attached to it. A missing view throws with this
    // description before anything is cast into the field.
    view = Utils.findRequiredView(source, R.id.activity_like_txt, "method 'onClickLikeTxt'");
    target.friendsLikeTxt = Utils.castView(view, R.id.activity_like_txt, "field 'friendsLikeTxt'", TextView.class);
    likeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLikeTxt();
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_like_btn, "method 'onClickLikeTxt'");
    target.friendsLikeButton = Utils.castView(view, R.id.friends_like_btn, "field 'friendsLikeButton'", ImageView.class);
    likeButtonView = view;
    // Tapping either the text or the icon toggles the like, and the debouncing listener drops a
    // second click that comes before it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLikeTxt();
      }
    });
  }

  @Override
  public void unbind() {
    FriendStepsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The optional fields may already be null, and setting them to null again has no effect.
    target.goalProgressBar = null;
    target.goalPercentageTxt = null;
    target.friendsLikeTxt = null;
    target.friendsLikeButton = null;

    likeTxtView.setOnClickListener(null);
    likeTxtView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
