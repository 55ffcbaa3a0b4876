/*
 * BaseDeviceEvent subtype with no fields of its own; only its class marks it as a battery-state
 * message.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class BatteryStateEvent extends BaseDeviceEvent {

    public BatteryStateEvent(String output) {
        super(output);
    }
}
