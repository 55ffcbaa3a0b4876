package com.quanenia.level.battery;

import android.content.Context;

import com.quanenia.level.R;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.services.LevelMessagingService;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Decides when the user is told that the glasses' battery is low. The first notice comes at 20% or
 * below (the level at which the battery icon shows low); each notice moves the next one 10 points
 * lower, and a level above 20% sets it back to 20%. The next level is kept in
 * SharedPreferencesHelper's NEXT_SHOW_BATTERY_PERCENTAGE.
 */
public class BatteryChecker {
    private static final int LOW_LEVEL = 20;
    private static final int STEP = 10;

    /** The percentage as the notification text shows it, e.g. "20%". */
    public String formatPercentage(int percentage) {
        return NumberFormat.getPercentInstance().format(percentage / 100.0);
    }

    /** True when the level is at or below the next level the user is to be told about. */
    public boolean isLowBattery(Context context, int percentage) {
        return percentage <= SharedPreferencesHelper.getNextShowPercentage(context);
    }

    /** Sets the next notice back to 20% once the level is above it again. */
    public boolean shouldNotifyLevel(Context context, int level) {
        if (level > LOW_LEVEL) {
            if (SharedPreferencesHelper.getNextShowPercentage(context) != LOW_LEVEL) {
                SharedPreferencesHelper.saveNextShowBatteryPercentage(context, LOW_LEVEL);
            }
            return false;
        }
        return isLowBattery(context, level);
    }

    /** Shows the low battery notification and moves the next notice 10 points lower. */
    public void notifyLevel(Context context, int level) {
        Map<String, String> data = new HashMap<>();
        data.put("title", context.getString(R.string.low_battery_notification_subject));
        data.put("body", context.getString(R.string.low_battery_notification_message, formatPercentage(level)));
        data.put("type", "LOWBATTERYLEVEL");
        new LevelMessagingService().showNotification(context, data);
        SharedPreferencesHelper.saveNextShowBatteryPercentage(context, level - STEP);
    }
}
