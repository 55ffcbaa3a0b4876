package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.presenter.CharityGroupUsersPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.adapter.UsersAdapter;

import java.util.List;

/***
 *This activity is used for showing other users of a charity group and opening their profile according to the friendship status
 */
public class OtherUsersActivity extends ToolbarActivity implements CharityGroupUsersPresenter.CharityGroupUsersView {

    @BindView(R.id.other_user_list_view)
    ListView otherUserListView;
    @BindView(R.id.progress_bar)
    ProgressBar dataFetchProgressBar;
    @BindView(R.id.empty)
    TextView empty;
    /**
     * Built once in onCreate, so showError and showMessage add and remove the same footer view.
     */
    private ProgressBar footerProgressBar;
    private ProgressDialog progressDialog;

    /**
     * this method creates the presenter of the activity
     * @return Presenter
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * This method is to show the loading indicator until data fetched
     */
    @Override
    public void showLoading() {
        dataFetchProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        dataFetchProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        Toast.makeText(this, R.string.other_user_fetch_failed_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSendingRequest() {
        progressDialog.setMessage(getString(R.string.send_friend_req_msg));
        progressDialog.show();
    }

    @Override
    public void hideRequestProgress() {
        progressDialog.dismiss();
    }

    /***
     * Handle the fail view when friend request sending getting failed
     */
    @Override
    public void showRequestError() {
        Toast.makeText(this, R.string.failed_frnd_req_sent_msg, Toast.LENGTH_SHORT).show();
    }

    /***
     * Shows the loading progress bar at the end of the list
     */
    @Override
    public void showMoreLoader() {
        otherUserListView.addFooterView(footerProgressBar);
    }

    /***
     * Removes the loading progress bar from the end of the list
     */
    @Override
    public void hideMoreLoader() {
        otherUserListView.removeFooterView(footerProgressBar);
    }

    /**
     * Set only in attachPresenter; it must be set before onCreate reaches loadUsers, or that call
     * throws NullPointerException.
     */
    private CharityGroupUsersPresenter charityGroupUsersPresenter;

    /***
     * This method keeps the presenter and injects its dependencies
     */
    protected void attachPresenter(AppComponent component, CharityGroupUsersPresenter presenter) {
        this.charityGroupUsersPresenter = presenter;
        component.inject(presenter);
    }

    /***
     * This method injects the dependencies of the presenter
     */
    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The cast holds because newPresenter always creates a CharityGroupUsersPresenter.
        attachPresenter(component, (CharityGroupUsersPresenter) presenter);
    }

    /***
     * This method set the Adapter data to the view
     */
    @Override
    public void setAdapter(UsersAdapter adapter) {
        // Only the first adapter is attached and later ones are ignored, so new data reaches the
        // list only through that first adapter.
        if (otherUserListView.getAdapter() == null) {
            adapter.setItemLayout(R.layout.social_friend_list_item1);
            otherUserListView.setAdapter(adapter);
        }
    }

    /***
     * Returns this activity
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /***
     * This method to instantiate the presenter
     */
    protected CharityGroupUsersPresenter newPresenter() {
        return new CharityGroupUsersPresenter(this);
    }

    /**
     * This method updates the user returned from the profile screen
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the Pending and NotFriend profile launches in showFriendProfile;
        // Friend profiles start without a result and never return here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // This expects a RESULT_OK reply to carry an intent with this extra; a null intent
                // throws here.
                CharityGroupUser charityUsers = (CharityGroupUser) data.getSerializableExtra("updatedCharityGroupUser");
                charityGroupUsersPresenter.updateUser(charityUsers);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_users);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        // It cannot be cancelled by the user, so only hideRequestProgress dismisses it.
        progressDialog.setCancelable(false);
        footerProgressBar = new ProgressBar(this);
        // Converts 15 dp to pixels, rounded to nearest: at density 2.0, 15 * 2 + 0.5 = 30.5 gives
        // 30 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 15 + 0.5f);
        footerProgressBar.setPadding(padding, padding, padding, padding);
        otherUserListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is true whenever the last item shows, on every scroll callback and even for
                // an empty list (0 + 0 == 0), so loadMoreUsers can be called repeatedly.
                if (firstVisibleItem + visibleItemCount == totalItemCount)
                    charityGroupUsersPresenter.loadMoreUsers();
            }
        });
        /**
         * Load the users data
         * */
        Intent intent = getIntent();
        // Raw List cast; either extra is null when the starter did not put it.
        charityGroupUsersPresenter.loadUsers(intent.getStringExtra("charityGroup"), (List) intent.getSerializableExtra("charityGroup_eliminate_count"));
    }
    /***
     * show the profile screen matching the friendship status of the tapped user
     */
    @OnItemClick
    void showFriendProfile(int position) {
        CharityGroupUser selectedDevice = (CharityGroupUser) otherUserListView.getItemAtPosition(position);
        // A null status throws NullPointerException here; any status other than the three cases
        // opens nothing.
        switch (selectedDevice.getFriendshipStatusForUser()) {
            case "Pending":
            case "NotFriend":
                startActivityForResult(new Intent(this, AddOrInvitedFriendProfileActivity.class)
                        .putExtra("otherUserData", selectedDevice), 1);
                break;
            case "Friend":
                startActivity(new Intent(this, FriendProfileActivity.class)
                        .putExtra("otherUserData", selectedDevice));
                break;
        }
    }
}
