/*
 * Shows a friend's charity progress. onCreate reads a FriendProfile from the fragment arguments.
 * onCreateView then fills the charity label, a progress bar, the donation count and the point
 * totals from that profile. onCreate must run first, since onCreateView uses the profile it
 * stored.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.view.dialogs.FontSpanFactory;

public class FriendGivingFragment extends Fragment {
  @BindView(R.id.charity_label)
  TextView charityLabel;
  @BindView(R.id.donation_progress_bar)
  ProgressBar donationProgressBar;
  @BindView(R.id.dashboard_next_donation_text)
  TextView dashboardNextDonationTxt;
  @BindView(R.id.total_points_count)
  TextView totalPointsTxt;
  @BindView(R.id.total_donation_count)
  TextView donationCountTxt;
  @BindInt(R.integer.donation_made_at_points)
  int donationPoint;

  private FriendProfile friendProfile;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must hold a FriendProfile under "friendStepsData". If the fragment has no
    // arguments, getArguments returns null and this line throws.
    friendProfile = (FriendProfile) getArguments().getSerializable("friendStepsData");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflate with attachToRoot = false.
    View view = inflater.inflate(R.layout.fragment_friend_giving, container, false);
    ButterKnife.bind(this, view);

    // Generate the charity label
    Spannable charityLabelString =
        FontSpanFactory.createFontSpannable(getActivity(), getString(R.string.eyes_of_hope_caps), friendProfile.getCharity().toUpperCase());
    charityLabel.setText(charityLabelString);

    // Points are counted in blocks of 50. Each full block counts as one donation and the remainder
    // fills the bar.
    int defaultMax = 50;
    donationProgressBar.setMax(defaultMax);

    int totalDonation = friendProfile.getCharityProgress().getCurrentCharityPoints();

    donationProgressBar.setMax(defaultMax);
    // Example: 120 points gives 2 donations and a bar at 20. 100 points gives 2 and a bar at 0.
    // Exactly 50 gives 1 and a bar at 0, the same as other multiples.
    int totalDonationCount = totalDonation / defaultMax;
    int progress;

    // Below 50 the modulo would give the same value, so both branches agree. For example, 30
    // points gives progress 30 either way.
    if (totalDonation < defaultMax) {
      progress = totalDonation;
    } else {
      progress = totalDonation % defaultMax;
    }

    donationProgressBar.setProgress(progress);

    donationCountTxt.setText(String.valueOf(totalDonationCount));

    totalPointsTxt.setText(getString(R.string.dashboard_total_points_text, totalDonation));
    // The threshold shown here comes from the donationPoint resource integer, not from defaultMax.
    // The formatted string is parsed as HTML for its markup.
    dashboardNextDonationTxt.setText(Html.fromHtml(getString(R.string.dashboard_next_donation_text, donationPoint)));

    return view;
  }
}
