/*
 * Connects DashboardDetailActivity to its layout: it looks up each required view by id, assigns it
 * to the activity's fields, and routes taps on the two date arrows to the activity's navigation
 * methods. The views that carry click listeners are kept here so unbind can remove them. unbind
 * clears both the activity's view fields and those listeners, and may run only once.
 */
package com.quanenia.level.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class DashboardDetailActivity_ViewBinding implements Unbinder {
    /**
     * A non-null target means the bindings are still active.
     */
    private DashboardDetailActivity target;

    private View nextDateView;
    private View previousDateView;

    public DashboardDetailActivity_ViewBinding(DashboardDetailActivity target, View source) {
        this.target = target;

        target.stepsText = Utils.findRequiredViewAsType(source, R.id.steps_text, "field 'stepsText'", TextView.class);
        target.dateTxt = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTxt'", TextView.class);
        target.activeTimeTxt = Utils.findRequiredViewAsType(source, R.id.active_time_txt, "field 'activeTimeTxt'", TextView.class);
        target.caloriesBurntTxt = Utils.findRequiredViewAsType(source, R.id.calories_burnt, "field 'caloriesBurntTxt'", TextView.class);
        target.distanceCoveredTxt = Utils.findRequiredViewAsType(source, R.id.completed_distance_text, "field 'distanceCoveredTxt'", TextView.class);
        target.dashboardActivityLinearLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_activity_linear_layout, "field 'dashboardActivityLinearLayout'", LinearLayout.class);
        target.detailActivityConstraintLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_constraint_layout, "field 'detailActivityConstraintLayout'", ConstraintLayout.class);
        // The right arrow is needed both as the nxtBtn field and as a click source, so one lookup
        // serves both, then a typed cast.
        View view = Utils.findRequiredView(source, R.id.right_date, "field 'nxtBtn' and method 'nextDateClicked'");
        target.nxtBtn = Utils.castView(view, R.id.right_date, "field 'nxtBtn'", ImageButton.class);
        nextDateView = view;
        // The debouncing listener ignores a second click that arrives before the first one is
        // handled, so a double tap does not skip two days.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.nextDateClicked();
            }
        });
        target.graphTab = Utils.findRequiredViewAsType(source, R.id.graph_tab, "field 'graphTab'", TabLayout.class);
        target.graphViewPager = Utils.findRequiredViewAsType(source, R.id.graph_viewpager, "field 'graphViewPager'", ViewPager.class);
        // The left arrow has no activity field. This binding holds the only reference, and needs
        // it to clear the listener.
        view = Utils.findRequiredView(source, R.id.left_date, "method 'previousDateClicked'");
        previousDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.previousDateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DashboardDetailActivity target = this.target;
        // A repeated unbind stops here, before it dereferences listener views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepsText = null;
        target.dateTxt = null;
        target.activeTimeTxt = null;
        target.caloriesBurntTxt = null;
        target.distanceCoveredTxt = null;
        target.dashboardActivityLinearLayout = null;
        target.detailActivityConstraintLayout = null;
        target.nxtBtn = null;
        target.graphTab = null;
        target.graphViewPager = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        nextDateView.setOnClickListener(null);
        nextDateView = null;
        previousDateView.setOnClickListener(null);
        previousDateView = null;
    }
}
