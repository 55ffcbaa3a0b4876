/*
 * Connects DashboardFragment's fields to its layout. The constructor looks up each required view
 * by id, casts it and assigns it to the fragment's package-private field. It attaches debounced
 * click listeners on four views that call the fragment's handlers, and reads three integer
 * resources. unbind clears every field and listener, and it may be called only once.
 */
package com.quanenia.level.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.MulticolorProgressBar;
import com.quanenia.level.widget.TextIndicatorProgressBar;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View nextDateView;
  private View topSectionView;
  private View previousDateView;
  private View givingLayoutView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has another type; the description string is used in that message.
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTxt'", TextView.class);
    target.charityLabel = Utils.findRequiredViewAsType(source, R.id.charity_label, "field 'charityLabel'", TextView.class);
    target.dashboardNextDonationTxt = Utils.findRequiredViewAsType(source, R.id.dashboard_next_donation_text, "field 'dashboardNextDonationTxt'", TextView.class);
    target.totalPointsTxt = Utils.findRequiredViewAsType(source, R.id.total_points_count, "field 'totalPointsTxt'", TextView.class);
    target.donationCountTxt = Utils.findRequiredViewAsType(source, R.id.total_donation_count, "field 'donationCountTxt'", TextView.class);
    // The clickable views are looked up first and cast afterwards, because the same View also
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.right_date, "field 'nextBtn' and method 'nextDateClicked'");
    target.nextBtn = Utils.castView(view, R.id.right_date, "field 'nextBtn'", ImageButton.class);
    nextDateView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
    // double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDateClicked();
      }
    });
    target.donationProgressBar = Utils.findRequiredViewAsType(source, R.id.donation_progress_bar, "field 'donationProgressBar'", TextIndicatorProgressBar.class);
    target.stepsProgressBar = Utils.findRequiredViewAsType(source, R.id.steps_progress, "field 'stepsProgressBar'", MulticolorProgressBar.class);
    target.activeTimeTxt = Utils.findRequiredViewAsType(source, R.id.active_time_txt, "field 'activeTimeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_date, "field 'leftDate' and method 'previousDateClicked'");
    target.leftDate = Utils.castView(view, R.id.left_date, "field 'leftDate'", ImageButton.class);
    previousDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousDateClicked();
      }
    });
    target.stepsText = Utils.findRequiredViewAsType(source, R.id.steps_text, "field 'stepsText'", TextView.class);
    target.completedDistanceText = Utils.findRequiredViewAsType(source, R.id.completed_distance_text, "field 'completedDistanceText'", TextView.class);
    target.caloriesBurnt = Utils.findRequiredViewAsType(source, R.id.calories_burnt, "field 'caloriesBurnt'", TextView.class);
    // button3 opens the detail screen through dashboardTopSectionClicked.
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'dashboardTopSectionClicked'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
    topSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dashboardTopSectionClicked();
      }
    });
    // button2 opens the giving screen through onGivingLayoutClicked.
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onGivingLayoutClicked'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    givingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGivingLayoutClicked();
      }
    });
    target.dashboardContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_container, "field 'dashboardContainer'", ConstraintLayout.class);

    // The integers come from the layout view's context resources, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.firstDonationPoint = res.getInteger(R.integer.first_donation_point);
    target.donationPoint = res.getInteger(R.integer.donation_made_at_points);
    target.secondDonationPoint = res.getInteger(R.integer.second_donation_point);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call throws, because the target is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTxt = null;
    target.charityLabel = null;
    target.dashboardNextDonationTxt = null;
    target.totalPointsTxt = null;
    target.donationCountTxt = null;
    target.nextBtn = null;
    target.donationProgressBar = null;
    target.stepsProgressBar = null;
    target.activeTimeTxt = null;
    target.leftDate = null;
    target.stepsText = null;
    target.completedDistanceText = null;
    target.caloriesBurnt = null;
    target.button3 = null;
    target.button2 = null;
    target.dashboardContainer = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    nextDateView.setOnClickListener(null);
    nextDateView = null;
    previousDateView.setOnClickListener(null);
    previousDateView = null;
    topSectionView.setOnClickListener(null);
    topSectionView = null;
    givingLayoutView.setOnClickListener(null);
    givingLayoutView = null;
  }
}
