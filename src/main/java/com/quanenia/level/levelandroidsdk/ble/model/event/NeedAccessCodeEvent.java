/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a needed access code.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class NeedAccessCodeEvent extends BaseDeviceEvent {

    public NeedAccessCodeEvent(String output) {
        super(output);
    }
}
