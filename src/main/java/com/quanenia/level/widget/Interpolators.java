/*
 * Holds shared interpolator instances so animations in this package can reuse them instead of each
 * creating its own; the fields are final and are created once when the class loads.
 */
package com.quanenia.level.widget;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class Interpolators {

    // cache the interpolators
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator fastOutSlowInInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

}
