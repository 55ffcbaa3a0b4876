/*
 * Standalone disconnect event, not a BaseDeviceEvent, that carries a message plus an
 * updateFirmware flag; the flag stays false unless the two-argument constructor sets it.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class DisconnectEvent {

    private String message;
    private boolean updateFirmware = false;

    public DisconnectEvent( String message) {
        this.message = message;
    }

    public DisconnectEvent( String message, boolean updateFirmware ) {
        this.message = message;
        this.updateFirmware = updateFirmware;
    }

    public String getMessage() {
        return message;
    }

    public boolean updateFirmware() {
        return updateFirmware;
    }
}
