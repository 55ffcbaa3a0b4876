/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a firmware event.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class FirmwareEvent extends BaseDeviceEvent {

    public FirmwareEvent(String output) {
        super(output);
    }
}
