/*
 * Shows the signed-in user's charity with its members and totals. start reads the charity from the
 * user and shows its header. It then loads cached members and counts from the local database and
 * requests both from the server under codes 17 and 34. onResult unpacks the combined payload by
 * those codes, shows it and saves the members. showCharityTotals is shared by the cached and
 * network paths and saves counts as it scans them.
 */
package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.query.BaseQueries;
import com.quanenia.level.leveldatabase.query.GenericQueries;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.GivingCharityCount;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.widget.TSnackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GivingCharityPresenter
        implements ResultCallback, Presenter {

    ResultRelay eventBus;

    ApiClient repository;

    User user;

    public interface GivingCharityView {

        void showCharityHeader(String charityName, int msgResourceId);

        void showCharityUsers(List<CharityGroupUser> charityList);

        void showError(String error, TSnackbar.SnackbarCallback callback);

        void showRetry();

        void showUserCount(int userCount);

        void showDonations(int donations);

        void showDonationCount(int counts);

        void hideLoading();

        Activity getActivity();

        int getSelectedCount();

        boolean isViewActive();
    }

    private GivingCharityView view;

    /**
     * Latest counts list, taken from the cache or the network payload.
     */
    private ArrayList<GivingCharityCount> givingCounts;
    /**
     * Read from the user in start and compared with each count's charity name.
     */
    private String charity;

    /**
     * Set to 0 in the constructor and passed to the combined fetch.
     */
    private int loadCount;

    public GivingCharityPresenter(GivingCharityView view) {
        this.view = view;
        this.loadCount = 0;
    }

    /**
     * Saves each count in list order and stops at the first whose charity matches, so entries
     * after it are not saved on that pass. For example, with counts for Children then Seniors and
     * charity Seniors, both are saved and the Seniors users and donations are shown. A null list
     * or no match shows 0 donations and no user count.
     */
    private void showCharityTotals(List<GivingCharityCount> charityList) {
        int donations = 0;

        if(charityList != null) {
            for (GivingCharityCount charity : charityList) {
                charity.save();

                if (charity.getCharity().equals(this.charity)) {
                    view.showUserCount(charity.getUsers());

                    donations = charity.getDonations();

                    view.showDonations(donations);
                    view.showDonationCount(donations);

                    return;
                }
            }
        }

        view.showDonations(donations);
        view.showDonationCount(donations);

    }

    @Override
    public void start() {
        eventBus.subscribe(this);

        charity = user.getCharity();

        // A charity name outside the four cases gets no header.
        switch (charity) {
            case "Veterans":
                view.showCharityHeader(charity, R.string.veterans_giving_msg);
                break;
            case "Children":
                view.showCharityHeader(charity, R.string.children_giving_msg);
                break;
            case "Homeless":
                view.showCharityHeader(charity, R.string.homeless_giving_msg);
                break;
            case "Seniors":
                view.showCharityHeader(charity, R.string.seniors_giving_msg);
                break;
        }

        // Cached data is shown only while the view is active and the table is non-empty. Fresh
        // data arrives later through onResult.
        GenericQueries.loadAll(CharityGroupUser.class, new BaseQueries.ResultListener<List<CharityGroupUser>>() {
            @Override
            public void onResult(List<CharityGroupUser> value) {
                if (view.isViewActive() && !value.isEmpty()) {
                    view.showCharityUsers(value);

                    // Donations shown here come from the view's selected count, not from the
                    // stored totals. The count callback may overwrite the value afterwards.
                    view.showDonations(view.getSelectedCount());

                    view.hideLoading();
                }
            }
        });

        GenericQueries.loadAll(GivingCharityCount.class, new BaseQueries.ResultListener<List<GivingCharityCount>>() {
            @Override
            public void onResult(List<GivingCharityCount> value) {
                if (view.isViewActive() && !value.isEmpty()) {
                    givingCounts = new ArrayList<>(value);

                    showCharityTotals(value);
                }
            }
        });

        // 17: charity counts, 34: charity group members
        repository.fetchCombinedCharityCounts(charity,
                loadCount,
                17,
                34
        );
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
        this.eventBus.clear();
    }

    @Override
    public void onResult(Result event) {
        // Branches on type only, and the code is checked only for 314 on failure. Any result
        // delivered on this bus is therefore handled here.
        switch (event.getType()) {
            case 1: // data loaded
                // The map is keyed by the request codes passed in start: 34 for members and 17 for
                // counts.
                Map<Integer, Object> charityGroupPayload = (Map<Integer, Object>) event.getData();
                List<CharityGroupUser> charityGroupUserList =
                        (List<CharityGroupUser>) charityGroupPayload.get(34);
                givingCounts =
                        (ArrayList<GivingCharityCount>) charityGroupPayload.get(17);

                view.showCharityUsers(charityGroupUserList);
                showCharityTotals(givingCounts);

                // Members are saved after display, so the next start shows them from cache.
                GenericQueries.saveAll(charityGroupUserList);

                break;
            case 2: // request failed
                if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                        view.getActivity())) {

                    // Code 314 gets the connection message, and any other failure gets a retry.
                    // Neither is shown when the network check returns false.
                    if(event.getCode() == 314) {
                        view.showError("Unable to connect to the Level server. Please try again later.", null);
                    } else {
                        view.showRetry();
                    }
                }
                break;
            case 3: // request finished
                view.hideLoading();
                break;
        }
    }
}
