/*
 * Binds FriendGivingFragment's five views by id and reads its donation threshold integer from
 * resources; unbind nulls those views. Each lookup throws if the layout lacks the id, naming the
 * field in the message.
 */
package com.quanenia.level.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class FriendGivingFragment_ViewBinding implements Unbinder {
  private FriendGivingFragment target;

  public FriendGivingFragment_ViewBinding(FriendGivingFragment target, View source) {
    this.target = target;

    target.charityLabel = Utils.findRequiredViewAsType(source, R.id.charity_label, "field 'charityLabel'", TextView.class);
    target.donationProgressBar = Utils.findRequiredViewAsType(source, R.id.donation_progress_bar, "field 'donationProgressBar'", ProgressBar.class);
    target.dashboardNextDonationTxt = Utils.findRequiredViewAsType(source, R.id.dashboard_next_donation_text, "field 'dashboardNextDonationTxt'", TextView.class);
    target.totalPointsTxt = Utils.findRequiredViewAsType(source, R.id.total_points_count, "field 'totalPointsTxt'", TextView.class);
    target.donationCountTxt = Utils.findRequiredViewAsType(source, R.id.total_donation_count, "field 'donationCountTxt'", TextView.class);
    // The integer is read through the root view's context resources. unbind leaves donationPoint
    // alone because it is a primitive value, not a view reference.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.donationPoint = res.getInteger(R.integer.donation_made_at_points);
  }

  @Override
  public void unbind() {
    FriendGivingFragment target = this.target;
    // target is nulled before the fields are, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.charityLabel = null;
    target.donationProgressBar = null;
    target.dashboardNextDonationTxt = null;
    target.totalPointsTxt = null;
    target.donationCountTxt = null;
  }
}
