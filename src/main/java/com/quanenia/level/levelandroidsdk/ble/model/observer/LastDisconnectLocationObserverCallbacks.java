package com.quanenia.level.levelandroidsdk.ble.model.observer;

import com.quanenia.level.levelandroidsdk.model.LastLocation;

/**
 * Callbacks to be implemented when interested in the last known location disconnection from device
 */
public interface LastDisconnectLocationObserverCallbacks extends BaseDeviceObserverCallbacks
{

    /**
     * Called when device notifies on last known position
     *
     * @param lastLocation position from which device got disconnected
     */
    void onLastUserLocation(LastLocation lastLocation);

}
