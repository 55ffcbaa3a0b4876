/*
 * Pages through a fixed array of ready-made views. instantiateItem adds the view at the given
 * position to the container, and destroyItem removes it. The page object is the View itself, so
 * isViewFromObject is an identity check.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewArrayPagerAdapter extends PagerAdapter {

    private View[] pages;

    private Context context;

    public ViewArrayPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        // Returns the same View that was added, so destroyItem and isViewFromObject receive it as
        // the page key.
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only the exact instance, because each page key is its own view.
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count is the length of the pages array.
        return pages.length;
    }
}
