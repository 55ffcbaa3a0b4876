/*
 * Binds the barChart field of TodayGraphFragment to the steps_chart view under a given root, and
 * clears it again on unbind.
 */
package com.quanenia.level.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.quanenia.level.R;
import com.quanenia.level.widget.graph.BarChartView;

public class TodayGraphFragment_ViewBinding implements Unbinder {
  private TodayGraphFragment target;

  @UiThread
  public TodayGraphFragment_ViewBinding(TodayGraphFragment target, View source) {
    this.target = target;

    // Throws if steps_chart is missing from the root.
    target.barChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.steps_chart, "field 'barChart'", BarChartView.class);
  }

  @Override
  public void unbind() {
    TodayGraphFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
  }
}
