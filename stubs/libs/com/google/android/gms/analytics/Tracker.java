package com.google.android.gms.analytics;

/**
 * Stand-in for a Google Analytics tracker (not served); the app only keeps it.
 */
public class Tracker {
    Tracker() {
    }
}
