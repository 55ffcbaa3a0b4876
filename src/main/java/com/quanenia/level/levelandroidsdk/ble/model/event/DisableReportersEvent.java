/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks disabling reporters.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class DisableReportersEvent extends BaseDeviceEvent {

    public DisableReportersEvent(String output) {
        super(output);
    }
}
