/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks setting the time.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SetTimeEvent extends BaseDeviceEvent {

    public SetTimeEvent(String output) {
        super(output);
    }
}
