/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a data query.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class QueryDataEvent extends BaseDeviceEvent {

    public QueryDataEvent(String output) {
        super(output);
    }
}
