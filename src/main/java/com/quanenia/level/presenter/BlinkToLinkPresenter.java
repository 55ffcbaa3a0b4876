/*
 * Turns Bluetooth device-client events into view actions for the link-up screen. These actions are
 * access-code prompts, accept and fail messages, a Bluetooth-off message and, when no code is
 * needed, routing to the first unfinished profile step. start() builds the DeviceClient, attaches
 * both callback objects and registers it. resume() attaches and registers again on that same
 * client, and stop() unregisters its device callbacks. The client exists only after start(), so
 * resume() or stop() before it would dereference null.
 */
package com.quanenia.level.presenter;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.model.User;

import java.util.Date;

public class BlinkToLinkPresenter implements Presenter {

    private static final String TAG = BlinkToLinkPresenter.class.getSimpleName();
    /**
     * Package-private so BlinkToLinkPresenter_MembersInjector can set it; it is read only in
     * onAccessCodeCodeNotNeeded.
     */
    User user;
    private BlinkToLinkView view;
    private DeviceClient deviceClient;

    /**
     * State callbacks the client calls into; onConnected and onDisconnect are empty, so connecting
     * or disconnecting alone changes nothing on screen.
     */
    private DeviceStateObserverCallbacks deviceStateCallbacks =new DeviceStateObserverCallbacks() {
        @Override
        public void onDeviceReady() {
            Log.e(TAG, " $$$$$$$$$$$$$$$$$ BLT onDeviceReady  $$$$$$$$$$$$$$$$$");

        }

        @Override
        public void onAccessCodeRequired() {
            Log.e(TAG, " $$$$$$$$$$$$$$$$$ onInputLedCode  $$$$$$$$$$$$$$$$$");
            view.showAccessCodeInput();
            view.showError();

        }

        // Checks run in order: name, then birthdate, email and gender, then goal 0, then charity.
        // A missing charity calls openCharityChooser, not a home screen. The injected user must be
        // set before this fires.
        @Override
        public void onAccessCodeCodeNotNeeded() {
            String name = user.getName();
            String email = user.getEmail();
            Date birthdate = user.birthDateAsDate();
            String gender = user.getGender();
            String charity = user.getCharity();
            int goal = user.getBaseGoal();
            if ((name == null) || name.isEmpty()) {
                view.openNameSetup();
            } else if ((birthdate == null) || (email == null || email.isEmpty()) || (gender == null || gender.isEmpty())) {
                view.openBirthdateSetup();
            } else if ((goal == 0)) {
                view.openGoalSetup();
            } else if ((charity == null || charity.isEmpty())) {
                view.openCharityChooser();
            } else {
                view.openHome();
            }
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onAccessCodeAccepted() {
            Log.e(TAG, " $$$$$$$$$$$$$$$$$ onLedCodeAccepted  $$$$$$$$$$$$$$$$$");
            view.showCodeAccepted();

        }

        @Override
        public void onAccessCodeFailed() {
            Log.e(TAG, " $$$$$$$$$$$$$$$$$ In onLedCodeFailed $$$$$$$$$$$$$$$$$");
            view.showCodeFailed();
        }

        @Override
        public void onDisconnect() {

        }
    };
    /**
     * Adapter-state callbacks; only the Bluetooth-off case reaches the view, while a device with
     * no Bluetooth gets no response here.
     */
    private BleObserversCallbacks bleCallbacks=new BleObserversCallbacks() {
        @Override
        public void onBluetoothNotOn() {

            view.showBluetoothOffMessage();
        }

        @Override
        public void onBluetoothNotAvailable() {

        }
    };

    public BlinkToLinkPresenter(BlinkToLinkView view) {
        this.view = view;
    }

    @Override
    public void start() {
        Log.e(TAG, " $$$$$$$$$$$$$$$$$ In BlinkToLinkCreate $$$$$$$$$$$$$$$$$");
        Log.d(TAG, "creating device client $$!!@@");
        // Each start() replaces the client reference with a new instance.
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(bleCallbacks);
        deviceClient.addObserverCallbacks(deviceStateCallbacks);

        deviceClient.registerClient();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        Log.e(TAG, "$$$$$$$$$$$$$$$$$ In BlinkToLinkResume $$$$$$$$$$$$$$$$$");
        // Reuses the client built in start() and the same two callback instances, then registers
        // that client again.
        deviceClient.addObserverCallbacks(bleCallbacks);

        deviceClient.addObserverCallbacks(deviceStateCallbacks);
        deviceClient.registerClient();

    }

    @Override
    public void stop() {
        Log.e(TAG, "$$$$$$$$$$$$$$$$$ In BlinkToLinkDestroy $$$$$$$$$$$$$$$$$");
        // The client reference is kept, so a later resume() can attach and register on it again.
        deviceClient.unregisterDeviceCallbacks();
    }

    public interface BlinkToLinkView {
        void showBluetoothOffMessage();

        void openCharityChooser();

        void openGoalSetup();

        void openHome();

        void showCodeAccepted();

        void showError();

        void openBirthdateSetup();

        void openNameSetup();

        void showAccessCodeInput();

        void showCodeFailed();

    }

}
