/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks service discovery.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class DiscoverServiceEvent extends BaseDeviceEvent {

    public DiscoverServiceEvent(String output) {
        super(output);
    }
}
