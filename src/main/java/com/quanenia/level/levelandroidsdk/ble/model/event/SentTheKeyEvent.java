/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks that the key was sent.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SentTheKeyEvent extends BaseDeviceEvent {

    public SentTheKeyEvent(String output) {
        super(output);
    }
}
