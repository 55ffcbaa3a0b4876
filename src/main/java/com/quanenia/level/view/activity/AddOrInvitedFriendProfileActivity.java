/*
 * Shows another user's profile with one action button and lets the viewer send that user a friend
 * request. The user arrives either in the "otherUserData" extra or, when only a "notificationData"
 * extra is present, is loaded by the notification's initiator username and delivered to
 * showFriend. The presenter callbacks set the labels: showFriend shows the invitation-received
 * state, showRemoveProgress the add-friend state and hideRemoveProgress the request-sent state.
 * The button sends a request only while the status is "NotFriend". On success the status becomes
 * "Pending" and the updated user is returned as the activity result.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.util.NameFormatter;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.Notification;
import com.quanenia.level.presenter.FriendRequestPresenter2;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.widget.RoundButton;
import com.quanenia.level.widget.RoundImageView;

public class AddOrInvitedFriendProfileActivity extends ToolbarActivity implements FriendRequestPresenter2.FriendRequestView {
    /**
     * Assigned only in newPresenter; onCreate and the click handler call it directly.
     */
    private FriendRequestPresenter2 friendRequestPresenter;

    @BindView(R.id.user_name)
    TextView usernameTxt;

    @BindView(R.id.profile_msg)
    TextView profileMsgTxt;

    @BindView(R.id.profile_btn)
    RoundButton profileBtn;

    @BindView(R.id.profile_img)
    RoundImageView profileImgView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Comes from the intent or from showFriend; the button handler and every label callback except
     * showFriend read its name or status from this field.
     */
    private CharityGroupUser user;

    private Notification notification;

    /**
     * Created in onCreate and shared by showSendProgress, which shows it, hideLoadingIndicator,
     * which dismisses it, and onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Swaps the spinner for the profile views; the layout is expected to start with the spinner
     * visible.
     */
    private void showProfileContent() {
        progressBar.setVisibility(View.GONE);
        usernameTxt.setVisibility(View.VISIBLE);
        profileMsgTxt.setVisibility(View.VISIBLE);
        profileBtn.setVisibility(View.VISIBLE);
        profileImgView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        attachPresenter(appComponent, (FriendRequestPresenter2) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, FriendRequestPresenter2 presenter) {
        appComponent.inject(presenter);
    }

    @Override
    public void showFriend(CharityGroupUser user) {
        // The loaded user replaces the field, so later button clicks and callbacks use the fetched
        // status and username.
        this.user = user;
        showProfileContent();
        usernameTxt.setText(NameFormatter.format(user.getName()));
        profileImgView.setProfilePic(user);
        profileMsgTxt.setText(R.string.invitation_received);
        // The message and the button carry the same invitation-received text, and the button gets
        // the dashboard fill used for the request-sent state.
        profileBtn.setText(R.string.invitation_received);
        profileBtn.setSolidBackground(ContextCompat.getColor(this, R.color.dashboardColor));
        profileBtn.setTextColor(ContextCompat.getColor(this, R.color.specialBlack));
    }

    @Override
    public void hideLoadingIndicator() {
        progressDialog.dismiss();
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage() {
        Toast.makeText(this, R.string.user_profile_fetch_error_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getHostActivity() {
        // Returns this activity.
        return this;
    }

    @Override
    public void showRemoveProgress() {
        // Lays out the not-yet-friends state: the message names the user and the button reads add
        // friend on a white fill.
        String name = NameFormatter.format(user.getName());
        usernameTxt.setText(name);
        profileMsgTxt.setText(getString(R.string.add_user_to_view_their_activity, name));
        profileBtn.setText(R.string.add_friend);
        profileBtn.setSolidBackground(ContextCompat.getColor(this, R.color.white));
        profileBtn.setTextColor(ContextCompat.getColor(this, R.color.specialBlack));
        profileImgView.setProfilePic(user);
    }

    @Override
    public void hideRemoveProgress() {
        // Lays out the request-sent state with the dashboard fill; showSendSuccess reuses it after
        // a request succeeds.
        usernameTxt.setText(NameFormatter.format(user.getName()));
        profileMsgTxt.setText(getString(R.string.friend_req_sent));
        profileImgView.setProfilePic(user);
        profileBtn.setText(R.string.invitation_sent);
        profileBtn.setSolidBackground(ContextCompat.getColor(this, R.color.dashboardColor));
        profileBtn.setTextColor(ContextCompat.getColor(this, R.color.specialBlack));
    }


    protected FriendRequestPresenter2 newPresenter() {
        this.friendRequestPresenter = new FriendRequestPresenter2(this);
        return friendRequestPresenter;
    }

    @Override
    public void showSendProgress() {
        progressDialog.setMessage(getString(R.string.send_friend_req_msg));
        progressDialog.show();
    }

    @Override
    public void showSendError() {
        Toast.makeText(this, R.string.failed_frnd_req_sent_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSendSuccess() {
        // After this the click handler no longer sends, because it acts only when the status is
        // "NotFriend".
        user.setFriendshipStatusForUser("Pending");
        hideRemoveProgress();

        // The result is set but the activity stays open; the caller receives RESULT_OK and the
        // updated user under "updatedCharityGroupUser" when the user leaves this screen.
        Intent intent = new Intent().putExtra("updatedCharityGroupUser", user);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_invited_friend_profile);
        ButterKnife.bind(this);

        // Created before any presenter call below, so the send callbacks always find a dialog;
        // because it is not cancelable, the user cannot dismiss it while a request is being sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Both extras are read, but a user extra takes priority and the notification is then
        // ignored.
        user = (CharityGroupUser) getIntent().getSerializableExtra("otherUserData");
        notification = (Notification) getIntent().getSerializableExtra("notificationData");
        if (user != null) {
            showProfileContent();
            progressBar.setVisibility(View.GONE);
            // "Pending" takes one presenter path and every other status, including null, takes
            // the other.
            if ("Pending".equals(user.getFriendshipStatusForUser())) {
                friendRequestPresenter.hideProgress();
            } else {
                friendRequestPresenter.showProgress();
            }
        } else if (notification != null) {
            // On this path the profile is fetched by username, and the spinner stays visible until
            // a presenter callback changes it.
            friendRequestPresenter.loadProfile(notification.getInitiatorUsername());
        }

        // On the notification path user is still null here, so the title is set only when the user
        // came from the intent, for example a name formatted as "Ana Lee" becomes "ANA LEE".
        if (user != null) {
            setTitle(NameFormatter.format(user.getName()).toUpperCase());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so it does not stay attached to
        // a dead window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.profile_btn)
    void onProfileBtnClickListener() {
        String friendshipStatus = user.getFriendshipStatusForUser();
        // A null or empty status does nothing, and any status other than "NotFriend", such as
        // "Pending", is ignored, so the button cannot send a second request.
        if (!TextUtils.isEmpty(friendshipStatus)) {
            if (friendshipStatus.equals("NotFriend")) {
                friendRequestPresenter.sendFriendRequest(this.user.getUsername());
            }
        }
    }
}
