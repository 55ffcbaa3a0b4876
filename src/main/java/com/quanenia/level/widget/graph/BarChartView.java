/*
 * Turns a BarDataSet into bars and goal lines. setDataSet stores the set and asks for a redraw.
 * onDraw maps each entry's x to a column and its y to a height against maxY, then draws the base
 * and stretch goal lines over the bars. The two paints are made once and recoloured for each bar
 * or line.
 */
package com.quanenia.level.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quanenia.level.R;

/**
 * Draws a BarDataSet: maxX columns across the width, each bar as high as its steps against maxY,
 * in its entry's colour, and a line for each goal that falls inside the scale.
 */
public class BarChartView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarDataSet dataSet;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        goalPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke: on a density 3 screen the goal lines are 6 px thick.
        goalPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(BarDataSet dataSet) {
        this.dataSet = dataSet;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both scales are divisors below, so a missing set or a zero or negative scale draws
        // nothing at all.
        if (dataSet == null || dataSet.getMaxX() <= 0 || dataSet.getMaxY() <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = bottom - getPaddingTop();
        // Example: 700 px of width with maxX 7 gives 100 px columns and a 20 px gap, 10 px on each
        // side of a bar.
        float column = width / dataSet.getMaxX();
        float gap = column * 0.2f;

        for (BarEntry entry : dataSet.getEntries()) {
            float x = left + entry.getPoint().x * column;
            // Steps above maxY are capped at full height. With maxY 6000, a bar of 3000 steps
            // reaches half the height above bottom.
            float top = bottom - height * Math.min(entry.getPoint().y / dataSet.getMaxY(), 1f);
            barPaint.setColor(ContextCompat.getColor(getContext(), entry.getColorRes()));
            canvas.drawRect(x + gap / 2, top, x + column - gap / 2, bottom, barPaint);
        }

        drawGoal(canvas, dataSet.getBaseGoal(), R.color.teal, left, bottom, width, height);
        drawGoal(canvas, dataSet.getStretchGoal(), R.color.citrus, left, bottom, width, height);
    }

    private void drawGoal(Canvas canvas, int goal, int colorRes, float left, float bottom, float width, float height) {
        // A goal of zero, or one above maxY, has no place on the scale and is skipped.
        if (goal > 0 && goal <= dataSet.getMaxY()) {
            float y = bottom - height * goal / dataSet.getMaxY();
            goalPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
            canvas.drawLine(left, y, left + width, y, goalPaint);
        }
    }
}
