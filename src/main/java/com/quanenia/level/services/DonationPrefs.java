/*
 * Stores one boolean, whether a donation was made, in a private preferences file;
 * LevelMessagingService sets it to true when a charity-goal notification arrives.
 */
package com.quanenia.level.services;

import android.content.Context;
import android.content.SharedPreferences;

public class DonationPrefs {

    private static final String PREFS_NAME = "Donation made identifier shared pref";
    private static final String PREF_NAME = "Donation made identifier";

    public static void setDonationMade(Context context, boolean isDonationMade) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_NAME, isDonationMade);
        // apply writes to disk in the background, while a read in this process right after already
        // sees the new value.
        editor.apply();
    }

    public static boolean isDonationMade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_NAME, false);
    }
}
