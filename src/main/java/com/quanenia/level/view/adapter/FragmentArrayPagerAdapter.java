package com.quanenia.level.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentArrayPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public FragmentArrayPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The array is kept by reference. Before it is set, getItem(position) returns null and getCount() returns
     * 0.
     */
    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments[position] : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.length : 0;
    }
}
