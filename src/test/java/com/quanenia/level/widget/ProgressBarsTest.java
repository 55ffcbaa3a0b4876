package com.quanenia.level.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.quanenia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The dashboard's step bar switches its look at the goal and stretch marks; the donation bar
 * shows "progress/max".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProgressBarsTest {

    @Test
    public void multicolorBarSwitchesDrawableAtTheGoalAndStretchMarks() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress1, "0.5")
                .addAttribute(R.attr.progress2, "0.8")
                .addAttribute(R.attr.goalDrawable, "@drawable/progress")
                .addAttribute(R.attr.stretchGoalDrawable, "@drawable/round_button")
                .build();
        MulticolorProgressBar bar = new MulticolorProgressBar(RuntimeEnvironment.getApplication(), attrs);
        Drawable base = bar.getProgressDrawable();
        bar.setMax(100);

        bar.setProgress(49);
        assertEquals(base, bar.getProgressDrawable());
        bar.setProgress(50);
        assertTrue(bar.getProgressDrawable() instanceof BitmapDrawable);
        bar.setProgress(80);
        assertTrue(bar.getProgressDrawable() instanceof GradientDrawable);
        assertEquals(0.5f, bar.getProgress1(), 0f);
        assertEquals(0.8f, bar.getProgress2(), 0f);
    }

    @Test
    public void textBarDrawsProgressOverMax() {
        TextIndicatorProgressBar bar = new TextIndicatorProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setMax(50);
        bar.setProgress(20);
        assertEquals("20/50", drawnText(bar));

        // Negative progress reads as 0.
        bar.setProgress(-3);
        assertEquals("0/50", drawnText(bar));
    }

    private static String drawnText(View bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text);
        }
        return text.toString();
    }
}
