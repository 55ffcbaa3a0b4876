/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks enabling reporters.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class EnableReportersEvent extends BaseDeviceEvent {

    public EnableReportersEvent(String output) {
        super(output);
    }
}
