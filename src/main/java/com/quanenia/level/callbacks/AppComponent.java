package com.quanenia.level.callbacks;

import com.quanenia.level.levelandroidsdk.ble.model.Step;

/**
 * Listener for the glasses' link and sync, set through LevelApplication.setCodeInputCallback and
 * called by BleCallbackAdapter. The link and access-code calls do nothing unless overridden.
 */
public interface AppComponent
{
    void onStarted();

    void onStopped();

    void onConnected();

    void onDisconnected();

    void onSyncStarted();

    void onSyncFinished();

    void onSyncFailed();

    void onStep(Step step);

    default void onDeviceReady() {}

    default void onBluetoothNotAvailable() {}

    default void onBluetoothNotOn() {}

    default void onCodeRequired() {}

    default void onCodeNotNeeded() {}

    default void onCodeAccepted() {}

    default void onCodeFailed() {}
}
