package com.quanenia.level.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.level.R;

/**
 * A TabLayout implementation that will turn the bottom type selected tab indicator into one that appears on top.
 */
public class TopIndicatorTabLayout extends TabLayout {
    private int selectedIndicatorHeight;
    private int textOffset;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public TopIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public TopIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // we're going to basically inject our own tabSelectedListener before passing on the callback
    public TopIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This reads the TabLayout attributes with the same default style as the base class, so
        // the indicator height matches what the base draws.
        TypedArray tabLayoutAttrs = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.TabLayout, defStyleAttr, R.style.Widget_Design_TabLayout);
        readAttributes(tabLayoutAttrs);
        tabLayoutAttrs.recycle();
        initTabListener();
    }

    private void readAttributes(TypedArray attributes) {
        // the tab indicator height
        selectedIndicatorHeight = attributes.getDimensionPixelSize(1, 0);
    }

    // ensure a non selected tab doesn't have the medium font (but instead a light font)
    private void setTabNormalTypeface(TabLayout.Tab tab) {
        // get the tab text view and set the typeface to normal/light
        ViewGroup tabParentLayout = (ViewGroup) getChildAt(0);
        ViewGroup tabLayout = (ViewGroup) tabParentLayout.getChildAt(tab.getPosition());
        TextView tabTextView = (TextView) tabLayout.getChildAt(1);
        tabTextView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    private void updateTabTypefaces(TabLayout.Tab tab, boolean isSelectedTab) {
        if (isSelectedTab) {
            ViewGroup tabParentLayout = (ViewGroup) getChildAt(0);
            int totalTabs = tabParentLayout.getChildCount();

            // loop through the tabs and toggle between the font types based on the selected state of only that tab
            for (int i = 0; i < totalTabs; i++) {
                ViewGroup tabLayout = (ViewGroup) tabParentLayout.getChildAt(i);
                TextView tabTextView = (TextView) tabLayout.getChildAt(1);
                boolean isTabSelected = tab.getPosition() == i;
                tabTextView.setTypeface(Typeface.create("sans-serif-medium", isTabSelected ? Typeface.BOLD : Typeface.NORMAL));
            }
        } else {
            setTabNormalTypeface(tab);
        }
    }

    private void initTabListener() {
        float scale = getResources().getDisplayMetrics().density;
        // dp to pixels
        textOffset = (int) Math.ceil(18 * scale);
        // This is registered through super because the override below only stores the listener.
        // This wrapper stays the one registered listener and forwards every callback when one is
        // set.
        super.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // process the font type of the selected tab
                updateTabTypefaces(tab, true);

                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabReselected(tab);
                }
            }
        });
    }

    @Override
    public void addTab(TabLayout.Tab tab) {
        super.addTab(tab);
        // A newly added tab gets the face matching its selected state.
        updateTabTypefaces(tab, tab.isSelected());
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        updateTabTypefaces(tab, tab.isSelected());
    }

    @Override
    public void addTab(TabLayout.Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        updateTabTypefaces(tab, tab.isSelected());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // shift the canvas up so only the tab indicator is drawn at the top
        canvas.save();
        // With height 96 and indicator 6, the shift is -90, so only the bottom 6 px, the
        // indicator, fall inside the top of the view.
        canvas.translate(0, -getHeight() + selectedIndicatorHeight);
        super.dispatchDraw(canvas);
        canvas.restore();

        // clip the canvas so the text part of the tabs is drawn at the bottom
        canvas.save();
        // With height 96 and offset 36, the shift is -12. The clip of 0..90 excludes the indicator
        // rows, so the indicator is not drawn twice.
        canvas.translate(0, (-getHeight() / 2) + textOffset);
        canvas.clipRect(0, 0, getWidth(), getHeight() - selectedIndicatorHeight);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        // This is stored only, never passed to super, so the forwarding wrapper is not replaced.
        tabSelectedListener = listener;
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        // The local copy must follow, because dispatchDraw shifts by it.
        selectedIndicatorHeight = height;
        super.setSelectedTabIndicatorHeight(height);
    }
}
