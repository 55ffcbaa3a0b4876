/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks transmit control being turned
 * on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class TransmitControlOnEvent extends BaseDeviceEvent {

    public TransmitControlOnEvent(String output) {
        super(output);
    }
}
