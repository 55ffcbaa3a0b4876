package com.quanenia.level.levelandroidsdk.ble.model.constants;

import java.util.UUID;

/**
 * GATT services the glasses must offer: the Nordic UART service for the command protocol (see
 * {@link DeviceCommand}) and the standard Bluetooth SIG battery and device-information services.
 */
public enum ServiceEnum {
    UART("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
    BATTERY("0000180f-0000-1000-8000-00805f9b34fb"),
    DEVICE_INFO("0000180a-0000-1000-8000-00805f9b34fb");

    private final UUID uuid;

    ServiceEnum(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }
}
