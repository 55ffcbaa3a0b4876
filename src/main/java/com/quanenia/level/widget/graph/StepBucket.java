package com.quanenia.level.widget.graph;

/**
 * Steps of one column of the today chart (two hours of the day).
 */
public class StepBucket {

    private int index;
    private int steps;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
