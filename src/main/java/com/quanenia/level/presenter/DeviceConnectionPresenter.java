/*
 * Presenter for the device connection screen, built on the shared login flow. start subscribes to
 * the event bus, gives the view its listener and pushes the stored state to the view's
 * authenticator. It then creates and registers a DeviceClient. Authentication results go straight
 * to BaseUserPresenter's handling. stop clears the bus and unregisters the device callbacks.
 */
package com.quanenia.level.presenter;

import android.util.Log;

import com.quanenia.level.callbacks.AppComponent;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;

public class DeviceConnectionPresenter extends BaseUserPresenter
        implements ResultCallback, Presenter {
    private static final String TAG = DeviceConnectionPresenter.class.getSimpleName();
    private DeviceStateObserverCallbacks deviceCallbacks;
    private  AppComponent listener;

    public DeviceConnectionPresenter(BasePresenterView view) {
        super(view);
        // Every callback in both anonymous sets has an empty body, so device and sync events reach
        // this presenter but change nothing.
        listener = new AppComponent() {

            @Override
            public void onSyncFinished() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onSyncStarted() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onStep(Step step) {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onSyncFailed() {

            }
        };
        deviceCallbacks = new DeviceStateObserverCallbacks() {
            @Override
            public void onAccessCodeAccepted() {

            }

            @Override
            public void onAccessCodeCodeNotNeeded() {

            }

            @Override
            public void onAccessCodeFailed() {

            }

            @Override
            public void onAccessCodeRequired() {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onDeviceReady() {

            }

            @Override
            public void onDisconnect() {

            }
        };
    }

    /**
     * Hands the event bus and the given value to the view, which creates the email authenticator
     * with them.
     */
    private void showDeviceState(int deviceReady) {
        view.createEmailAuthenticator(eventBus, deviceReady);
    }

    /**
     * deviceClient is created here, so stop() and loadUser's device check require start to have
     * run. The device state is bound before the client exists.
     */
    @Override
    public void start() {
        // Subscribing first lets results posted by the authenticator that refreshDeviceState
        // creates reach onResult.
        eventBus.subscribe(this);
        view.setListener(listener);
        refreshDeviceState();
        Log.d(TAG, "creating device client $$!!@@");
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(deviceCallbacks);
        deviceClient.registerClient();

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        eventBus.clear();
        deviceClient.unregisterDeviceCallbacks();
    }

    @Override
    public void onResult(Result event) {
        // Delegates entirely to the shared login handling.
        super.onResult(event);
    }

    public void refreshDeviceState() {

        // The screen name must equal an Environment constant name. Its code is stored and then
        // read back, so stepGoal equals that code whenever preferences is set.
        setCharityUnit(view.getScreenName());

        if (preferences != null) {
            stepGoal = preferences.getAuthIdentifier();
        }

        showDeviceState(stepGoal);
    }
}
