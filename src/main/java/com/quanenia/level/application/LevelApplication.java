/*
 * Sets up the process at start: analytics, the BLE service, crash reporting, the DBFlow database,
 * activity lifecycle counting, and receivers for battery and connectivity broadcasts. Static
 * accessors expose the battery checker, the analytics tracker, the last resumed activity and
 * whether any activity is started or resumed, all fed by onCreate and the nested ActivityTracker.
 * getTracker and setCodeInputCallback use objects that onCreate creates, so onCreate must run
 * first.
 */
package com.quanenia.level.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import io.fabric.sdk.android.Fabric;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.callbacks.AppComponent;
import com.quanenia.level.callbacks.BleCallbackAdapter;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.battery.BatteryChecker;
import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.networkandgpshandler.NetworkBroadcastReceiver;
import com.quanenia.level.receiver.SendBatteryStatusReceiver;

public class LevelApplication extends Application
{
    private static BatteryChecker session;
    private static Tracker tracker;
    private BleCallbackAdapter bleCallbacks;
    private SendBatteryStatusReceiver batteryReceiver;
    private static GoogleAnalytics analytics;

    public static BatteryChecker getBatteryChecker()
    {
        return session;
    }

    public static boolean isAppVisible()
    {
        return ActivityTracker.isVisible();
    }

    public static boolean isAppResumed()
    {
        return ActivityTracker.isResumed();
    }

    /**
     * Set on each resume and never cleared, so it holds the most recently resumed activity, which
     * may since have paused or finished.
     */
    private static android.app.Activity currentActivity;

    public static android.app.Activity getCurrentActivity()
    {
        return currentActivity;
    }

    /**
     * Synchronized so that first calls racing each other build one tracker from the global_tracker
     * config; later calls return the cached tracker.
     */
    synchronized public static Tracker getTracker()
    {
        if (tracker == null)
        {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }


    /**
     * Counts events across all activities instead of keeping a flag, because when one activity
     * opens another the new one starts before the old one stops. Example: A started (1 start), B
     * started (2), A stopped (1 stop), and 2 > 1, so the app stays visible through the switch.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks
    {
        private static int resumeCount;
        private static int pauseCount;
        private static int startCount;
        private static int stopCount;

        private static boolean isVisible()
        {
            return startCount > stopCount;
        }

        private static boolean isResumed()
        {
            return resumeCount > pauseCount;
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, Bundle bundle)
        {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity)
        {
            startCount++;
        }

        @Override
        public void onActivityResumed(android.app.Activity activity)
        {
            // The last-used time is refreshed only while the stored session has not expired, so
            // returning to the app does not extend an expired session.
            currentActivity = activity;
            resumeCount++;
            if (!UserSessionStore.create(activity).isSessionExpired())
                UserSessionStore.create(activity).updateLastUsed();
        }

        @Override
        public void onActivityPaused(android.app.Activity activity)
        {
            pauseCount++;
        }

        @Override
        public void onActivityStopped(android.app.Activity activity)
        {
            stopCount++;
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, Bundle bundle)
        {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity)
        {
        }
    }

    /**
     * Replaces the single listener that the adapter forwards BLE events to; passing null stops
     * forwarding.
     */
    public void setCodeInputCallback(AppComponent codeInputCallback)
    {
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$  LevelApplication setCodeInputCallback  $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        this.bleCallbacks.setEventListener(codeInputCallback);
    }

    @Override
    public void onCreate()
    {
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$  LevelApplication   $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
        Intent serviceIntent = new Intent(this, BleManager.class);
        serviceIntent.putExtra("APP_STARTING", true);
        // From API 26, a service started while the app may be in the background must be started as
        // a foreground service, which must then call startForeground.
        if (android.os.Build.VERSION.SDK_INT >= 26)
        {
            startForegroundService(serviceIntent);
        }
        else
        {
            startService(serviceIntent);
        }
        Fabric.with(this, new Crashlytics());
        FlowManager.init(new FlowConfig.Builder(this).build());
        // Registered during Application.onCreate, before any activity exists, so the counters
        // start at zero and see every event.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        bleCallbacks = new BleCallbackAdapter(this);

        if (UserSessionStore.create(this).getUser() != null)
        {
            System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$  LevelApplication  1 $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            registerBatteryReceiver();
        }

        // getBatteryChecker returns null until this line has run.
        session = new BatteryChecker();
        // Neither broadcast reaches a receiver declared only in the manifest.
        registerReceiver(new NetworkBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The battery logs are sent for a signed-in user only: at start when one is stored, or once a
     * sign-in completes. Registered once per process.
     */
    public void registerBatteryReceiver()
    {
        // The null check makes repeat calls, such as one after a later sign-in, do nothing. The
        // battery broadcast is sticky, so the new receiver gets the current battery state at once.
        if (batteryReceiver == null)
        {
            batteryReceiver = new SendBatteryStatusReceiver();
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }
}
