/*
 * Shows donation and user counts for three charity groups in three fixed sections of the screen.
 * onCreate binds the three section layouts, wraps each one in a DonatedGroupLayout that holds its
 * stats, and hides all three. The CharityRankingView callbacks setCharityNames and setCharities
 * fill the wrappers by list index 0, 1 and 2, and setCharities also shows the sections.
 * getCharities reads the ranking list from the launching intent. createPresenter supplies the
 * presenter, and attachPresenter hands it to the component for injection.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.GivingCharityCount;
import com.quanenia.level.presenter.CharityRankingPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.fragment.DonatedGroupLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * this activity is used for showing the donation and user counts of the charity groups
 */

public class OtherGivingCommunitiesActivity extends ToolbarActivity implements CharityRankingPresenter.CharityRankingView {

    @BindView(R.id.section1)
    ConstraintLayout section1Layout;
    @BindView(R.id.section2)
    ConstraintLayout section2Layout;
    @BindView(R.id.section3)
    ConstraintLayout section3Layout;

    /**
     * These wrappers are created in onCreate, so calling any setter below before onCreate throws
     * NullPointerException.
     */
    DonatedGroupLayout section1Stats, section2Stats, section3Stats;

    /**
     * This method creates the presenter of the activity
     *
     * @return Presenter
     */
    @Override
    protected Presenter createPresenter() {
        // createRankingPresenter is declared to return CharityRankingPresenter, so the cast in
        // attachPresenter below holds for the presenter made here.
        return createRankingPresenter();
    }

    /**
     * Both progress callbacks do nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * This method injects the dependencies of the ranking presenter
     */
    protected void attachPresenter(AppComponent component, CharityRankingPresenter presenter) {
        component.inject(presenter);
    }

    /**
     * This method injects the dependencies of the presenter
     */
    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The cast holds for the presenter from createPresenter, and the narrower overload then
        // passes it to the component for injection.
        attachPresenter(component, (CharityRankingPresenter) presenter);
    }

    /**
     * This method is to set the names of the three charity groups
     */
    @Override
    public void setCharityNames(List<String> names) {
        // Expects at least three names, matched to the sections by position. A shorter list throws
        // IndexOutOfBoundsException, and names past the third are ignored.
        section1Stats.setGivingGroup(names.get(0));
        section2Stats.setGivingGroup(names.get(1));
        section3Stats.setGivingGroup(names.get(2));
    }

    /**
     * this sets the number of donations and users belonging to each charity group
     */
    @Override
    public void setCharities(List<GivingCharityCount> charityRankList) {
        section1Layout.setVisibility(View.VISIBLE);
        section2Layout.setVisibility(View.VISIBLE);
        section3Layout.setVisibility(View.VISIBLE);

        // A null list leaves the sections visible with whatever counts they already held. A
        // non-null list needs at least three entries: entry 0 feeds section 1, entry 1 feeds
        // section 2 and entry 2 feeds section 3, each giving its donation count and users count.
        if (charityRankList != null) {
            int donation1 = (int) charityRankList.get(0).getDonations();
            int donation2 = (int) charityRankList.get(1).getDonations();
            int donation3 = (int) charityRankList.get(2).getDonations();
            int donation4 = (int) charityRankList.get(0).getUsers();
            int donation5 = (int) charityRankList.get(1).getUsers();
            int donation6 = (int) charityRankList.get(2).getUsers();
            section1Stats.setDonationCount(donation1);
            section1Stats.setOtherUsersCount(donation4);
            section2Stats.setDonationCount(donation2);
            section2Stats.setOtherUsersCount(donation5);
            section3Stats.setDonationCount(donation3);
            section3Stats.setOtherUsersCount(donation6);
            section1Layout.setVisibility(View.VISIBLE);
            section2Layout.setVisibility(View.VISIBLE);
            section3Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get the data through intent as list format.
     *
     * @return List<GivingCharityCount>
     */
    @Override
    public List<GivingCharityCount> getCharities() {
        // The launching intent must put an ArrayList of GivingCharityCount under this exact key.
        // If the extra is missing, this returns null.
        return (ArrayList<GivingCharityCount>) getIntent().getSerializableExtra("from_paris_with_love");
    }

    /**
     * To get activity reference
     *
     * @return OtherGivingCommunitiesActivity
     */

    @Override
    public Activity getActivity() {
        // Same object as this.
        return OtherGivingCommunitiesActivity.this;
    }

    protected CharityRankingPresenter createRankingPresenter() {
        return new CharityRankingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_giving_communities);
        ButterKnife.bind(this);
        setTitle("EYES OF HOPE");
        // The wrappers are built only after ButterKnife.bind has filled the section layouts,
        // because built earlier they would receive null.
        section1Stats = new DonatedGroupLayout(section1Layout);
        section2Stats = new DonatedGroupLayout(section2Layout);
        section3Stats = new DonatedGroupLayout(section3Layout);
        // The sections stay hidden until setCharities makes them visible.
        section1Layout.setVisibility(View.GONE);
        section2Layout.setVisibility(View.GONE);
        section3Layout.setVisibility(View.GONE);
    }
}
