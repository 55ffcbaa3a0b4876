/*
 * Checks two things in UiHelper: numeric version comparison, and snackbar queueing on a bare
 * AppCompatActivity. The snackbars are added to the activity's content FrameLayout. Callbacks
 * record each show and dismissal in a list, so the order of events can be asserted.
 */
package com.quanenia.level.view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.widget.TSnackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // The result is true when the second version is lower than the first: 2.0.5 is below 2.1.
        assertTrue(UiHelper.isVersionLessThan("2.1", "2.0.5"));
        // Parts compare as numbers, so 9 ranks below 10. A plain string comparison would put
        // "1.10" first.
        assertTrue(UiHelper.isVersionLessThan("1.10", "1.9"));
        // "2.0" and "2.0.0" compare as equal, so neither is lower.
        assertFalse(UiHelper.isVersionLessThan("2.0", "2.0.0"));
        assertFalse(UiHelper.isVersionLessThan("1.2", "1.3"));
    }

    @Test
    public void snackbarsAreShownOneAtATime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final List<String> events = new ArrayList<>();

        UiHelper.showSnackbar(activity, "first", recorder("first", events));
        // Idling runs the posted show, so the first snackbar's onShown fires.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first shown]", events.toString());

        // The second waits until the first has been dismissed, then takes its place.
        UiHelper.showSnackbar(activity, "second", recorder("second", events));
        shadowOf(Looper.getMainLooper()).idle();
        // The first snackbar is dismissed, with event 4, before the second is shown, and only the
        // second's view remains in the content.
        assertEquals("[first shown, first dismissed 4, second shown]", events.toString());
        assertEquals(1, content.getChildCount());
        // The message shows upper-cased.
        assertEquals("SECOND", ((TextView) content.getChildAt(0).findViewById(R.id.snackbar_text)).getText().toString());

        // It times out on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2750));
        assertEquals("[first shown, first dismissed 4, second shown, second dismissed 2]", events.toString());
        assertEquals(0, content.getChildCount());
    }

    /**
     * Builds a callback that records "<name> shown" or "<name> dismissed <event>" in the shared
     * list.
     */
    private static TSnackbar.SnackbarCallback recorder(final String name, final List<String> events) {
        return new TSnackbar.SnackbarCallback() {
            @Override
            public void onShown(TSnackbar snackbar) {
                events.add(name + " shown");
            }

            @Override
            public void onDismissed(TSnackbar snackbar, int event) {
                events.add(name + " dismissed " + event);
            }
        };
    }
}
