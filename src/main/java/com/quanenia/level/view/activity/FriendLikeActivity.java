/*
 * Shows who liked a user's activity on one date and lets the signed-in user like or unlike it. The
 * screen starts in one of two ways. Given a Friend in the intent, it fills the header at once.
 * Given a Notification, it asks the presenter for the profile and fills the header later in
 * showProfile. FriendListPresenter drives the list through the FriendListView callbacks:
 * showFriends installs the adapter and appendFriends extends it as scrolling reaches the end. A
 * like or unlike changes the friend object and the adapter first, and only then goes to the
 * presenter.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.Notification;
import com.quanenia.level.presenter.FriendListPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.util.NameFormatter;
import com.quanenia.level.view.adapter.FriendLikesAdapter;
import com.quanenia.level.widget.MulticolorProgressBar;
import com.quanenia.level.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendLikeActivity extends ToolbarActivity implements FriendListPresenter.FriendListView {

    @BindView(R.id.like_list_view)
    ListView likeListView;

    @BindView(R.id.friend_profile_name)
    TextView friendProfileName;

    @BindView(R.id.goal_progressbar)
    MulticolorProgressBar multicolorProgressBar;

    @BindView(R.id.friends_like)
    Button friendLikeBtn;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.people_count)
    TextView peopleCountTxt;

    @BindView(R.id.friend_profile_img)
    RoundImageView frndProfileImg;

    @BindView(R.id.include4)
    ConstraintLayout friendListItemLayout;

    @BindView(R.id.like)
    TextView likeCount;

    /**
     * Date whose likes are shown; it is read from the intent in onCreate and used for every like,
     * unlike and list refresh from the Friend path.
     */
    Date selectedDate;

    private Notification notification;
    private Date notificationDate;

    /**
     * Null until set from the intent or built in showProfile; updateLikeCount, sendLike and the
     * scroll loader all read it.
     */
    private Friend friend;
    private ProgressDialog likeProgressDialog;
    private ProgressDialog unlikeProgressDialog;
    private FriendLikesAdapter likeAdapter;
    private FriendListPresenter likePresenter;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected FriendListPresenter newPresenter() {
        // Also kept in likePresenter so the activity can call it directly. selectedDate is still
        // null when this runs, because onCreate reads it from the intent only afterwards.
        likePresenter = new FriendListPresenter(this, selectedDate);
        return likePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_like);
        ButterKnife.bind(this);
        // Both dialogs cannot be cancelled by the user; they are closed by hideRetry and
        // hideContent.
        likeProgressDialog = new ProgressDialog(this);
        likeProgressDialog.setCancelable(false);
        unlikeProgressDialog = new ProgressDialog(this);
        unlikeProgressDialog.setCancelable(false);

        setTitle(R.string.likes_caps);
        Intent intnet = getIntent();
        friend = (Friend) intnet.getSerializableExtra("friendData");

        notification = (Notification) intnet.getSerializableExtra("notificationData");
        selectedDate = (Date) intnet.getSerializableExtra("selectedDate");
        // Needed because the presenter was built before selectedDate had its intent value.
        likePresenter.setSince(selectedDate);
        friendListItemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.smoke_color));

        if (friend != null) {
            // On this path the header shows the "me" string, not the friend's name.
            friendProfileName.setText(getString(R.string.me));
            frndProfileImg.setProfilePic(friend);
            // Example trace: baseGoal 10000 gives max (int)(10000 / 100 * 187.42) = 18742; with
            // dailyGoalPercent 50, progress is (int)(10000 * 50 / 100) = 5000.
            multicolorProgressBar.setMax((int) (friend.getBaseGoal() / 100.0f * 187.42f));
            multicolorProgressBar.setProgress((int) ((friend.getBaseGoal() * friend.getDailyGoalPercent()) / 100.0f));
            if (friend.isLikedByUser()) {
                friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_filled, 0, 0, 0);
                friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.friendsLikeBlue));
            } else {
                friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_text_white, 0, 0, 0);
                friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.dashboardTextColor));
            }
            likeListView.setEmptyView(findViewById(R.id.empty_view));
            // Fetches the likers for this friend on selectedDate. The counts come straight from
            // the friend object, so they show before the list arrives.
            likePresenter.refreshFriendList(friend.getUsername(), selectedDate);
            updateLikeCount();
        } else {
            // Opened from a notification: load the profile first
            Notification friendNotification = (Notification) intnet.getSerializableExtra("notificationData");
            // The timestamp is taken as epoch milliseconds; it becomes both the presenter's start
            // date and the date of the later list fetch.
            notificationDate = new Date(friendNotification.getTimestamp());
            likePresenter.setSince(notificationDate);
            // Requests the notification recipient's profile; the list is fetched only once
            // showProfile runs.
            likePresenter.requestProfile(friendNotification.getRecipientUsername(), notificationDate);
        }

        likeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A null friend means the profile has not arrived yet, so no extra pages are
                // requested.
                if (friend != null) {
                    // True on each scroll callback while the last row is visible, and also for an
                    // empty list (0 + 0 == 0), so loadMore can be requested more than once.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        likePresenter.loadMore(friend.getUsername());
                    }
                }
            }
        });
    }

    /**
     * Requires friend to be set. Counts 0 and 1 use fixed strings, and any other count, for
     * example 7, is formatted into both templates.
     */
    public void updateLikeCount() {
        String likesStr;
        String peopleStr;
        int numLikes = friend.getNumLikes();
        switch (numLikes) {
            case 0:
                likesStr = getString(R.string.no_likes_friend_list);
                peopleStr = getString(R.string.no_person_liked);
                break;
            case 1:
                likesStr = getString(R.string.single_number_of_likes);
                peopleStr = getString(R.string.one_person_liked);
                break;
            default:
                likesStr = getString(R.string.number_of_likes, numLikes);
                peopleStr = getString(R.string.number_of_people_liked, numLikes);
                break;
        }
        likeCount.setText(likesStr);
        peopleCountTxt.setText(peopleStr);
    }

    /**
     * Bound to the like button, the count text and the likes row. The current liked flag picks the
     * branch. The local state and list change first, then the presenter sends the like or unlike
     * for selectedDate. A new like carries the signed-in user's picture from the presenter; the
     * removal carries only the date and names.
     */
    @OnClick({R.id.friends_like, R.id.like, R.id.ll_likes})
    void sendLike() {
        if (!friend.isLikedByUser()) {
            addLike(new FriendLike(selectedDate.getTime(), friend.getUsername(),
                    getString(R.string.me), friend.getUsername(), null, null, likePresenter.getUser().getProfilePic(), likePresenter.getUser().getProfilePicFileType()));
            likePresenter.like(friend.getUsername(), selectedDate);
        } else {
            removeLike(new FriendLike(selectedDate.getTime(), friend.getUsername(),
                    friend.getName(), friend.getUsername(), null, null, null, null));
            likePresenter.unlike(friend.getUsername(), selectedDate);
        }
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // createPresenter returns a FriendListPresenter, so this cast holds and the overload below
        // can inject it.
        attachPresenter(appComponent, (FriendListPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, FriendListPresenter presenter) {
        appComponent.inject(presenter);
    }

    public void addLike(FriendLike like) {
        // Only reached while not liked, so the flip turns the flag on; the count goes up by one,
        // for example 3 to 4.
        friend.setLikedByUser(!friend.isLikedByUser());
        friend.setNumLikes(friend.getNumLikes() + 1);

        friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_filled, 0, 0, 0);
        friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.friendsLikeBlue));

        // With no list fetched yet, a new adapter is made that holds just this like.
        if (likeAdapter == null) {
            List<FriendLike> likes = new ArrayList<>();
            likes.add(like);
            likeAdapter = new FriendLikesAdapter(this, likes);
        } else {
            likeAdapter.addLike(like);
        }
        updateLikeCount();
        // Sends the updated friend back with RESULT_OK so the caller can refresh its copy.
        Intent data = new Intent();
        data.putExtra("friendData", friend);
        setResult(RESULT_OK, data);
    }

    public void removeLike(FriendLike like) {
        // Only reached while liked, so the flip turns the flag off and the count drops by one, for
        // example 4 to 3.
        friend.setLikedByUser(!friend.isLikedByUser());
        friend.setNumLikes(friend.getNumLikes() - 1);

        friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_text_white, 0, 0, 0);
        friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.dashboardTextColor));

        // Skipped until an adapter is created by showFriends or addLike.
        if (likeAdapter != null) {
            likeAdapter.removeLike(like);
            likeAdapter.notifyDataSetChanged();
        }
        updateLikeCount();
    }

    @Override
    public void showLoadMore() {
        // Shows the like-fetch failure message and closes the screen.
        Toast.makeText(this, R.string.like_fetch_fail_error_msg, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProfile(FriendProfile profile) {
        // Replacing friend here lets updateLikeCount, sendLike and the scroll loader work from now
        // on.
        friend = new Friend(profile);
        friendProfileName.setText(NameFormatter.format(profile.getName()));
        frndProfileImg.setProfilePic(profile);
        multicolorProgressBar.setMax((int) (profile.getBaseGoal() / 100.0f * 187.42f));
        multicolorProgressBar.setProgress((int) ((profile.getBaseGoal() * (profile.getDailyGoalPercent())) / 100.0f));
        updateLikeCount();
        if (profile.isLikedByUser()) {
            friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_filled, 0, 0, 0);
            friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.friendsLikeBlue));
        } else {
            friendLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_text_white, 0, 0, 0);
            friendLikeBtn.setTextColor(ContextCompat.getColor(this, R.color.dashboardTextColor));
        }
        likeListView.setEmptyView(findViewById(R.id.empty_view));
        // The list is fetched for the notification's date, not selectedDate.
        likePresenter.refreshFriendList(profile.getUsername(), notificationDate);
    }

    @Override
    public void showFriends(List<FriendLike> likes) {
        // Each call replaces the adapter, so earlier pages are dropped.
        likeAdapter = new FriendLikesAdapter(this, likes);
        likeListView.setAdapter(likeAdapter);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void appendFriends(List<FriendLike> likes) {
        // Relies on an adapter already made by showFriends or addLike.
        likeAdapter.addAll(likes);
    }

    @Override
    public void showRetry() {
        Toast.makeText(this, R.string.like_post_fail_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideRetry() {
        // Closes the like dialog; hideContent below closes the unlike dialog.
        likeProgressDialog.dismiss();
    }

    @Override
    public void hideContent() {
        unlikeProgressDialog.dismiss();
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.remove_like_fail_error_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getHostActivity() {
        return FriendLikeActivity.this;
    }
}
