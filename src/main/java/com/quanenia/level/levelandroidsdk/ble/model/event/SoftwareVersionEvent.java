/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a software version.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SoftwareVersionEvent extends BaseDeviceEvent {

    public SoftwareVersionEvent(String output) {
        super(output);
    }
}
