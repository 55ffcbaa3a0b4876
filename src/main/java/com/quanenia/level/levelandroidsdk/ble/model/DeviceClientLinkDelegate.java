/*
 * Callback interface for device readiness and each LED code prompt or outcome.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientLinkDelegate {
    void onDeviceReady();
    void onInputLedCode();
    void onLedCodeFailed();
    void onLedCodeAccepted();
    void onLedCodeNotNeeded();
}
