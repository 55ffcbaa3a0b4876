/*
 * BaseDeviceEvent subtype with no fields of its own; only its class marks it as a battery-level
 * message.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class BatteryLevelEvent extends BaseDeviceEvent {

    public BatteryLevelEvent(String output) {
        super(output);
    }
}
