/*
 * Base activity that keeps a connection and battery icon in the options menu in step with a
 * glasses device. onCreate builds a DeviceClient and attaches three observers; onPause unregisters
 * device callbacks; onResume reattaches them, registers the client, reads the Bluetooth adapter
 * and then either starts a five-second connecting countdown or asks for battery level and state.
 * Observer callbacks, the countdown and updateBatteryIcon all end in setConnectionIcon, which does
 * nothing until onCreateOptionsMenu has stored the menu. The fields bluetoothOn, chargingState,
 * batteryLevel and connectionTimer carry state between those callbacks. A user-disconnect flag
 * kept in shared preferences blocks battery requests and most battery icons.
 */
package com.quanenia.level.view.activity;

import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanenia.level.R;
import com.quanenia.level.application.LevelApplication;
import com.quanenia.level.battery.BatteryChecker;
import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBatteryObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;

/**
 * Activities that need to check for Glass Connection state should extend
 * this class.
 * <p>
 * It updates the connection and battery icon in the menu.
 */
public abstract class GlassConnectionActivity extends NotificationActivity {

    private static final String TAG = GlassConnectionActivity.class.getSimpleName();
    /**
     * Created in onCreate, so subclasses must not use it before calling super.onCreate.
     */
    protected DeviceClient deviceClient;
    /**
     * Stored on the first onCreateOptionsMenu call; while it is null every setConnectionIcon call
     * is dropped.
     */
    private Menu menu;
    /**
     * Holds the one countdown that may run; every path that starts a new one cancels this first.
     */
    private CountDownTimer connectionTimer;
    /**
     * Non-null means charging: battery state 1 sets it and state 2 clears it, and isCharging only
     * tests it for null.
     */
    private BatteryState chargingState;
    /**
     * Starts true, is set false by bleObserver, set true by onConnected and recomputed from the
     * adapter in each onResume.
     */
    private boolean bluetoothOn = true;
    // -999 means the battery level is not known yet
    private int batteryLevel = -999;
    /**
     * True only after updateBatteryIcon sees a level of 20 or less; a charging report resets it to
     * false.
     */
    private boolean lowBattery;
    private static boolean userDisconnected;
    /**
     * Both callbacks mark Bluetooth as off, so a running countdown shows the disconnected icon and
     * cancels itself on its next tick.
     */
    private BleObserversCallbacks bleObserver = new BleObserversCallbacks() {
        @Override
        public void onBluetoothNotAvailable() {
            Log.d(TAG, "onBluetoothNotAvailable");
            bluetoothOn = false;
            setConnectionIcon(R.drawable.glasses_disconnected_header);
        }

        @Override
        public void onBluetoothNotOn() {
            Log.d(TAG, "onBluetoothNotOn");
            bluetoothOn = false;
            setConnectionIcon(R.drawable.glasses_disconnected_header);
        }
    };
    private DeviceBatteryObserverCallbacks batteryObserver = new DeviceBatteryObserverCallbacks() {
        @Override
        public void onBatteryReport(BatteryReport batteryReport) {
        }

        @Override
        public void onBatteryState(BatteryState batteryState) {
            // Example: state 1 sets charging and shows the charging icon; a later state 2 with a
            // stored level of 50 and no disconnect flag clears charging and redraws the two-bar
            // icon.
            switch (batteryState.getState()) {
                case 2:
                    chargingState = null;
                    // Boolean.valueOf is false for a null or any string other than "true" (case
                    // ignored), so a missing flag counts as not disconnected.
                    if (batteryLevel != -999 &&
                            !Boolean.valueOf(SharedPreferencesHelper.getString(getApplicationContext(), LevelDevice.USER_DISCONNECT_FLAG))) {
                        updateBatteryIcon(batteryLevel);
                    }
                    break;
                case 4:
                    // State 4 shows the full-battery icon whatever the stored level is.
                    setConnectionIcon(R.drawable.battery_3_header);
                    break;
                case 1:
                    // chargingState stays set until state 2 is reported, so while charging
                    // onBatteryLevel only stores the level and does not change the icon.
                    chargingState = BatteryState.Charging;
                    setConnectionIcon(R.drawable.battery_charging_header);
                    lowBattery = false;
                    break;
            }
        }

        @Override
        public void onBatteryLevel(int level) {
            // The level is stored even while charging, so a later state 2 report can redraw the
            // right icon from it.
            batteryLevel = level;
            // Update the connection state as long as the state isn't charging. If
            // it is we will get it from onBatteryState() above
            if (!isCharging()) {
                if (!Boolean.valueOf(SharedPreferencesHelper.getString(getApplicationContext(), LevelDevice.USER_DISCONNECT_FLAG))){
                    updateBatteryIcon(level);
                }

            }
        }
    };
    private DeviceStateObserverCallbacks stateObserver = new DeviceStateObserverCallbacks() {

        @Override
        public void onDisconnect() {
            // Cancels any running countdown before startConnectingCountdown starts a new one, so two
            // timers never change the icon at once.
            setConnectionIcon(R.drawable.glasses_disconnected_header);
            userDisconnected = false;

            // Cancel the timer if any.
            if (connectionTimer != null) {
                connectionTimer.cancel();
            }

            // If the user hasn't manually disconnected the device and bluetooth is on, show the connecting state
            if (!isUserDisconnected() && bluetoothOn && LevelApplication.isAppResumed()) {
                startConnectingCountdown();
            }
        }

        @Override
        public void onAccessCodeFailed() {
            Log.d(TAG, "onAccessCodeFailed");
        }

        @Override
        public void onDeviceReady() {

            // Get charging info
            if (!isUserDisconnected()) {
                deviceClient.getBatteryLevel();
                deviceClient.getBatteryState();
            }

        }

        @Override
        public void onAccessCodeCodeNotNeeded() {
            Log.d(TAG, "onAccessCodeCodeNotNeeded");
        }

        @Override
        public void onAccessCodeAccepted() {
            Log.d(TAG, "onAccessCodeAccepted");
        }

        @Override
        public void onAccessCodeRequired() {
            // The access-code screen opens only when the app is resumed and the current activity
            // is a DrawerActivity or ToolbarActivity; otherwise the request is ignored.
            if (LevelApplication.isAppResumed() &&
                    (LevelApplication.getCurrentActivity() instanceof DrawerActivity ||
                            LevelApplication.getCurrentActivity() instanceof ToolbarActivity)) {
                startActivity(new Intent(getApplicationContext(), BlinkToLinkActivity.class));
            }
        }

        @Override
        public void onConnected() {
            // Setting bluetoothOn again lets a later disconnect start the countdown once more.
            bluetoothOn = true;
            // Get charging info
            if (!isUserDisconnected()) {
                deviceClient.getBatteryLevel();
                deviceClient.getBatteryState();
            }
        }
    };

