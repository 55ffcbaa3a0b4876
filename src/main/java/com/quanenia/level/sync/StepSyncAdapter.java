/*
 * Runs as an Android sync adapter that, when a user session exists, uploads pending step records,
 * then a battery report log, then a last known location, each read from a file. The step upload
 * merges steps parsed from a steps file with unsynced database rows into one array and sends it
 * through ApiClient. On a response it marks rows synced, and it drops cached dashboard summaries
 * and activity for every day the steps touch. Whatever happens, reconcileSteps then stores the
 * file steps in the database flagged with the upload outcome and prunes earlier synced rows. Files
 * hold JSON objects written back to back, so their seams are rewritten into a JSON array before
 * Jackson parses them.
 */
package com.quanenia.level.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.nfc.TagLostException;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.battery.BatteryChecker;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.leveldatabase.query.ActivityQueries;
import com.quanenia.level.leveldatabase.query.DashboardActivityQueries;
import com.quanenia.level.leveldatabase.query.HourlyActivityQueries;
import com.quanenia.level.leveldatabase.query.StepQueries;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.services.LevelMessagingService;
import com.quanenia.level.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StepSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = StepSyncAdapter.class.getSimpleName();
    private UserSessionStore userSession;

    /**
     * Decides whether a battery percentage counts as low and formats it for the notification text.
     */
    private BatteryChecker batteryChecker;
    /**
     * Built once per adapter and shared by the token calls and all three uploads in every sync
     * this adapter runs.
     */
    private ApiClient apiClient;
    private Context context;

    /**
     * Builds the collaborators once, so each onPerformSync call on this instance reuses the same
     * ApiClient and BatteryChecker.
     */
    public StepSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Log.d(TAG, "constructor1");
        userSession = UserSessionStore.create(context);
        batteryChecker = new BatteryChecker();
        this.apiClient = ClientFactory.create(context);
        this.context = context;
        Log.d(TAG, "Registering device client");
    }

    /**
     * Parses the battery log file, sends every record in one call, and deletes the file only after
     * a non-null response. It then shows a low-battery notification when the last record is low.
     * Any exception is only logged, so a failure before the delete leaves the file for the next
     * sync.
     */
    private void uploadBatteryReport() {
        Log.e(TAG, "In uploadBatteryReport");

        String dataString = FileHelper.read(getContext(), "com.theshopatvsp.level.batteryReport.file");
        try {
            Log.e(TAG, "data from filehelper" + dataString);

            ObjectMapper objectMapper = new ObjectMapper();
            CollectionType javaType = objectMapper.getTypeFactory().constructCollectionType(List.class, BatteryReport.class);
            // Joins back-to-back objects into an array: {"a":1}{"a":2} becomes [{"a":1},{"a":2}].
            // An empty file becomes "[]", an empty list. Only braces that touch are joined; the
            // step parser below also allows newlines between them.
            String ss = "[" + dataString.replace("}{", "},{") + "]";
            List<BatteryReport> batteryData = objectMapper.readValue(ss, javaType);
            BatteryReport[] batteryRecordArray = new BatteryReport[batteryData.size()];
            batteryData.toArray(batteryRecordArray);
            // An empty list skips the upload. A null response keeps the file, so the same records
            // are sent again next sync.
            if (batteryRecordArray.length > 0) {
                Log.e(TAG, "battery data record size > 0 ");
                BatteryReport[] batteryrecordresponse = apiClient.sendBatteryLogReport(batteryRecordArray);
                if (batteryrecordresponse != null) {
                    FileHelper.delete(getContext(), "com.theshopatvsp.level.batteryReport.file");
                }
            }
            // Runs whether or not the upload succeeded, so a low reading still raises a
            // notification when the server call fails.
            if (isBatteryLow(batteryRecordArray)) {
                // Treats the last record in the file as the latest reading and puts its formatted
                // percentage into the message.
                String message = getContext().getString(R.string.low_battery_notification_message, batteryChecker.formatPercentage(batteryRecordArray[batteryRecordArray.length - 1].getPercentage()));

                LevelMessagingService levelMessagingService = new LevelMessagingService();
                Map<String, String> data = new HashMap<>();
                data.put("title", getContext().getString(R.string.low_battery_notification_subject));
                data.put("body", message);
                // The title, body and type keys form the payload that showNotification reads, in
                // the same shape as a pushed message.
                data.put("type", "LOWBATTERYLEVEL");
                levelMessagingService.showNotification(getContext(), data);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception " + e);
        }
    }

    /**
     * Writes the file steps into the database, flagged with the upload outcome. It then prunes
     * synced rows from earlier days and logs the resulting state. dbSteps is used only for
     * logging.
     */
    private void reconcileSteps(List<StepTable> dbSteps, List<Step> fileSteps, boolean uploadSuccessful) {
        // A copy, so removing saved steps leaves fileSteps whole for the log line in the catch
        // block. After the first pass it holds the file steps not yet written.
        List<Step> remainingSteps = new ArrayList<>(fileSteps);

        try {
            // This pass only logs database rows that are not from today; it writes nothing.
            if (dbSteps.size() > 0) {
                for (StepTable existingStep : dbSteps) {
                    if (!DateUtils.isToday(existingStep.getTimestamp())) {
                        Crashlytics.log("Old synced step: timestamp " + existingStep.getTimestamp()
                                + ",  steps " + existingStep.getSteps() + ",  timezone " + existingStep.getTimezone()
                                + ",  activeburn " + existingStep.getCaloriesBurned() + ",  activetime "
                                + existingStep.getActiveTime() + ",  distance " + existingStep.getDistance() + ",  mets "
                                + existingStep.getMets() + ",  synced " + existingStep.isSynced() + ", recordId "
                                + existingStep.getRecordId() + ", " + existingStep.getDeviceTimestamp() + ", "
                                + existingStep.getOriginalTimestamp());
                    }
                }
            }

            // Steps dated after the end of yesterday are stored in the database first
            Calendar endOfYesterday = Calendar.getInstance();
            // Cutoff is 23:59:59.999 of the previous day in the default time zone. A sync at 10:00
            // on day D gives D-1 23:59:59.999, so any step from D 00:00:00.000 onward counts as
            // today.
            endOfYesterday.add(Calendar.DATE, -1);
            endOfYesterday.set(Calendar.HOUR_OF_DAY, 23);
            endOfYesterday.set(Calendar.MINUTE, 59);
            endOfYesterday.set(Calendar.SECOND, 59);
            endOfYesterday.set(Calendar.MILLISECOND, 999);

            Crashlytics.log("Saving " + fileSteps.size() + " steps from file to database");
            for (Step fileStep : fileSteps) {
                // The comparison is strict: a step stamped exactly at the cutoff waits for the
                // second pass.
                if (fileStep.getTimestamp() > endOfYesterday.getTimeInMillis()) {
                    StepTable stepTable = new StepTable(fileStep);
                    // Every file step gets the same flag, the outcome of the whole upload. Steps
                    // from a failed upload are saved unsynced, so findUnsynced returns them next
                    // time.
                    stepTable.setSynced(uploadSuccessful);
                    stepTable.save();
                    // Removes this step object from the copy so the second pass does not save it
                    // twice.
                    remainingSteps.remove(fileStep);
                    Crashlytics.log("Saved file step to database: timestamp "
                            + stepTable.getTimestamp() + ",  steps " + stepTable.getSteps() + ",  timezone "
                            + stepTable.getTimezone() + ",  activeburn " + stepTable.getCaloriesBurned()
                            + ",  activetime " + stepTable.getActiveTime() + ",  distance " + stepTable.getDistance()
                            + ",  mets " + stepTable.getMets() + ",  synced " + stepTable.isSynced() + ", recordId "
                            + fileStep.getRecordId() + ", " + fileStep.getDeviceTimestamp() + ", "
                            + fileStep.getOriginalTimestamp());
                }
            }

            Crashlytics.log(remainingSteps.size() + " steps not saved from file to database");
            // The second pass saves the older file steps with the same flag. So unless an
            // exception cuts it short, every file step ends up as a database row.
            if (remainingSteps.size() > 0) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    String data = mapper.writeValueAsString(remainingSteps);
                    data = data.replaceAll("\\}\\,\\{", "}\n{");
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // These are file steps dated at or before the cutoff, that is, from earlier days.
                for (Step remainingStep : remainingSteps) {
                    StepTable stepTable = new StepTable(remainingStep);
                    stepTable.setSynced(uploadSuccessful);
                    stepTable.save();
                }
            }
        } catch (Exception e) {
            if (remainingSteps.size() > 0) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    String data = mapper.writeValueAsString(remainingSteps);
                    data = data.replaceAll("\\}\\,\\{", "}\n{");
                } catch (JsonProcessingException e1) {
                    e1.printStackTrace();
                }
            }
            // The exception is reported as a non-fatal. Steps saved before the failure stay in the
            // database, and the finally block still runs.
            e.printStackTrace();
            Crashlytics.log("Exception occurred. Saving " + fileSteps.size() + " steps back to file");
            Crashlytics.logException(e);
        } finally {
            // Runs in finally so pruning happens even after a failed save. After a successful
            // upload the older file steps saved above are synced rows from earlier days, so they
            // fall under this pruning at once. Unsynced ones stay to be retried.
            StepQueries.deleteSyncedBeforeToday();
            Date endTime = new Date();
            Crashlytics.log("Sync end time: " + endTime.getTime());
            // Reads today's rows only to log the state after the sync; the result is not used
            // otherwise.
            List<StepTable> existingSteps = StepQueries.findByDay(endTime);
            Crashlytics.log(existingSteps.size() + " steps in database after sync");
            for (StepTable existingStep : existingSteps) {
                Crashlytics.log("Existing step in database (after sync): timestamp "
                        + existingStep.getTimestamp() + ",  steps " + existingStep.getSteps() + ",  timezone "
                        + existingStep.getTimezone() + ",  activeburn " + existingStep.getCaloriesBurned()
                        + ",  activetime " + existingStep.getActiveTime() + ",  distance " + existingStep.getDistance()
                        + ",  mets " + existingStep.getMets() + ",  synced " + existingStep.isSynced()
                        + ", recordId " + existingStep.getRecordId() + ", " + existingStep.getDeviceTimestamp()
                        + ", " + existingStep.getOriginalTimestamp());
            }
            // Constructs an exception only as a carrier, so the Crashlytics.log lines recorded
            // during this sync are sent with a non-fatal report. It does not signal an NFC
            // failure.
            Crashlytics.logException(new TagLostException("Logged information at sync"));
        }
    }

    /**
     * Returns false for an empty array. Otherwise it passes the percentage of the last record to
     * BatteryChecker, which sets the threshold.
     */
    private boolean isBatteryLow(BatteryReport[] batteryrecordArray) {
        boolean isLow = false;
        if (batteryrecordArray.length > 0) {
            int batteryPercent = batteryrecordArray[batteryrecordArray.length - 1].getPercentage();
            isLow = batteryChecker.isLowBattery(getContext(), batteryPercent);
        }
        return isLow;
    }

    /**
     * Sends the single location object stored in the file and deletes the file only on a non-null
     * response. An empty file skips the call, and any exception is only logged, leaving the file
     * in place.
     */
    private void uploadLastLocation() {
        Log.e(TAG, "In uploadLastLocation");
        String dataString = FileHelper.read(getContext(), "com.theshopatvsp.level.last.user.location.file");
        try {
            Log.e(TAG, "data from filehelper LOCATION !!!!!!!! " + dataString);
            if (dataString.length() > 0) {
                LastLocation lastLocation = null;
                lastLocation = new ObjectMapper().readValue(dataString, LastLocation.class);
                LastLocation lastLocationResponse = apiClient.sendLastLocation(lastLocation);
                if (lastLocationResponse != null) {
                    FileHelper.delete(getContext(), "com.theshopatvsp.level.last.user.location.file");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "exception " + e);
        }
    }

    /**
     * Order matters here. The lists start empty and are filled step by step, and the finally block
     * hands whatever was gathered before a failure to reconcileSteps. uploadSuccessful stays false
     * unless createSteps returns a response.
     */
    private void uploadSteps() {
        // Tokens are refreshed before any step data is read, so a refresh problem cannot leave the
        // steps file cleared with nothing sent.
        apiClient.refreshTokensIfNeeded(false);
        List<Step> fileSteps = new ArrayList<>();
        List<StepTable> dbSteps = new ArrayList<>();
        boolean uploadSuccessful = false;

        try {
            // onPerformSync calls this method only when getUser is non-null, so the user fields
            // can be read here.
            User user = UserSessionStore.create(getContext()).getUser();
            Crashlytics.setUserEmail(user.getEmail());
            Crashlytics.setUserIdentifier(user.getUsername());
            Crashlytics.setUserName(user.getName());

            Date date = new Date();

            Crashlytics.log("Sync start time: " + date.getTime());
            Crashlytics.log("Time to database: " + DateUtils2.toDatabaseTime(date).getTime());

            // Holds the local-midnight millis of each day touched by this sync. The set removes
            // duplicates, so each day's caches are cleared once.
            Set<Long> daysToCheckForSteps = new HashSet<>();

            // Adds the days of rows already stored for the date of this sync, so those days are
            // cleared from the caches as well.
            List<StepTable> existingSteps = StepQueries.findByDay(date);
            Crashlytics.log(existingSteps.size() + " steps already present in database");
            for (StepTable existingStep : existingSteps) {
                Log.d(TAG, "Existing step in database (before sync): timestamp " + existingStep.getTimestamp()
                        + ",  steps " + existingStep.getSteps());
                Crashlytics.log("Existing step in database (before sync): timestamp "
                        + existingStep.getTimestamp() + ",  steps " + existingStep.getSteps() + ",  timezone "
                        + existingStep.getTimezone() + ",  activeburn " + existingStep.getCaloriesBurned()
                        + ",  activetime " + existingStep.getActiveTime() + ",  distance " + existingStep.getDistance()
                        + ",  mets " + existingStep.getMets() + ",  synced " + existingStep.isSynced() + ", recordId "
                        + existingStep.getRecordId() + ", " + existingStep.getDeviceTimestamp() + ", "
                        + existingStep.getOriginalTimestamp());

                // Truncates to local midnight: a step at 14:37:12.500 on day D maps to D
                // 00:00:00.000. The same truncation is repeated below for file and database steps.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(existingStep.getTimestamp());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                daysToCheckForSteps.add(calendar.getTimeInMillis());
            }

            Log.e(TAG, "In uploadSteps");
            // Unsynced rows are fetched before the file is read. File steps of this run reach the
            // database only later in reconcileSteps, so they are not counted twice.
            dbSteps = StepQueries.findUnsynced();
            // The file is cleared here, before the upload is tried. From now on, file steps
            // survive only if reconcileSteps writes them to the database.
            String dataString = FileHelper.readAndClearFile(getContext(), "com.theshopatvsp.level.steps.file");
            try {
                Log.e(TAG, "data from filehelper" + dataString);
            } catch (Exception e) {
                Log.e(TAG, "exception " + e);
            }

            ObjectMapper objectMapper = new ObjectMapper();
            CollectionType javaType = objectMapper.getTypeFactory().constructCollectionType(List.class, Step.class);
            // Allows any number of newline characters between objects: "}\n\n{" becomes "},{". An
            // empty file parses to an empty list. A parse failure jumps to the catch with
            // fileSteps still empty.
            String ss = "[" + dataString.replaceAll("\\}\n*\\{", "},{") + "]";
            fileSteps = objectMapper.readValue(ss, javaType);

            // File steps fill indexes 0 to f-1 and database steps fill f to f+d-1. With f=2 and
            // d=3 the length is 5, and database steps sit at 2, 3 and 4.
            Step[] steparray = new Step[fileSteps.size() + dbSteps.size()];

            Log.d(TAG, fileSteps.size() + " unsynced steps present in filehelper");
            Crashlytics.log(fileSteps.size() + " unsynced steps present in filehelper");
            for (Step fileStep : fileSteps) {
                Crashlytics.log("Step from file to be upped: timestamp " + fileStep.getTimestamp()
                        + ",  steps " + fileStep.getSteps() + ",  timezone " + fileStep.getTimeZone() + ",  activeburn "
                        + fileStep.getActiveBurn() + ",  activetime " + fileStep.getActiveTime() + ",  distance "
                        + fileStep.getDistance() + ",  mets " + fileStep.getMets() + ", recordId " + fileStep.getRecordId()
                        + ", " + fileStep.getDeviceTimestamp() + ", " + fileStep.getOriginalTimestamp());

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fileStep.getTimestamp());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                daysToCheckForSteps.add(calendar.getTimeInMillis());
            }

            Crashlytics.log(dbSteps.size() + " unsynced steps present in database");
            Log.d(TAG, dbSteps.size() + " unsynced steps present in database");
            for (StepTable dbStep : dbSteps) {
                Log.d(TAG, "Step from database to be upped: timestamp " + dbStep.getTimestamp() + ",  steps "
                        + dbStep.getSteps());
                Crashlytics.log("Step from database to be upped: timestamp "
                        + dbStep.getTimestamp() + ",  steps " + dbStep.getSteps() + ",  timezone "
                        + dbStep.getTimezone() + ",  activeburn " + dbStep.getCaloriesBurned() + ",  activetime "
                        + dbStep.getActiveTime() + ",  distance " + dbStep.getDistance() + ",  mets "
                        + dbStep.getMets() + ",  synced " + dbStep.isSynced() + ", recordId "
                        + dbStep.getRecordId() + ", " + dbStep.getDeviceTimestamp() + ", "
                        + dbStep.getOriginalTimestamp());

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dbStep.getTimestamp());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                daysToCheckForSteps.add(calendar.getTimeInMillis());
            }
            // Because the array is longer than the list, toArray copies into its first f slots and
            // sets slot f to null. The loop below then overwrites that slot with the first
            // database step.
            fileSteps.toArray(steparray);
            for (int i = fileSteps.size(); i < fileSteps.size() + dbSteps.size(); i++) {
                Log.e("step data", "******");
                steparray[i] = dbSteps.get(i - fileSteps.size()).getStep();
            }
            // When both sources are empty, nothing is sent and the cache clearing below is skipped
            // too.
            if (steparray.length > 0) {
                Log.d(TAG, "uploading " + steparray.length + " steps");

                // A null response leaves uploadSuccessful false, so reconcileSteps stores this
                // run's file steps as unsynced.
                Step[] stepsResponse = apiClient.createSteps(steparray);
                Log.d(TAG, "stepsResponse " + steparray.length + " steps");
                if (stepsResponse != null) {
                    for (Step step : stepsResponse) {
                        Log.d(TAG, "update steps SyncStatus timestamp--" + step.getTimestamp() + " --steps--" + step.getSteps());
                        // Called once for each returned step with its timestamp. File steps of
                        // this run are not in the database yet, so only the synced flag set in
                        // reconcileSteps covers them.
                        StepQueries.markSyncedUpTo(step.getTimestamp());
                    }
                    uploadSuccessful = true;
                }

                // Runs whether or not a response came back. For each touched day it deletes the
                // stored dashboard summary, and for past days also the daily and hourly activity
                // returned by the 30-day queries anchored at that day.
                if (daysToCheckForSteps != null && !daysToCheckForSteps.isEmpty()) {
                    for (long day : daysToCheckForSteps) {
                        DashboardActivitySummary summary = DashboardActivityQueries.findSummaryByDay(day);
                        if (summary != null) {
                            summary.delete();
                        }

                        // For today only the summary is deleted; today's daily and hourly activity
                        // rows are kept.
                        if (!DateUtils.isToday(day)) {
                            List<UserActivity> allDailyActivity = ActivityQueries.findLast30Days(new Date(day));
                            for (UserActivity activity : allDailyActivity) {
                                activity.delete();
                            }

                            List<UserHourActivity> allHourlyActivity = HourlyActivityQueries.findLast30Days(new Date(day));
                            for (UserHourActivity activity : allHourlyActivity) {
                                activity.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged and reported, not rethrown. The steps file has already been
            // cleared, so file steps parsed before the failure survive only through
            // reconcileSteps.
            Log.e(TAG, "Step sync adapter final error:  ", ex);
            Crashlytics.logException(ex);
        } finally {
            // Runs on every path through the try, passing the lists as filled so far and the
            // upload outcome.
            reconcileSteps(dbSteps, fileSteps, uploadSuccessful);
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d(TAG, "onPerformSync called");
        if (UserSessionStore.create(getContext()).getUser() != null) {
            apiClient.ensureValidToken();
            uploadSteps();
            uploadBatteryReport();
            uploadLastLocation();
        }
    }
}
