/*
 * Binds the barChart and xAxisView fields of WeekGraphFragment to the steps_chart and xAxis views
 * under a given root, and clears both again on unbind.
 */
package com.quanenia.level.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.quanenia.level.R;
import com.quanenia.level.widget.graph.BarChartView;

public class WeekGraphFragment_ViewBinding implements Unbinder {
  private WeekGraphFragment target;

  @UiThread
  public WeekGraphFragment_ViewBinding(WeekGraphFragment target, View source) {
    this.target = target;

    // Either lookup throws if its view is missing from the root.
    target.barChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.steps_chart, "field 'barChart'", BarChartView.class);
    target.xAxisView = butterknife.internal.Utils.findRequiredView(source, R.id.xAxis, "field 'xAxisView'");
  }

  @Override
  public void unbind() {
    WeekGraphFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.xAxisView = null;
  }
}
