/*
 * Connects FriendProfileActivity's fields to views in its layout and sends clicks on the
 * next-date, previous-date and action buttons to its handlers. Required views make the constructor
 * throw if they are missing or have the wrong type. The progress bar and the profile layout are
 * optional and may be left null. unbind undoes this once, clearing the fields and removing the
 * three click listeners.
 */
package com.quanenia.level.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.GlideImageView;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  private FriendProfileActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View nextDateView;

  private View changeStatusView;

  private View previousDateView;

  public FriendProfileActivity_ViewBinding(FriendProfileActivity target, View source) {
    this.target = target;

    View view;
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTxt'", TextView.class);
    // right_date is both the nextBtn field and a click target, so it is fetched as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.right_date, "field 'nextBtn' and method 'nextDateClicked'");
    target.nextBtn = Utils.castView(view, R.id.right_date, "field 'nextBtn'", ImageButton.class);
    nextDateView = view;
    // The debouncing listener ignores a click that comes right after another before the main
    // thread has moved on, so one double tap moves the date one day.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDateClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.friendNameTxt = Utils.findRequiredViewAsType(source, R.id.friend_name_txt, "field 'friendNameTxt'", TextView.class);
    target.frndProfileImg = Utils.findRequiredViewAsType(source, R.id.frnd_profile_img, "field 'frndProfileImg'", GlideImageView.class);
    // Optional lookups return null when the layout lacks the id instead of throwing.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.friendProfileLayout = Utils.findOptionalViewAsType(source, R.id.friend_profile, "field 'friendProfileLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn' and method 'changeFriendStatus'");
    target.actionBtn = Utils.castView(view, R.id.action_btn, "field 'actionBtn'", ImageView.class);
    changeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFriendStatus();
      }
    });
    // left_date has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.left_date, "method 'previousDateClicked'");
    previousDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousDateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendProfileActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTxt = null;
    target.nextBtn = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.friendNameTxt = null;
    target.frndProfileImg = null;
    target.progressBar = null;
    target.friendProfileLayout = null;
    target.actionBtn = null;

    // Removing the listeners drops their references to target, so the activity is not held by its
    // views.
    nextDateView.setOnClickListener(null);
    nextDateView = null;
    changeStatusView.setOnClickListener(null);
    changeStatusView = null;
    previousDateView.setOnClickListener(null);
    previousDateView = null;
  }
}
