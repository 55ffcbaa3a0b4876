/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks sending an acknowledgement.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SendAckEvent extends BaseDeviceEvent {

    public SendAckEvent(String output) {
        super(output);
    }
}
