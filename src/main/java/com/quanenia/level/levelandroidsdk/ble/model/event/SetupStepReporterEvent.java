/*
 * BaseDeviceEvent subtype that only wraps a message; its class marks step reporter setup.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class SetupStepReporterEvent extends BaseDeviceEvent {

    public SetupStepReporterEvent(String output) {
        super(output);
    }
}
