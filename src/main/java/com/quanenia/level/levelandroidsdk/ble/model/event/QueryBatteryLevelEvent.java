/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a battery-level query.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class QueryBatteryLevelEvent extends BaseDeviceEvent {

    public QueryBatteryLevelEvent(String output) {
        super(output);
    }
}
