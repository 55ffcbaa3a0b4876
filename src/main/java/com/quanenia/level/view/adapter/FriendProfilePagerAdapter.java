/*
 * Builds a friend's profile pager with three pages: step progress, a weekly activity graph and
 * giving. setProfile and setDate only store their values. setActivities stores its values and
 * calls notifyDataSetChanged, and since getItemPosition reports every page as gone, that rebuilds
 * all pages. Each page gets the date and the goals read from the profile, so the profile must be
 * set before the first page is created. Selecting a page logs an analytics event with its title.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.view.fragment.FriendGivingFragment;
import com.quanenia.level.view.fragment.FriendStepsFragment;
import com.quanenia.level.view.fragment.WeekGraphFragment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FriendProfilePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Sent to the weekly graph under the "Adapter" key. Its value is this class's simple name.
     */
    private static final String tag = FriendProfilePagerAdapter.class.getSimpleName();

    private Context context;
    private Date date;
    private FriendProfile profile;
    private List<UserActivity> activities;

    public FriendProfilePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // Starts as the current moment until setDate or setActivities replaces it.
        this.date = new Date();
    }

    /**
     * Only stores the profile and does not call notifyDataSetChanged(). It must be set before any page is created,
     * because every page reads its goals from profile.
     */
    public void setProfile(FriendProfile profile) {
        this.profile = profile;
    }

    public void setDate(Date date) {
        // The new date shows only when pages are next rebuilt, for example after setActivities.
        this.date = date;
    }

    /**
     * The only setter that calls notifyDataSetChanged(), after storing both values.
     */
    public void setActivities(List<UserActivity> activities, Date date) {
        this.activities = activities;
        this.date = date;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle fragmentArguments = new Bundle();
        // Positions outside 0 to 2 return null with no arguments.
        switch (position) {
            case 0:
                fragment = new FriendStepsFragment();
                fragmentArguments.putSerializable("date", date);
                fragmentArguments.putSerializable("friendStepsData", profile);
                break;
            case 1:
                fragment = new WeekGraphFragment();
                fragmentArguments.putSerializable("Adapter", tag);
                // The cast needs a Serializable list implementation, or a ClassCastException is
                // thrown.
                fragmentArguments.putSerializable("weekUserActivity", (Serializable) activities);
                fragmentArguments.putSerializable("friendStepsData", profile);
                break;
            case 2:
                fragment = new FriendGivingFragment();
                fragmentArguments.putSerializable("friendStepsData", profile);
                break;
        }

        // Add basic properties that all the Fragments require
        if (fragment != null) {
            fragmentArguments.putSerializable("date", date);
            // Reads the goals from profile, so a null profile throws a NullPointerException here
            // for every page.
            fragmentArguments.putInt("baseGoal", profile.getBaseGoal());
            fragmentArguments.putInt("stretchGoal", profile.getStretchGoal());
            fragment.setArguments(fragmentArguments);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public void onPageSelected(int position) {
        // Logs the same title the tab shows for the selected position.
        Analytics.logEvent("Event_Page_Changed", "Friend_Profile", getPageTitle(position).toString());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = context.getString(R.string.friend_tab_progress_title);
                break;
            case 1:
                title = context.getString(R.string.friend_tab_activity_title);
                break;
            case 2:
                title = context.getString(R.string.friend_tab_giving_title);
                break;
            default:
                title = super.getPageTitle(position);
                break;
        }
        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt on every data change
        return -2;
    }

    /**
     * Empty implementation required by OnPageChangeListener. Only page selection is used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
