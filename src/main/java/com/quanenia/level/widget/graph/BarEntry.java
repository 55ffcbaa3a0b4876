package com.quanenia.level.widget.graph;

import android.graphics.PointF;

/**
 * One bar: x is its column, y its height in steps; colorRes is a colour resource id.
 */
public class BarEntry {

    private int colorRes;
    private PointF point;

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }
}
