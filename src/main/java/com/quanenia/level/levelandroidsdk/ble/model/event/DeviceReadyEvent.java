/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks device readiness.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class DeviceReadyEvent extends BaseDeviceEvent {

    public DeviceReadyEvent(String output) {
        super(output);
    }
}
