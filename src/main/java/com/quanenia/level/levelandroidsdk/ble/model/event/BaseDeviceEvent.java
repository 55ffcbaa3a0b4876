/*
 * Base device event carrying one text message, which is read back through getMessage.
 */
package com.quanenia.level.levelandroidsdk.ble.model.event;

public class BaseDeviceEvent {

    String message;

    public BaseDeviceEvent(String output) {
        this.message = output;
    }

    public String getMessage() {
        return message;
    }
}
