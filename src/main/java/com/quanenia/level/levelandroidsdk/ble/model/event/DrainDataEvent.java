/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks draining data.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class DrainDataEvent extends BaseDeviceEvent {

    public DrainDataEvent(String output) {
        super(output);
    }
}
