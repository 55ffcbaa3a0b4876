/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a firmware query.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class QueryFirmwareEvent extends BaseDeviceEvent {

    public QueryFirmwareEvent(String output) {
        super(output);
    }
}
