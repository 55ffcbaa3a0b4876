/*
 * Shows how other charities rank by giving counts. start lists every group in UserGroups.groups
 * except the current user's charity. If the view holds no counts it asks the server for counts of
 * the first three names; otherwise it reorders the view's counts to match the name list and shows
 * them. Server counts reach onResult through the event bus and are shown as they arrive.
 */
package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.UserGroups;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.GivingCharityCount;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CharityRankingPresenter implements ResultCallback, Presenter {
    ResultRelay eventBus;
    User currentUser;
    ApiClient charityService;
    private CharityRankingView view;

    public CharityRankingPresenter(CharityRankingView view) {
        this.view = view;
    }

    /**
     * Progress is shown and hidden around a single synchronous set, so it only brackets the view
     * update.
     */
    private void showCharities(List<GivingCharityCount> charityCounts) {
        view.showProgress();
        view.setCharities(charityCounts);
        view.hideProgress();
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
        List<String> charities = new ArrayList<>(UserGroups.groups);
        // Removes the first matching name only.
        charities.remove(currentUser.getCharity());
        view.setCharityNames(charities);
        List<GivingCharityCount> counts = view.getCharities();
        if(counts == null) {
            // The remaining list must hold at least three names, or get throws.
            charityService.fetchGivingCharityCounts(charities.get(0), charities.get(1), charities.get(2));
        } else {
            final List<String> finalCharities = charities;
            // Orders counts by their charity's position in the name list, with charities not in it
            // placed after. Example: names [A, B, C] and counts [C, X, A] sort to [A, C, X].
            Collections.sort(counts, new Comparator<GivingCharityCount>() {
                @Override
                public int compare(GivingCharityCount lhs, GivingCharityCount rhs) {
                    int lhsIndex = finalCharities.indexOf(lhs.getCharity());
                    int rhsIndex = finalCharities.indexOf(rhs.getCharity());
                    if(lhsIndex == -1 || (rhsIndex > -1 && lhsIndex > rhsIndex)) return 1;
                    if(rhsIndex != -1 && rhsIndex <= lhsIndex) return 0;
                    return -1;
                }
            });
            // Drops the last entry after sorting, X in the example above; counts must not be
            // empty, since removing index -1 throws.
            counts.remove(counts.size() - 1);
            showCharities(counts);
        }
    }

    @Override
    public void onResult(Result result) {
        switch(result.getType()) {
            case 1:
                // Any success result is taken as the count list, whatever its code.
                List<GivingCharityCount> counts = (List<GivingCharityCount>) result.getData();
                showCharities(counts);
                break;
            case 2:
                if(result.getCode() == 314) {
                    UiHelper.showSnackbar(view.getActivity(), "Unable to connect to the Level server. Please try again later.", null);
                }
                // When the check returns true, null is passed to the view in place of counts.
                if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                    view.setCharities(null);
                }
            // Type 2 has no break and continues here, so progress is also hidden after a failure.
            case 3:
                view.hideProgress();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        eventBus.clear();
    }

    public interface CharityRankingView {
        void setCharityNames(List<String> charities);

        void showProgress();

        void hideProgress();

        void setCharities(List<GivingCharityCount> groupCounts);

        List<GivingCharityCount> getCharities();

        Activity getActivity();
    }
}
