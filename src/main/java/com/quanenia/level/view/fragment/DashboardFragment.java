/*
 * Dashboard screen that shows one day's steps, distance, calories, active time and donation
 * progress, and serves as the view side of DashboardPresenter. initPresenter builds the presenter
 * and stores it in a field, and the presenter then pushes values back through the setter methods.
 * Most setters check isAdded(), so calls that arrive after the fragment detaches are dropped.
 * setDate keeps the next-day arrow disabled only while the shown day is today, and a result from
 * the detail screen moves the presenter to another day. First-run onboarding runs a dialog, then a
 * callout on the top section, then one on the bottom section, and finally turns off user sync.
 */
package com.quanenia.level.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.UserGroups;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.util.CalloutBuilder;
import com.quanenia.level.presenter.DashboardPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.services.DonationPrefs;
import com.quanenia.level.view.activity.BlinkToLinkActivity;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.DashboardDetailActivity;
import com.quanenia.level.view.activity.GivingActivity;
import com.quanenia.level.view.dialogs.FontSpanFactory;
import com.quanenia.level.view.dialogs.OnboardingDialog;
import com.quanenia.level.widget.MulticolorProgressBar;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TextIndicatorProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DashboardFragment
        extends PresenterFragment
        implements DashboardPresenter.DashboardView {

    private static final String logTag      = DashboardFragment.class.getSimpleName();
    /**
     * Shared by every instance of the fragment; the default locale is read once, when the class
     * loads, so month names follow that locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    @BindView(R.id.date)                    TextView dateTxt;
    @BindView(R.id.charity_label)           TextView charityLabel;
    @BindView(R.id.dashboard_next_donation_text)  TextView dashboardNextDonationTxt;
    @BindView(R.id.total_points_count)      TextView totalPointsTxt;
    @BindView(R.id.total_donation_count)    TextView donationCountTxt;
    @BindView(R.id.right_date)              ImageButton nextBtn;
    @BindView(R.id.donation_progress_bar)   TextIndicatorProgressBar donationProgressBar;
    @BindView(R.id.steps_progress)           MulticolorProgressBar stepsProgressBar;
    @BindView(R.id.active_time_txt)            TextView activeTimeTxt;
    @BindView(R.id.left_date)                ImageButton leftDate;
    @BindView(R.id.steps_text)                 TextView stepsText;
    @BindView(R.id.completed_distance_text)                 TextView completedDistanceText;
    @BindView(R.id.calories_burnt)          TextView caloriesBurnt;
    @BindView(R.id.button3)                 Button button3;
    @BindView(R.id.button2)                 Button button2;
    @BindView(R.id.dashboard_container)     ConstraintLayout dashboardContainer;
    @BindInt(R.integer.first_donation_point)    int firstDonationPoint;
    /**
     * Only donationPoint feeds shown text; it is substituted into the next-donation message in
     * showToast.
     */
    @BindInt(R.integer.donation_made_at_points)          int donationPoint;
    @BindInt(R.integer.second_donation_point)    int secondDonationPoint;

    private DashboardPresenter presenter;
    
    OnboardingDialog dialog;

    /**
     * The day currently shown; written by setDate and onActivityResult and passed to the detail
     * screen as the "selectedDate" extra.
     */
    private Date selectedDate;

    // Refreshes today's data when a goal-met notification arrives
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only base-goal and stretch-goal notifications refresh the view; other types are
            // ignored. The receiver is registered only between onResume and onPause, so refreshes
            // happen only while the fragment is resumed.
            if ("com.theshopatvsp.level.NEW_NOTIFICATION".equals(intent.getAction()) &&
                    ("BASEGOALMET".equals(intent.getStringExtra("type"))
                    || "STRETCHGOALMET".equals(intent.getStringExtra("type")))) {
                presenter.updateToday();
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        Log.d(logTag, "Screen density is: " + getResources().getDisplayMetrics().density + " - " + getResources().getDisplayMetrics().densityDpi);
    }

    @Override
    protected Presenter createPresenter() {
        return initPresenter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dashboard,
                container,
                false);

        // Binding must come before setDate, because setDate writes to dateTxt and nextBtn.
        ButterKnife.bind(this, v);

        // Set visibility of badge on the nav drawer menu
        ((ContainerActivity)getActivity()).showBadge();

        final Date date = new Date();
        // Today's date takes the updateToday branch inside setDate, which disables the next arrow;
        // the explicit call below does the same thing again.
        setDate(date);

        presenter.setCurrentDate(date);
        updateToday();
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen signals a newly chosen day by returning result code 9999 with a
        // "selectedDate" extra. The day is handed to the presenter, and the static UserGroups
        // flags enabled and testMode are switched off.
        if (resultCode == 9999 && data != null) {
            selectedDate = (Date) data.getExtras().get("selectedDate");
            presenter.setCurrentDate(selectedDate);
            UserGroups.enabled = false;
            UserGroups.testMode = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here pairs with unregistration in onPause; unregistering a receiver that
        // was never registered throws IllegalArgumentException, so the two calls must stay
        // balanced.
        Analytics.trackScreen(logTag);
        // Register a receiver for new notification broadcasts
        getActivity().registerReceiver(dataReceiver, new IntentFilter("com.theshopatvsp.level.NEW_NOTIFICATION"));
        
        loadDataIfOnline();
    }

    @Override
    public void onPause() {
        // The receiver is removed before super.onPause so that no goal broadcast reaches the
        // presenter once pausing starts.
        getActivity().unregisterReceiver(dataReceiver);
        super.onPause();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenterLifecycle) {
        attachPresenter(appComponent, (DashboardPresenter) presenterLifecycle);
    }

    /**
     * The generic override casts to DashboardPresenter, so passing any other Presenter throws
     * ClassCastException before injection.
     */
    protected void attachPresenter(AppComponent appComponent, DashboardPresenter presenter) {
        appComponent.inject(presenter);
    }

    @Override
    public void setCharityProgress(final long hour, final long minute) {
        // Hours from 0 to 9 lose the leading zero: hour 7 and minute 5 give "7:05", while hour 12
        // gives "12:05". Negative hours keep the two-digit format.
        String format = "%02d:%02d";
        if (hour >= 0 && hour < 10) {
            format = "%01d:%02d";
        }

        if (isAdded()) {
            activeTimeTxt.setText(String.format(Locale.getDefault(), format, hour, minute));
        }
    }

    @Override
    public void setDailyGoal(final int dailyGoal) {
        Log.d(logTag, "setDailyGoal: " + dailyGoal);
        // Float division keeps fractions: 150 gives 1.5. A goal of 10000 gives 100.0, and 100.0 ×
        // 187.42 cast to int sets the bar's max to about 18742.
        float translationValue = dailyGoal / 100.0f;
        if (isAdded()) {
            stepsProgressBar.setMax((int) (translationValue * 187.42f));
            stepsProgressBar.setDailyGoal(dailyGoal);
        }
    }

    @Override
    public void postRunnable(final Runnable runnable) {
        if (isAdded()) {
            // Runs the runnable at once if called on the UI thread and queues it otherwise.
            // Nothing runs once the fragment has detached.
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void showToast(final String charityName, final int donationCount) {
        // Fills the donation section. It writes bound views without an isAdded check, so it must
        // be called while the view is bound, and charityName must not be null.
        Spannable charityTitle = FontSpanFactory.createFontSpannable(getActivity(),
                getString(R.string.eyes_of_hope_caps), charityName.toUpperCase());
        charityLabel.setText(charityTitle);

        donationProgressBar.setMax(50);
        // Every 50 points counts as one donation and the bar shows the remainder. For example, 137
        // points give 2 donations and a progress of 37, and exactly 50 points give 1 donation and
        // a progress of 0.
        int currentDonationNumber = donationCount / 50;
        int progValue = donationCount;

        // check if earned more than one total donation
        if (progValue >= 50) {
            progValue = donationCount % 50;
        }

        donationProgressBar.setProgress(progValue);
        donationCountTxt.setText(String.valueOf(currentDonationNumber));
        totalPointsTxt.setText(getString(R.string.dashboard_total_points_text, donationCount));
        // The string resource is filled with donationPoint and parsed as HTML, so markup inside it
        // is rendered as styling.
        dashboardNextDonationTxt.setText(Html.fromHtml(getString(R.string.dashboard_next_donation_text, donationPoint)));
    }

    @Override
    public void showSnackbar(final String message, final TSnackbar.SnackbarCallback callback) {
        ((ContainerActivity) getHostActivity()).showSnackbar(message, callback);
    }

    @Override
    public void setStretchGoal(final int stretchGoalStepCount) {
        Log.d(logTag, "setStretchGoal: " + stretchGoalStepCount);
        if (isAdded()) {
            stepsProgressBar.setStretchGoal(stretchGoalStepCount);
        }
    }

    @Override
    public void setCaloriesBurned(final Float caloriesBurned) {
        if (isAdded()) {
            // "%.0f" rounds to a whole number, so 152.6 shows as "153".
            final String calStr = String.format(Locale.getDefault(), "%.0f", caloriesBurned);
            caloriesBurnt.setText(Html.fromHtml(getString(R.string.dashboard_calories_burned_text, calStr)));
        }
    }

    @Override
    public void setDate(final Date date) {
        // The date is formatted as, for example, "March 4, 2021". Today calls updateToday, which
        // disables the next arrow, and any other day calls resetProgress, which enables it.
        dateTxt.setText(dateFormat.format(date));
        selectedDate = date;

        if (DateUtils.isToday(selectedDate.getTime())) {
            updateToday();
        } else {
            resetProgress();
        }
    }

    @Override
    public void showConnectPrompt() {
        // Dismissing the dialog starts the callout chain: showTopSectionCallout, then
        // showBottomSectionCallout, and finally disabling user sync.
        dialog = new OnboardingDialog(getContext(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showTopSectionCallout();
            }
        });
        // The three pages are built by buildCalloutSteps; the first has no back button and the
        // last ends with OK.
        dialog.setPages(buildCalloutSteps());
        dialog.show();
    }

    @Override
    public void showBluetoothError() {
        if (isAdded()) {
            ((ContainerActivity) getActivity()).showBluetoothError();
        }
    }

    @Override
    public void showAccessCodeDialog() {
        // getContext() is null once the fragment has detached. The hosting activity is finished
        // after the link screen starts, so going back does not return to this dashboard.
        if (getContext() != null) {
            final Intent intent = new Intent(getContext(), BlinkToLinkActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void resetProgress() {
        // Resets only the next-day arrow to enabled with the white icon; the progress bars are
        // left unchanged.
        nextBtn.setEnabled(true);
        nextBtn.setImageResource(R.drawable.right_arrow_white);
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public void resetDashboard() {
        // Restarts the donation bar's animation; no values are changed here.
        donationProgressBar.startAnimation();
    }

    @Override
    public void updateToday() {
        // Counterpart of resetProgress: the next arrow is disabled and shows the inactive icon.
        nextBtn.setEnabled(false);
        nextBtn.setImageResource(R.drawable.right_arrow_inactive);
    }

    @Override
    public void setDistance(final Float distance) {
        if (isAdded()) {
            // Rounds half-up to two decimals, so 3.14159 becomes 3.14. Trailing zeros are dropped
            // by Float, so 2.5 stays "2.5".
            Float distFormatted = BigDecimal.valueOf(distance).setScale(2, RoundingMode.HALF_UP).floatValue();
            String mileText = getString(R.string.dashboard_completed_steps_text, String.valueOf(distFormatted));

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            SpannableStringBuilder htmlStringBuilder = new SpannableStringBuilder(mileText);
            // The span starts after the number's length, so the string resource is expected to
            // begin with the number. For "3.14 mi", characters 4 to the end are drawn at 60% size.
            htmlStringBuilder.setSpan(sizeSpan, distFormatted.toString().length(), mileText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            completedDistanceText.setText(htmlStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void setStepCount(final Integer stepCount) {
        if (isAdded()) {
            String stepCountText = String.valueOf(stepCount);
            stepsText.setText(stepCountText);
            // Progress is applied only once a daily goal exists. Counts that arrive before
            // setDailyGoal update the text only.
            if (stepsProgressBar.getDailyGoal() > 0) {
                stepsProgressBar.setProgress(stepCount);
            }
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * No id is given here; the binding class attaches this handler to button2.
     */
    @OnClick
    public void onGivingLayoutClicked() {
        Analytics.trackEvent("Button Tap", logTag, "Eyes_of_Hope_Section");

        final Intent intent = new Intent(getActivity(), GivingActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to button3. The detail screen is opened for a result so that onActivityResult can pick
     * up the day chosen there.
     */
    @OnClick
    void dashboardTopSectionClicked() {
        Analytics.trackEvent("Button Tap", logTag, "Steps_Section");

        final Intent intent = new Intent(getActivity(), DashboardDetailActivity.class);
        intent.putExtra("selectedDate", this.selectedDate);
        this.startActivityForResult(intent, 9999);
    }

    /**
     * Bound to the right_date arrow; the presenter decides the new day and calls setDate.
     */
    @OnClick
    void nextDateClicked() {
        Analytics.trackEvent("Button Tap", logTag, "Next_Date");
        presenter.onNextDateClicked();
    }

    @OnClick
    void previousDateClicked() {
        // Bound to the left_date arrow and, like the next-day handler, leaves date changes to the
        // presenter.
        Analytics.trackEvent("Button Tap", logTag, "Previous_Date");
        presenter.onPreviousDateClicked();
    }

    /**
     * Highlights button3 with the callout drawable and shows a white callout below it. Navigation
     * stays disabled until "got it" is tapped, which restores a transparent background, re-enables
     * navigation and moves on to the bottom callout.
     */
    private void showTopSectionCallout() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the callout builder attaches the content view itself.
        View view = inflater.inflate(R.layout.callout_content, null);

        button3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.callout));
        final CalloutBuilder.Callout callout = CalloutBuilder.on(button3, dashboardContainer)
                .setAnimated(false, 1000L)
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setPosition(CalloutBuilder.CalloutPosition.BOTTOM)
                .setContent(view).build();

        // Disable navigation while callout is shown
        ((ContainerActivity)getActivity()).setNavigationEnabled(false);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.got_it_btn);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout.dismiss();
                button3.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

                // Enable navigation drawer after callout finished
                ((ContainerActivity)getActivity()).setNavigationEnabled(true);

                showBottomSectionCallout();
            }
        });
    }

    /**
     * Last step of onboarding: the same layout is reused with the bottom-section text, placed
     * above button2. Tapping "got it" restores the button and navigation, then calls
     * setUserSyncEnabled(false) on the presenter.
     */
    private void showBottomSectionCallout() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.callout_content, null);

        TextView textView = (TextView) view.findViewById(R.id.pop_up_content);
        textView.setText(getString(R.string.bottom_section_callout));

        button2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.callout));
        final CalloutBuilder.Callout callout = CalloutBuilder.on(button2, dashboardContainer)
                .setAnimated(false, 1000L)
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setPosition(CalloutBuilder.CalloutPosition.TOP)
                .setContent(view).build();

        // Disable navigation while callout is shown
        ((ContainerActivity)getActivity()).setNavigationEnabled(false);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.got_it_btn);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout.dismiss();

                // Enable navigation drawer after callout finished
                ((ContainerActivity)getActivity()).setNavigationEnabled(true);

                button2.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                presenter.setUserSyncEnabled(false);
            }
        });
    }

    /**
     * The three pages are shown in array order: the first has no back button, the middle one has a
     * second message line, and the last ends with OK.
     */
    private OnboardingDialog.DialogPage[] buildCalloutSteps() {
        OnboardingDialog.DialogPage[] pages = new OnboardingDialog.DialogPage[] {
                new OnboardingDialog.DialogPage(
                        getString(R.string.getting_started),
                        getString(R.string.getting_started_msg1),
                        null,
                        null,
                        getString(R.string.next)
                ),
                new OnboardingDialog.DialogPage(
                        getString(R.string.getting_started),
                        getString(R.string.dashboard_dialog_msg2),
                        getString(R.string.dashboard_dialog_msg3),
                        getString(R.string.back),
                        getString(R.string.next)
                ),
                new OnboardingDialog.DialogPage(
                        getString(R.string.getting_started),
                        getString(R.string.dashboard_dialog_msg4),
                        null,
                        getString(R.string.back),
                        getString(R.string.ok)
                )
        };
        
        return pages;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Runs on every onResume. It only checks the stored donation flag and, if set, shows the
     * donation dialog after 500 ms.
     */
    public void loadDataIfOnline() {
        // Show the donation dialog if a donation was made
        if (DonationPrefs.isDonationMade(getContext())) {
            // new Handler() uses the looper of the calling thread, which is the main thread when
            // called from onResume. getContext() is read when the runnable runs, not when it is
            // posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.showDonationDialog(getContext());
                }
            }, 500L);
        }
    }

    /**
     * Also stores the presenter in the field used by the click handlers, the receiver and
     * onCreateView.
     */
    protected DashboardPresenter initPresenter() {
        presenter = new DashboardPresenter(getContext(), this);
        return presenter;
    }
}
