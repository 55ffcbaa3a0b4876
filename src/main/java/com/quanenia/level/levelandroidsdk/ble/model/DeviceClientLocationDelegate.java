/*
 * Callback interface that receives the user's last known location.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.model.LastLocation;

public interface DeviceClientLocationDelegate {
    void onLastUserLocation(LastLocation lastLocation);
}
