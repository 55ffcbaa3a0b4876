package com.quanenia.level;

import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.LevelDevice;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each test starts with the app's process-wide state as a new process has it: Robolectric keeps
 * the statics of app classes from one test to the next (the BLE link and its queues, the event
 * bus and who is on it, ButterKnife's click gate, the activity counts that tell whether the app
 * is visible, the snackbar queue, the cached user, token and steps). Registered in META-INF/services; Robolectric calls it before each test's application.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Waits until a BLE command thread whose flag was cleared has ended. */
    public static void awaitStoppedCommandThread() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().endsWith(".BleCommandThread")) {
                    try {
                        thread.getKey().join(5000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(BleManager.class, "adapter", null);
        ReflectionHelpers.setStaticField(BleManager.class, "levelDevice", null);
        ReflectionHelpers.setStaticField(BleManager.class, "observers", new HashMap<>());
        ReflectionHelpers.setStaticField(BleManager.class, "messages", new ArrayList<>());
        ReflectionHelpers.setStaticField(BleManager.class, "lastLocation", null);
        LevelDevice.commandQueue.clear();
        LevelDevice.clientCommands.clear();
        LevelDevice.sentCommand = null;
        LevelDevice.frameInfo = null;
        // An earlier test's command thread ends within its 100 ms poll; one still polling would
        // take commands from this test's queue once a new thread sets the flag again.
        LevelDevice.runCommandThread = false;
        awaitStoppedCommandThread();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife drops every click after one whose re-enabling post an earlier test's looper never ran
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(BleManager.class.getClassLoader(),
                "butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        for (String count : new String[]{"resumeCount", "pauseCount", "startCount", "stopCount"}) {
            ReflectionHelpers.setStaticField(app("application.LevelApplication$ActivityTracker"), count, 0);
        }
        ReflectionHelpers.setStaticField(app("widget.SnackbarManager"), "instance", null);
        ReflectionHelpers.setStaticField(app("data.UserSessionStore"), "cachedUser", null);
        ReflectionHelpers.setStaticField(app("api.AuthInterceptor"), "authToken", null);
        ReflectionHelpers.setStaticField(app("model.UserActivity"), "cachedSteps", null);
        ReflectionHelpers.setStaticField(app("model.UserHourActivity"), "cachedSteps", null);
    }

    private static Class<?> app(String name) {
        return ReflectionHelpers.loadClass(BleManager.class.getClassLoader(), "com.quanenia.level." + name);
    }
}
