/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a bond event.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class BondEvent extends BaseDeviceEvent {

    public BondEvent(String output) {
        super(output);
    }
}
