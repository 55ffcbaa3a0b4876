/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks an incoming packet.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class IncomingPacketEvent extends BaseDeviceEvent {

    public IncomingPacketEvent(String output) {
        super(output);
    }
}
