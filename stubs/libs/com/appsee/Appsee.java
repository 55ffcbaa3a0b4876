package com.appsee;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Appsee (session recording and analytics, not served): calls go to the device log
 * under the tag "Appsee"; nothing is recorded or sent.
 */
public class Appsee {
    private static final String TAG = "Appsee";

    public static void start(String apiKey) {
        Log.i(TAG, "start");
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user id: " + userId);
    }

    public static void addEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }

    public static void addEvent(String eventName, Map<String, Object> properties) {
        Log.i(TAG, "event: " + eventName + " " + properties);
    }
}
