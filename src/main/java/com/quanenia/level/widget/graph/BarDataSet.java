package com.quanenia.level.widget.graph;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one chart with its scale: maxX columns and maxY steps at full height. The goals are
 * drawn as lines where they fall inside the scale.
 */
public class BarDataSet {

    private List<PointF> points;
    private List<BarEntry> entries = new ArrayList<>();
    private float maxX;
    private int maxY;
    private int baseGoal;
    private int stretchGoal;

    public BarDataSet(List<PointF> points) {
        this.points = points;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<BarEntry> entries) {
        this.entries = entries;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getBaseGoal() {
        return baseGoal;
    }

    public void setBaseGoal(int baseGoal) {
        this.baseGoal = baseGoal;
    }

    public int getStretchGoal() {
        return stretchGoal;
    }

    public void setStretchGoal(int stretchGoal) {
        this.stretchGoal = stretchGoal;
    }
}
