/*
 * Reads and writes settings in one private SharedPreferences file named by LEVEL_BLE_PREFERENCES.
 * Fixed keys hold the last sync time and a battery percentage threshold, and callers supply the
 * keys for booleans and strings. Each method reopens the file through the given Context. The
 * boolean and sync-time writers use apply, which returns before the disk write, while the other
 * writers use commit, which writes synchronously.
 */
package com.quanenia.level.levelandroidsdk.ble.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    public static final String LEVEL_BLE_PREFERENCES = "com.theshop.level.ble.preferences";

    private static final String LAST_SYNC_TIME = "LAST_SYNC_TIME";

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns false for a key that was never saved.
        return prefs.getBoolean(key, false);
    }

    public static double getNextShowPercentage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns 20 until a value is saved, and the stored int is widened to double.
        return prefs.getInt("NEXT_SHOW_BATTERY_PERCENTAGE", 20);
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns null for a missing key.
        return prefs.getString(key, null);
    }

    public static long getSyncTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 when no sync time has been saved.
        return prefs.getLong(LAST_SYNC_TIME, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void saveNextShowBatteryPercentage(Context context, double percentage) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The cast truncates toward zero, so 19.9 is stored as 19 and read back as 19.0. This key
        // must match the one read by getNextShowPercentage.
        editor.putInt("NEXT_SHOW_BATTERY_PERCENTAGE", (int) percentage);
        editor.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveSyncTime(Context context, long lastSyncOfUserTime) {
        SharedPreferences prefs = context.getSharedPreferences(LEVEL_BLE_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putLong(LAST_SYNC_TIME, lastSyncOfUserTime).apply();
    }
}