    /**
     * Returns false only when the current activity is a GlassRequiredActivity that is not also a
     * DrawerActivity.
     */
    private boolean mayShowConnecting() {
        return LevelApplication.getCurrentActivity() instanceof DrawerActivity ||
                !(LevelApplication.getCurrentActivity() instanceof GlassRequiredActivity);
    }

    private boolean isCharging() {
        if (null != chargingState) {
            return true;
        }
        return false;
    }

    private void startConnectingCountdown() {
        // Posting to the main looper binds the CountDownTimer's internal Handler to the main
        // thread, whichever thread reaches this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setConnectionIcon(R.drawable.connection_glasses);
                if (connectionTimer != null) {
                    connectionTimer.cancel();
                }
                if (bluetoothOn) {
                    // Ticks about every second for five seconds; if the device connects at two
                    // seconds, that tick cancels the timer, onFinish never runs and the icon is
                    // left to the observers.
                    connectionTimer = new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            if (!bluetoothOn) {
                                setConnectionIcon(R.drawable.glasses_disconnected_header);
                                cancel();
                            } else {
                                if (deviceClient.isConnected()) {
                                    cancel();
                                } else {
                                    setConnectionIcon(R.drawable.connection_glasses);
                                }
                            }
                        }

                        public void onFinish() {
                            // Still unconnected after five seconds, so the spinner gives way to
                            // the disconnected icon.
                            if (!deviceClient.isConnected()) {
                                setConnectionIcon(R.drawable.glasses_disconnected_header);
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Finds the icon views inside the menu item's action view and posts the change to the icon
     * view so it runs on its UI thread. The connecting drawable shows the spinner arrows with an
     * endlessly repeating animation, started only when the arrows are hidden so that the
     * tick-by-tick calls don't restart it. Any other drawable hides the arrows and clears their
     * animation.
     */
    public void setConnectionIcon(final int drawableId) {
        if (menu  != null && menu.findItem(R.id.connection_icon_container) != null) {
            LinearLayout ic = (LinearLayout) menu.findItem(R.id.connection_icon_container).getActionView();
            final ImageView connectingIcon = ic.findViewById(R.id.connecting_to_glasses);
            final ImageView spinnerArrows = ic.findViewById(R.id.connection_spinner_arrows);
            final Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), drawableId);
            final Animation connectionAnimation = AnimationUtils.loadAnimation(this, R.anim.connection_spinner);
            connectingIcon.post(new Runnable() {
                @Override
                public void run() {
                    connectingIcon.setImageDrawable(drawable);
                    if (drawableId == R.drawable.connection_glasses) {
                        if (spinnerArrows.getVisibility() == View.INVISIBLE) {
                            Log.d("SETTING ANIMATION", "Starting animation");
                            spinnerArrows.setVisibility(View.VISIBLE);
                            // Set the repeat count to infinity
                            connectionAnimation.setRepeatCount(Animation.INFINITE);
                            spinnerArrows.startAnimation(connectionAnimation);
                        }
                    }

                    if (drawableId != R.drawable.connection_glasses) {
                        spinnerArrows.setVisibility(View.INVISIBLE);
                        spinnerArrows.clearAnimation();
                    }
                }
            });
        }
    }

    /**
     * Runs the battery checker's notification test first and then picks an icon by level: 20 or
     * below is low, up to 33.33 is one bar, up to 66.66 is two bars, and anything higher is full
     * unless the disconnect flag is set.
     */
    public void updateBatteryIcon(int level) {
        Log.d("BATTFROMBACKABLE","");
        BatteryChecker batteryChecker = LevelApplication.getBatteryChecker();
        if (batteryChecker.shouldNotifyLevel(this, level)) {
            batteryChecker.notifyLevel(GlassConnectionActivity.this, level);
        }
        // The int level is compared with decimal bounds, so 33 gives one bar, 34 and 66 give two
        // bars and 67 gives three.
        if (level <= 20) {
            lowBattery = true;
            setConnectionIcon(R.drawable.battery_low_header);
        } else if (level <= 33.33) {
            lowBattery = false;
            setConnectionIcon(R.drawable.battery_1_header);
        } else if (level <= 66.66) {
            lowBattery = false;
            setConnectionIcon(R.drawable.battery_2_header);
        } else {
            // The full battery icon is not shown when the user disconnected the device.
            if (!Boolean.valueOf(SharedPreferencesHelper.getString(getApplicationContext(), LevelDevice.USER_DISCONNECT_FLAG))) {
                lowBattery = false;
                setConnectionIcon(R.drawable.battery_3_header);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are attached here and again in each onResume, after onPause has
        // unregistered device callbacks.
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(batteryObserver);
        deviceClient.addObserverCallbacks(bleObserver);
        deviceClient.addObserverCallbacks(stateObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflating and the battery requests happen only on the first call; later calls keep the
        // stored menu.
        if (this.menu == null) {
            getMenuInflater().inflate(R.menu.glass_connection_menu, menu);
            this.menu = menu;
            // In cases where the user disconnect the device,
            // force to show the disconnected icon

            if (!isUserDisconnected()) {
                // Get charging info
                deviceClient.getBatteryState();
                deviceClient.getBatteryLevel();
            }
        }

        // Icons set before the menu existed were dropped, so the disconnected state is redrawn
        // here when Bluetooth is off and no device is connected.
        if (!bluetoothOn && !deviceClient.isConnected()) {
            setConnectionIcon(R.drawable.glasses_disconnected_header);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        deviceClient.unregisterDeviceCallbacks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceClient.addObserverCallbacks(batteryObserver);
        deviceClient.addObserverCallbacks(bleObserver);
        deviceClient.addObserverCallbacks(stateObserver);
        deviceClient.registerClient();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter, meaning the device has no Bluetooth, counts as Bluetooth off.
        bluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

        // The countdown runs only when nothing is connected, the user did not disconnect,
        // Bluetooth is on, the app is resumed and the current activity may show connecting.
        if (!deviceClient.isConnected() && !isUserDisconnected() &&
                bluetoothOn && LevelApplication.isAppResumed() &&
                mayShowConnecting()) {
            // With no bond or no saved device name, this activity closes and BlinkToLinkActivity
            // opens.
            if (!deviceClient.isConnected() && (!deviceClient.isBonded() ||
                    SharedPreferencesHelper.getString(BleManager.getSharedContext(), "SAVED_DEVICE_NAME") == null)) {
                finish();
                startActivity(new Intent(getApplicationContext(), BlinkToLinkActivity.class));
            }
            if (connectionTimer != null) {
                connectionTimer.cancel();
            }
            startConnectingCountdown();
        } else {
            // Reached when connected or when any condition above fails, so the icon is refreshed
            // from fresh battery data.
            deviceClient.getBatteryLevel();
            deviceClient.getBatteryState();
        }
    }

    protected boolean isLowBattery() {
        return lowBattery;
    }

    /**
     * Every caller that checks the flag also triggers a redraw of the disconnected icon when the
     * flag reads true.
     */
    public boolean isUserDisconnected() {
        // When the user disconnected the device, the disconnected icon is shown.
        String user_disconnect = SharedPreferencesHelper.getString(getApplicationContext(), LevelDevice.USER_DISCONNECT_FLAG);
        if (user_disconnect != null && Boolean.valueOf(user_disconnect)) {
            setConnectionIcon(R.drawable.glasses_disconnected_header);
            return true;
        }
        return false;
    }

    /**
     * Used by ToolbarActivity.logout.
     */
    public void disconnectDevice(){
        deviceClient.disconnect();
    }
}
