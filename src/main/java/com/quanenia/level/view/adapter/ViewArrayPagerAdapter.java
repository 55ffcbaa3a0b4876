package com.quanenia.level.view.adapter;

import android.content.Context;
import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages come from a fixed array of views. Each page view is its own key, so a view matches its
 * object only by identity.
 */
public class ViewArrayPagerAdapter extends p {

    private View[] pages;

    private Context context;

    public ViewArrayPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Adding a view that already has a parent throws, so a page must be removed before it is
        // added again.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public int b() {
        return pages.length;
    }
}
