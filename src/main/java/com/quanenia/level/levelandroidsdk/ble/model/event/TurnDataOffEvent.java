/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks turning data off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class TurnDataOffEvent extends BaseDeviceEvent {

    public TurnDataOffEvent(String output) {
        super(output);
    }
}
