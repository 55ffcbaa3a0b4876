/*
 * Sends screen views and button-tap events to Google Analytics through the one tracker
 * LevelApplication hands out. The log methods only forward to the track methods with the same
 * arguments.
 */
package com.quanenia.level.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quanenia.level.application.LevelApplication;

/**
 * Screen views and button taps, sent through the application's Google Analytics tracker.
 */
public class Analytics {

    public static void trackScreen(String screenName) {
        // The screen name is set on the shared tracker before the hit is built, and it stays set
        // for later hits sent through that tracker.
        Tracker tracker = LevelApplication.getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The screen is sent as the event's action.
     */
    public static void trackEvent(String category, String screenName, String label) {
        LevelApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(screenName)
                .setLabel(label)
                .build());
    }

    public static void logScreen(String screenName) {
        trackScreen(screenName);
    }

    public static void logEvent(String category, String screenName, String label) {
        trackEvent(category, screenName, label);
    }
}
