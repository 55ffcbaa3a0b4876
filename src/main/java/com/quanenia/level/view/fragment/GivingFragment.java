/*
 * Shows the user's donation group, the number of glasses donated and the number of other users in
 * that group, and links to a website and to other giving communities. A GivingCharityPresenter
 * calls the view methods here, which mostly pass values to a GivingCommunityLayout built around
 * the giving_community section in onCreateView. The donation count is written to and read back
 * from OfflineNotificationStore rather than kept in a field. Clicks from three views go through
 * the single onClick switch, and snackbars need a NotificationActivity host.
 */
package com.quanenia.level.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.OfflineNotificationStore;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.GivingCharityPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.GlobalEyesOfHopeActivity;
import com.quanenia.level.view.activity.NotificationActivity;
import com.quanenia.level.view.activity.OtherGivingCommunitiesActivity;
import com.quanenia.level.view.activity.OtherUsersActivity;
import com.quanenia.level.widget.TSnackbar;

import java.util.ArrayList;
import java.util.List;

public class GivingFragment extends PresenterFragment<GivingCharityPresenter> implements View.OnClickListener, GivingCharityPresenter.GivingCharityView {

    private static final String logTag = GivingFragment.class.getSimpleName();

    /**
     * Not a bound view; it is created in onCreateView, so the presenter's display calls need the
     * view to exist first.
     */
    GivingCommunityLayout communityLayout;
    @BindView(R.id.eyes_of_hope_website)
    TextView eyesOfHopeWebsite;
    @BindView(R.id.other_giving_communities_btn)
    Button otherGivingCommunitiesBtn;
    private String selectedGroup;  // group user is donating for
    /**
     * Filled by showCharityUsers with at most three entries.
     */
    private ArrayList<CharityGroupUser> topUsers;

    /**
     * Needs a NotificationActivity host; the callback only calls the base onDismissed.
     */
    private void showErrorSnackbar() {
        ((NotificationActivity) getActivity()).showErrorSnackbar(R.string.error_fetching_data, new TSnackbar.SnackbarCallback() {
            @Override
            public void onDismissed(TSnackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
            }
        });
    }

    @Override

    protected GivingCharityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showRetry(){
        showErrorSnackbar();
    }

    @Override
    public void showDonations(int count){
        communityLayout.setDonationCount(count);
    }

    @Override
    protected void attachPresenter(AppComponent component, GivingCharityPresenter presenter) {
        component.inject(presenter);
    }

    @Override
    public void showCharityHeader(String name, int count){
        // The group name is kept for the other-users click, which sends it to OtherUsersActivity.
        // Until this runs, that extra is null.
        this.selectedGroup = name;
        communityLayout.setGivingGroup(name);
    }

    @Override
    public void showError(String msg, TSnackbar.SnackbarCallback snackbarCallback) {
        ((NotificationActivity) getHostActivity()).showSnackbar(msg, snackbarCallback);
    }

    @Override
    public void showCharityUsers(List<CharityGroupUser> users) {
        // Does nothing unless the fragment is attached and its activity is not destroyed.
        if((isAdded() && ! getActivity().isDestroyed())) {
            int size = users.size();
            if (size > 0) {
                topUsers = new ArrayList<>();
                // The cases fall through, so the first users are stored in reverse: size 3 adds
                // indexes 2, 1 and 0, and size 2 adds 1 and 0. A size above 3 matches no case and
                // leaves topUsers empty. Size 0 keeps the previous list.
                switch (size) {
                    case 3:
                        CharityGroupUser user = users.get(2);
                        topUsers.add(user);

                    case 2:
                        user = users.get(1);
                        topUsers.add(user);

                    case 1:
                        user = users.get(0);
                        topUsers.add(user);
                    default:
                }
            }
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showDonationCount(int donationCount) {
        // Stored through OfflineNotificationStore; getSelectedCount reads the same value back.
        OfflineNotificationStore.saveDonationValue(getContext(), donationCount);
    }

    @Override
    public int getSelectedCount() {
        return OfflineNotificationStore.getDonationValue(getContext());

    }

    @Override
    public void showUserCount(int count) {
        communityLayout.setOtherUsersCount(count);
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is added, not hidden and its view is attached.
        return isVisible();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    protected GivingCharityPresenter buildPresenter() {
        return new GivingCharityPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.eyes_of_hope_website:
                Analytics.logEvent("Button Tap",logTag,"Eyes_of_Hope_Website");
                // The website opens only with a network connection; otherwise a snackbar with no
                // callback is shown.
                if(NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                    startActivity(new Intent(getContext(), GlobalEyesOfHopeActivity.class));
                }else{
                    ((NotificationActivity)getActivity()).
                            showErrorSnackbar(R.string.check_internet_msg, null);
                }
                break;
            case R.id.other_giving_communities_btn:
                Analytics.logEvent("Button Tap",logTag,"Other_Giving_Communities");
                startActivity(new Intent(getContext(), OtherGivingCommunitiesActivity.class));
                break;
            case R.id.other_users_count:
                // Every member of the user's group: no other view shows any of them.
                startActivity(new Intent(getContext(), OtherUsersActivity.class).putExtra("charityGroup", selectedGroup));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_giving, container, false);
        ButterKnife.bind(this, rootView);

        // The community section is wrapped by its own helper object, which binds its views apart
        // from this fragment's fields.
        ConstraintLayout v = (ConstraintLayout) rootView.findViewById(R.id.giving_community);
        communityLayout = new GivingCommunityLayout(v);

        otherGivingCommunitiesBtn.setOnClickListener(this);
        eyesOfHopeWebsite.setOnClickListener(this);
        // otherUsersTxtView belongs to the helper, so its listener can be set only after
        // communityLayout exists.
        communityLayout.otherUsersTxtView.setOnClickListener(this);
        // OR-ing the flag adds an underline and keeps the paint's existing flags.
        eyesOfHopeWebsite.setPaintFlags(eyesOfHopeWebsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getActivity().setTitle("EYES OF HOPE");
        return rootView;

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
