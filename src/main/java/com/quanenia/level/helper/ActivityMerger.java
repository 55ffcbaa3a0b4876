package com.quanenia.level.helper;

import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.util.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Merges the server's activity lists with the ones built from local steps. A local entry is added
 * to the entry of the same day (and hour) through the models' pairwise merge, the server's entry
 * first; one with no such entry is appended. The results are in date order.
 */
public class ActivityMerger {

    public static List<UserActivity> mergeActivities(List<UserActivity> server, List<UserActivity> local) {
        List<UserActivity> merged = new ArrayList<>(server);
        for (UserActivity activity : local) {
            long day = DateUtils2.startOfDay(activity.getActivityDate()).getTime();
            int i = 0;
            while (i < merged.size() && DateUtils2.startOfDay(merged.get(i).getActivityDate()).getTime() != day) {
                i++;
            }
            if (i < merged.size()) {
                merged.set(i, UserActivity.merge(merged.get(i), activity));
            } else {
                merged.add(activity);
            }
        }
        Collections.sort(merged);
        return merged;
    }

    public static List<UserHourActivity> mergeHourActivities(List<UserHourActivity> server, List<UserHourActivity> local) {
        List<UserHourActivity> merged = new ArrayList<>(server);
        for (UserHourActivity activity : local) {
            int i = 0;
            while (i < merged.size() && (merged.get(i).getActivityDate() != activity.getActivityDate()
                    || merged.get(i).getHour() != activity.getHour())) {
                i++;
            }
            if (i < merged.size()) {
                merged.set(i, UserHourActivity.merge(merged.get(i), activity));
            } else {
                merged.add(activity);
            }
        }
        Collections.sort(merged);
        return merged;
    }
}
