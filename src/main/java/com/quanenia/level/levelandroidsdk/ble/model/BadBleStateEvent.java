/*
 * Device event that carries a MAC address through BaseDeviceEvent, plus a moto flag.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.event.BaseDeviceEvent;

public class BadBleStateEvent extends BaseDeviceEvent {

    private boolean moto;

    /**
     * Leaves moto false.
     */
    public BadBleStateEvent(String macAddress) {
        super(macAddress);
    }

    public BadBleStateEvent(String macAddress, boolean isMoto) {
        super(macAddress);
        moto = isMoto;
    }

    public boolean isMoto() {
        return moto;
    }

    public void setMoto(boolean moto) {
        this.moto = moto;
    }
}
