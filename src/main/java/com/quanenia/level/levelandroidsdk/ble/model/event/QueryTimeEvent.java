/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a time query.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class QueryTimeEvent extends BaseDeviceEvent {

    public QueryTimeEvent(String output) {
        super(output);
    }
}
