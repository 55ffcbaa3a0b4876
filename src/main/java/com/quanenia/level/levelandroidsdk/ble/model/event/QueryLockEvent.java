/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks a lock query.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class QueryLockEvent extends BaseDeviceEvent {

    public QueryLockEvent(String output) {
        super(output);
    }
}
