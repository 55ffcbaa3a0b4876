package com.quanenia.level.view.adapter;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.r;

public class FragmentArrayPagerAdapter extends r {

    private i[] fragments;

    public FragmentArrayPagerAdapter(n fm) {
        super(fm);
    }

    /**
     * The array is kept by reference. Before it is set, a(position) returns null and b() returns
     * 0.
     */
    public void setFragments(i[] fragments) {
        this.fragments = fragments;
    }

    @Override
    public i a(int position) {
        return fragments != null ? fragments[position] : null;
    }

    @Override
    public int b() {
        return fragments != null ? 1 : 0;
    }
}
