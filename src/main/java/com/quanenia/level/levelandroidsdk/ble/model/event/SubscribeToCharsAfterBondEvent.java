/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks subscribing to
 * characteristics after bonding.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SubscribeToCharsAfterBondEvent extends BaseDeviceEvent {

    public SubscribeToCharsAfterBondEvent(String output) {
        super(output);
    }
}
