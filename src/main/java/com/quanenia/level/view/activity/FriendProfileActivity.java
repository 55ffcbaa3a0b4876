/*
 * Shows a user's profile for one date in tabbed pages, lets the user step between days, and lets
 * them unfriend the shown user. The header is filled from a Friend or a CharityGroupUser passed in
 * the intent. onCreate gives FriendDatePresenter the start date, and onPostCreate then picks the
 * username it works on. The presenter calls back through FriendDateView: showSince and showProfile
 * update the date label and pager, enableNextDay and disableNextDay toggle the forward arrow, and
 * hideContent and hideLoadingState show and close the unfriend dialog.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.Notification;
import com.quanenia.level.presenter.FriendDatePresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.util.NameFormatter;
import com.quanenia.level.view.adapter.FriendProfilePagerAdapter;
import com.quanenia.level.widget.GlideImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendProfileActivity extends ToolbarActivity implements FriendDatePresenter.FriendDateView {

    /**
     * One formatter shared by all instances; its locale is fixed when the class loads.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
    private static final String TAG = FriendProfileActivity.class.getSimpleName();
    @BindView(R.id.date)
    TextView dateTxt;

    @BindView(R.id.right_date)
    ImageButton nextBtn;

    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.friend_name_txt)
    TextView friendNameTxt;

    @BindView(R.id.frnd_profile_img)
    GlideImageView frndProfileImg;

    /**
     * Optional in the layout and may be null; hideRefresh checks it.
     */
    @Nullable
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.action_btn)
    ImageView actionBtn;

    @Nullable
    @BindView(R.id.friend_profile)
    ConstraintLayout friendProfileLayout;

    private FriendDatePresenter friendDatePresenter;

    private ProgressDialog progressDialog;

    /**
     * Date now on screen; the home button returns it to the caller.
     */
    private Date selectedDate;
    private Friend friend;
    private CharityGroupUser otherUser;
    private Notification notification;
    /**
     * Set in onPostCreate and used by removeFriend when the unfriend dialog is confirmed.
     */
    private String friendUsername;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showSince(Date date) {
        // A null date falls back to today, so selectedDate and the label are never null
        // afterwards.
        if (date == null) date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        selectedDate = date;
        String dateString = dateFormat.format(date);
        dateTxt.setText(dateString);
    }

    @Override
    public void hideRefresh() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getContext() {
        return FriendProfileActivity.this;
    }

    @Override
    public void enableNextDay() {
        nextBtn.setImageResource(R.drawable.right_arrow_white);
        nextBtn.setEnabled(true);
    }

    protected FriendDatePresenter newPresenter() {
        friendDatePresenter = new FriendDatePresenter(this);
        return friendDatePresenter;
    }

    protected void attachPresenter(AppComponent appComponent, FriendDatePresenter presenter) {
        appComponent.inject(presenter);
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        attachPresenter(appComponent, (FriendDatePresenter) presenter);
    }

    @Override
    public void showProfile(FriendProfile profile, Date date, String loggedInUsername) {
        String name = profile.getName();
        friendNameTxt.setText(name);
        frndProfileImg.setProfilePic(profile);
        // Hides the unfriend button on the user's own profile; INVISIBLE keeps its space in the
        // layout.
        if (loggedInUsername.equals(profile.getUsername())) {
            actionBtn.setVisibility(View.INVISIBLE);
        }
        // Keeps two pages on each side alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        updatePages(date, profile);
    }

    /**
     * The first call creates the adapter, registers it as page listener and links the tabs. Later
     * calls reuse it, so the listener and tabs are not added twice. Missing summaries are replaced
     * by an empty list.
     */
    public void updatePages(Date date, FriendProfile profile) {

        dateTxt.setText(dateFormat.format(date));
        FriendProfilePagerAdapter adapter = (FriendProfilePagerAdapter) viewPager.getAdapter();
        List activities = new ArrayList<>();
        if (adapter == null) {
            FriendProfilePagerAdapter newAdpater = new FriendProfilePagerAdapter(this, getSupportFragmentManager());
            newAdpater.setDate(date);
            newAdpater.setProfile(profile);
            newAdpater.setActivities(profile.getActivitySummaries() != null ? profile.getActivitySummaries() : activities, date);
            viewPager.setAdapter(newAdpater);
            viewPager.addOnPageChangeListener(newAdpater);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            adapter.setDate(date);
            adapter.setProfile(profile);
            adapter.setActivities(profile.getActivitySummaries() != null ? profile.getActivitySummaries() : activities, date);
        }
    }

    @OnClick(R.id.left_date)
    void previousDateClicked() {
        Analytics.trackEvent("Button Tap", TAG, "Previous_Date");
        ((FriendDatePresenter) getPresenter()).previousDay();
    }

    @OnClick(R.id.right_date)
    void nextDateClicked() {
        Analytics.trackEvent("Button Tap", TAG, "Next_Date");
        ((FriendDatePresenter) getPresenter()).nextDay();
    }

    @Override
    public void disableNextDay() {
        // Shows the arrow's inactive image.
        nextBtn.setImageResource(R.drawable.right_arrow_inactive);
        nextBtn.setEnabled(false);
    }

    @OnClick(R.id.action_btn)
    void changeFriendStatus() {
        // The name comes from friend when present, otherwise from otherUser.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.want_to_unfriend_msg,
                NameFormatter.format(friend != null ? friend.getName() : otherUser.getName())));
        // A null listener means Cancel just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Analytics.trackEvent("Button Tap", TAG, "Remove_Friend");
                friendDatePresenter.removeFriend(friendUsername);
            }
        });
        builder.show();
    }

    @Override
    public void showRetry() {
        Toast.makeText(this, R.string.fetch_failed_friend_profile, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        friend = (Friend) intent.getSerializableExtra("friendData");
        selectedDate = (Date) intent.getSerializableExtra("selectedDate");
        otherUser = (CharityGroupUser) intent.getSerializableExtra("otherUserData");
        notification = (Notification) intent.getSerializableExtra("notificationData");

        // When only a notification was passed, the header stays empty until showProfile fills it.
        if (friend != null) {
            String name = friend.getName();
            friendNameTxt.setText(name);
            frndProfileImg.setProfilePic(friend);
            setTitle(name);
        } else if (otherUser != null) {
            setTitle(otherUser.getName());
            friendNameTxt.setText(otherUser.getName());
            frndProfileImg.setProfilePic(otherUser);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The presenter's date is set here, before onPostCreate gives it the username.
        showSince(selectedDate);
        // friendDatePresenter was assigned in newPresenter before this point.
        friendDatePresenter.setSince(selectedDate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hand the currently shown date back to the caller
            Intent data = new Intent();
            data.putExtra("selectedDate", selectedDate);
            // Callers must check for result code 9990 to read the date back.
            setResult(9990, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The username is taken from friend first, then otherUser, then the notification's
        // initiator; with none of these, null is passed on.
        if (friend != null) {
            friendUsername = friend.getUsername();
        } else if (otherUser != null) {
            friendUsername = otherUser.getUsername();
        } else if (notification != null) {
            friendUsername = notification.getInitiatorUsername();
        }
        friendDatePresenter.setFriend(friendUsername);
    }

    @Override
    public void refreshData() {
        friendProfileLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        // Shows the unfriend dialog, which cannot be cancelled; showError and hideLoadingState
        // close it.
        progressDialog.setMessage(getString(R.string.unfriend));
        progressDialog.show();
    }

    @Override
    public void showError() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage() {
        Toast.makeText(this, R.string.unfriend_failed_error_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoadingState() {
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen on every resume, not only on first open.
        Analytics.trackScreen(TAG);
    }
}
