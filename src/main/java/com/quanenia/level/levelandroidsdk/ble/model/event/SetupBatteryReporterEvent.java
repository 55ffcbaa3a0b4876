/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks battery reporter setup.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SetupBatteryReporterEvent extends BaseDeviceEvent {

    public SetupBatteryReporterEvent(String output) {
        super(output);
    }
}
