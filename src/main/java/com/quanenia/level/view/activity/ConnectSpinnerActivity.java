/*
 * Runs one device connection attempt behind a spinner. onCreate reads the access code and the
 * calling screen from the intent, registers an observer on a new DeviceClient, sends the code and
 * arms a 30-second timer. An accepted code cancels the timer and swaps this screen for the success
 * screen. A rejected code or the expiring timer passes an error string and the return screen to
 * setPendingTarget. Both error paths share the errorShown flag, so whichever reports second skips
 * its report.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.quanenia.level.R;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;

public class ConnectSpinnerActivity extends SpinnerActivity {

    private final String logTag = "ConnectSpinnerActivity";

    private DeviceClient deviceClient;
    private String accessCode;
    /**
     * Holds a Class object chosen in onCreate, which showError hands to setPendingTarget together
     * with the message id.
     */
    private Object destination;
    /**
     * Set only by showError and checked by both failure paths before they report.
     */
    private boolean errorShown;
    private final int timeoutMillis = 30000;
    /**
     * Counts onConnected calls; from the second call on, accessCode is cleared.
     */
    private int connectCount = 0;

    private Handler timeoutHandler = new Handler();

    private DeviceStateObserverCallbacks observerCallbacks = new DeviceStateObserverCallbacks() {
        @Override
        public void onAccessCodeAccepted() {
            Log.d(logTag, "ACCESS CODE ACCEPTED!!!");
            deviceClient.unregisterDeviceCallbacks();
            openSuccessScreen();
        }

        @Override
        public void onAccessCodeCodeNotNeeded() {
            Log.d(logTag, "ACCESS CODE NOT NEEDED!!!");
        }

        @Override
        public void onAccessCodeFailed() {
            Log.d(logTag, "ACCESS CODE FAILED!!!");
            deviceClient.unregisterDeviceCallbacks();
            if (!errorShown) {
                showError(R.string.qr_code_error);
            }
        }

        @Override
        public void onAccessCodeRequired() {
        }

        @Override
        public void onConnected() {
            Log.d(logTag, "On Connect!!!! Access Code present: " + (accessCode != null));
            // A null accessCode, either never passed in or cleared by an earlier repeat
            // connection, drops the observer at this point.
            if (accessCode == null) {
                deviceClient.unregisterDeviceCallbacks();
            }
            // On a repeated connection the access code is no longer sent
            connectCount++;
            // Example: the first connect gives count 1 and keeps the code; the second gives count
            // 2 and clears it, so a third connect unregisters at the null check above.
            if (connectCount > 1) {
                accessCode = null;
            }

        }

        @Override
        public void onDeviceReady() {
            Log.d(logTag, "DEVICE READY!!!");
        }

        @Override
        public void onDisconnect() {
            Log.d(logTag, "Disconnected!!!");
        }
    };

    /**
     * The flag is set before the hand-off, so a later timer run or failure callback sees it and
     * stays silent.
     */
    private void showError(int stringId) {
        errorShown = true;
        setPendingTarget(stringId, destination);
    }

    private void openSuccessScreen() {
        // The timeout no longer applies once the code is accepted.
        timeoutHandler.removeCallbacksAndMessages(null);
        // finish only schedules this activity to close, so the startActivity call that follows
        // still runs.
        finish();
        Intent intent = new Intent(this, GlassConnectionSuccessActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is cast to String; if it is absent, null is sent to the device client as is.
        accessCode = (String) intent.getSerializableExtra("accessCode");
        String spinnerSource = (String) intent.getSerializableExtra("spinnerSource");
        // Any source other than QRCodeActivity's class name sends errors back to
        // BlinkToLinkActivity.
        if (spinnerSource.equals(QRCodeActivity.class.getName())) {
            destination = QRCodeActivity.class;
        } else {
            destination = BlinkToLinkActivity.class;
        }

        Log.d(logTag, "creating device client $$!!@@");
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(observerCallbacks);
        deviceClient.registerClient();

        // The code is sent at once, and its outcome arrives only through observerCallbacks.
        deviceClient.sendAccessCode(accessCode);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "Timer Expired!!!");
                deviceClient.unregisterDeviceCallbacks();
                Log.d(logTag, "@#@#@#@# " + errorShown);
                // The no-device error is reported only if an access-code failure has not reported
                // first.
                if (!errorShown) showError(R.string.no_device_error);
            }
        };
        // Give 30 seconds for Spinner Activity
        timeoutHandler.postDelayed(r, timeoutMillis);

    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message on the handler stops the timer from firing after the
        // activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        deviceClient.unregisterDeviceCallbacks();
        super.onDestroy();
    }

}
