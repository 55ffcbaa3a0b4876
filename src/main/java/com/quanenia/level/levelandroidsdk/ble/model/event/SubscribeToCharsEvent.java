/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks subscribing to
 * characteristics.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SubscribeToCharsEvent extends BaseDeviceEvent {

    public SubscribeToCharsEvent(String output) {
        super(output);
    }
}
