/*
 * Shows the user's friends for one chosen day and lets the user move between days, like or unlike
 * a friend, and open a friend's profile or likes. A FriendsDayPresenter made in buildPresenter
 * drives the screen by calling the view methods here, such as showDate, showFriends, showNoFriends
 * and showTodayLabel. Taps and scrolls go back to it through goToNextDay, goToPreviousDay,
 * likeFriend, reloadIfChanged and setDate. The chosen date and the selected friend are kept here
 * and sent to the activities opened from a list item, and their results update the list adapter or
 * the date in onActivityResult. Views are bound in onCreateView, so the display methods need that
 * to have run first.
 */
package com.quanenia.level.view.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.Friend;
import com.quanenia.level.presenter.FriendsDayPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.activity.AddFriendsActivity;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.DrawerActivity;
import com.quanenia.level.view.activity.FriendLikeActivity;
import com.quanenia.level.view.activity.FriendProfileActivity;
import com.quanenia.level.view.activity.FriendsSearchActivity;
import com.quanenia.level.view.adapter.FriendsListAdapter;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.VolteTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendsFragment extends PresenterFragment<FriendsDayPresenter> implements FriendsDayPresenter.FriendsDayView, FriendsListAdapter.OnFriendActionListener {
    private static final String logTag = FriendsFragment.class.getSimpleName();
    /**
     * Shared by every instance and built once, at class load, with the device's default locale:
     * full month name, day without padding, four-digit year.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy",
            Locale.getDefault());

    /**
     * This is not a bound view. It is created in onCreateView so that clearFriends has a
     * reference to pass.
     */
    ProgressBar loadingFooter;
    @BindView(R.id.add_friends_img)
    ImageView addFriendsImage;
    @BindView(R.id.add_friends_img_top_section)
    ImageView addFriendsTopSection;
    @BindView(R.id.tap_to_add_friends)
    VolteTextView addFriendsTxt;
    /**
     * The day whose friends are listed. It starts as the current date in onCreateView, changes
     * through showDate or a 9990 result, and is passed to the profile and likes screens.
     */
    private Date selectedDate;
    @BindView(R.id.date)
    TextView dateTxt;
    private View rootView;
    private FriendsListAdapter friendsAdapter;
    @BindView(R.id.friend_list_view)
    ListView friendListView;
    private ProgressDialog progressDialog;
    private ProgressDialog likeProgressDialog;
    private FriendsDayPresenter friendsPresenter;
    /**
     * Set only by the presenter through showSelectedFriend. Its username seeds the adapter and
     * decides whether tapping a list item opens the likes screen or the profile.
     */
    private Friend selectedFriend;
    @BindView(R.id.right_date)
    ImageButton nxtBtn;
    @BindView(R.id.left_date)
    ImageButton previousBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected FriendsDayPresenter createPresenter() {
        // Goes through buildPresenter so that friendsPresenter is also kept as a field for the
        // click, scroll and like handlers.
        return buildPresenter();
    }

    @Override
    public void showSummary() {
        addFriendsTxt.setVisibility(View.GONE);
        addFriendsImage.setVisibility(View.GONE);
        nxtBtn.setVisibility(View.VISIBLE);
        dateTxt.setVisibility(View.VISIBLE);
        previousBtn.setVisibility(View.VISIBLE);
        addFriendsTopSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFriendItemClick(int id, Friend friend) {
        // Only action id 3 from the adapter is handled; any other id is ignored.
        switch (id) {
            case 3:
                Intent intent;
                int requestCode;
                // Tapping the item whose username matches selectedFriend opens the likes screen
                // with request 21. Any other friend opens the profile with request 20, which
                // onActivityResult uses to remove that friend on RESULT_OK. The tapped friend's
                // username must be non-null for equals.
                if (selectedFriend != null && friend.getUsername().equals(selectedFriend.getUsername())) {
                    Analytics.logEvent("Button Tap",logTag,"View_no_of_Likes");
                    intent = new Intent(getContext(), FriendLikeActivity.class);
                    requestCode = 21;
                } else {
                    Analytics.logEvent("Button Tap",logTag,"View_Friends_Profile");
                    intent = new Intent(getContext(), FriendProfileActivity.class);
                    requestCode = 20;
                }

                // Both extras go to either screen, so each one gets the friend and the day being
                // viewed.
                intent.putExtra("friendData", friend);
                intent.putExtra("selectedDate", selectedDate);
                startActivityForResult(intent, requestCode);

                break;
            default:

        }
    }

    @Override
    protected void attachPresenter(AppComponent component, FriendsDayPresenter presenter) {
        component.inject(presenter);
    }

    @Override
    public void showSelectedFriend(Friend friend) {
        selectedFriend = friend;
    }

    @Override
    public void onLike(String username) {
        Analytics.logEvent("Button Tap",logTag,"Like_Activity");
        // The list is changed through the adapter before the presenter is told; onUnlike keeps the
        // same order.
        friendsAdapter.likeFriend(username);
        friendsPresenter.likeFriend(username);
    }

    /**
     * The host activity must be a ContainerActivity, or the cast below throws ClassCastException.
     */
    @Override
    public void showError(String msg, TSnackbar.SnackbarCallback snackbarCallback) {
        ((ContainerActivity) getHostActivity()).showSnackbar(msg, snackbarCallback);
    }

    @Override
    public void showDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        // Stores the date for later intents as well as showing it, so the field and the label stay
        // in step.
        dateTxt.setText(dateFormat.format(selectedDate));
    }

    @Override
    public void showFriends(List<Friend> friends) {
        // The adapter is created on the first call only, and it needs selectedFriend already set
        // by showSelectedFriend. Later calls replace the contents of the same adapter.
        if (friendsAdapter == null) {
            friendsAdapter = new FriendsListAdapter(getContext(),
                    friends, selectedFriend.getUsername());
            friendsAdapter.setActionListener(this);
            friendListView.setAdapter(friendsAdapter);
        } else {
            friendsAdapter.replaceFriends(friends);
        }
        // A non-empty list hides the prompt but does not bring back the date controls;
        // showSummary does that.
        if (friends.size() > 0) {
            addFriendsTxt.setVisibility(View.GONE);
            addFriendsImage.setVisibility(View.GONE);
        } else {
            dateTxt.setVisibility(View.GONE);
            nxtBtn.setVisibility(View.GONE);
            previousBtn.setVisibility(View.GONE);
            addFriendsTopSection.setVisibility(View.GONE);
            addFriendsTxt.setVisibility(View.VISIBLE);
            addFriendsImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FriendsFragment_ViewBinding wires both add-friends images to this method, and wires
     * nextDateClicked and previousDateClicked to the right and left arrows.
     */
    @OnClick
    public void addFriendsClicked() {
        Analytics.logEvent("Button Tap",logTag,"Add_Friends");
        startActivity(new Intent(getActivity(), FriendsSearchActivity.class));
    }

    @Override
    public void showNoFriends() {
        // Same visibility as the empty branch of showFriends, and the opposite of showSummary.
        addFriendsTxt.setVisibility(View.VISIBLE);
        addFriendsImage.setVisibility(View.VISIBLE);
        nxtBtn.setVisibility(View.GONE);
        dateTxt.setVisibility(View.GONE);
        previousBtn.setVisibility(View.GONE);
        addFriendsTopSection.setVisibility(View.GONE);
    }

    @Override
    public void onUnlike(String username) {
        Analytics.logEvent("Button Tap",logTag,"Unlike_Activity");
        friendsAdapter.unlikeFriend(username);
        friendsPresenter.unlikeFriend(username);
    }

    @Override
    public void showOtherFriends(List<Friend> friends) {
        // Appends to the existing list, so showFriends must have created the adapter first.
        friendsAdapter.addFriends(friends);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showServerError() {
        Toast.makeText(getContext(), getString(R.string.fetch_friend_error_msg),
                Toast.LENGTH_SHORT).
                show();
    }

    @Override
    public void hideGoalProgress() {
        // progressDialog and likeProgressDialog are created in onCreateView, so dismissing either
        // one needs the view to have been created.
        progressDialog.dismiss();
    }

    @Override
    public void showFriendRetry() {
        Toast.makeText(getContext(), R.string.like_post_failed_msg, Toast.LENGTH_SHORT).
                show();
    }

    @Override
    public void clearFriends() {
        friendListView.removeFooterView(loadingFooter);
    }

    @Override
    public void showTodayLabel() {
        // On the current date the next arrow is greyed and disabled, so no later day can be
        // requested. showPastDateLabel restores the dark, enabled arrow.
        nxtBtn.setImageResource(R.drawable.right_arrow_grey);
        nxtBtn.setEnabled(false);
    }

    @Override
    public void showPastDateLabel() {
        nxtBtn.setImageResource(R.drawable.right_arrow_dark);
        nxtBtn.setEnabled(true);
    }

    @Override
    public void hideFriendProgress() {
        likeProgressDialog.dismiss();
    }

    @Override
    public void showGoalRetry() {
        Toast.makeText(getContext(), R.string.remove_like_fail_error_msg,
                Toast.LENGTH_SHORT).
                show();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * showFriendProgress and hideRefresh need a DrawerActivity host.
     */
    @Override
    public void showFriendProgress() {
        ((DrawerActivity) getHostActivity()).showProgress();
    }

    @Override
    public void hideRefresh() {
        ((DrawerActivity) getHostActivity()).hideProgress();
    }

    @OnClick
    void nextDateClicked() {
        Analytics.logEvent("Button Tap",logTag,"Next_Date");
        friendsPresenter.goToNextDay();
    }

    /**
     * Passes this fragment as the presenter's view and keeps the instance in friendsPresenter.
     */
    protected FriendsDayPresenter buildPresenter() {
        friendsPresenter = new FriendsDayPresenter(getContext(), this);
        return friendsPresenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and the custom code 9990 are acted on; any other result code changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Request 2 updates the returned friend in place and request 20 (the profile)
                // removes it, while request 21 (likes) has no case. Both branches need an adapter,
                // and none exists before the first showFriends.
                case 2:
                    if (friendsAdapter != null) {
                        Friend f = (Friend) data.getSerializableExtra("friendData");
                        friendsAdapter.updateFriend(f);
                    }

                    break;
                case 20:
                    if (friendsAdapter != null) {
                        Friend f = (Friend) data.getSerializableExtra("friendData");
                        friendsAdapter.removeFriend(f);
                    }
            }

        } else if (resultCode == 9990) {
            // A 9990 result carries the new day under selectedDate, whatever the request code.
            // format receives the millisecond long, which DateFormat accepts as a Number, and the
            // presenter is then given that day.
            selectedDate = (Date) data.getSerializableExtra("selectedDate");
            dateTxt.setText(dateFormat.format(selectedDate.getTime()));
            friendsPresenter.setDate(selectedDate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        getActivity().setTitle(R.string.FRIENDS);
        ButterKnife.bind(this, rootView);

        friendListView.setItemsCanFocus(true);
        loadingFooter = new ProgressBar(getContext());
        // Converts 15 dp to whole pixels, rounding to nearest: density 2.0 gives 30.5, cut to 30,
        // and density 1.5 gives exactly 23.
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        loadingFooter.setPadding(padding, padding, padding, padding);

        progressDialog = new ProgressDialog(getContext());
        // The user cannot cancel either dialog; only hideGoalProgress or hideFriendProgress closes
        // them.
        progressDialog.setCancelable(false);
        likeProgressDialog = new ProgressDialog(getContext());
        likeProgressDialog.setCancelable(false);

        dateTxt.setText(dateFormat.format(new Date()));
        selectedDate = new Date();
        // Sets the presenter's starting day to match the label and field set just above.
        friendsPresenter.setDate(new Date());
        // The screen starts on the current date, so the next arrow starts grey. The presenter
        // changes it later through showPastDateLabel and showTodayLabel.
        nxtBtn.setImageResource(R.drawable.right_arrow_grey);
        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is on screen: for example, first item 7 plus 3 visible
                // equals a total of 10. It is also true for an empty list (0 + 0 == 0). onScroll
                // fires on every scroll step, so reloadIfChanged can be called many times in a
                // row.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    friendsPresenter.reloadIfChanged();
                }
            }
        });
        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.add_friend_item) {
            // Opens the add-friends screen with a slide-in-from-right transition.
            startActivity(new Intent(getContext(), AddFriendsActivity.class),
                    ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on first creation.
        Analytics.logScreen(logTag);
    }

    @OnClick
    void previousDateClicked() {
        Analytics.logEvent("Button Tap",logTag,"Previous_Date");
        friendsPresenter.goToPreviousDay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // This hint can arrive before the presenter exists, hence the null check. Each time
            // the page becomes visible, the friends are reloaded.
            if(friendsPresenter != null){
                friendsPresenter.reloadFriends();
            }
        }
    }
}
