package com.quanenia.level.levelandroidsdk.ble.model.constants;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Characteristics the app uses, each under its parent {@link ServiceEnum}. Names are from the
 * phone's side: the phone writes UART_TX (the Nordic UART service's RX characteristic) and gets
 * notifications on UART_RX (its TX characteristic). BATTERY_LEVEL is readable, notifies, and
 * takes the one-byte bootloader write; BATTERY_STATE (SIG Battery Level State) reads and notifies
 * byte 0 = 1, 2 or 4 (see {@link BatteryState}). The version strings are ASCII.
 */
public enum CharacteristicEnum {
    UART_RX(ServiceEnum.UART, "6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
    UART_TX(ServiceEnum.UART, "6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
    BATTERY_LEVEL(ServiceEnum.BATTERY, "00002a19-0000-1000-8000-00805f9b34fb"),
    BATTERY_STATE(ServiceEnum.BATTERY, "00002a1b-0000-1000-8000-00805f9b34fb"),
    FIRWARE_VERSION(ServiceEnum.DEVICE_INFO, "00002a26-0000-1000-8000-00805f9b34fb"),
    SOFTWARE_VERSION(ServiceEnum.DEVICE_INFO, "00002a28-0000-1000-8000-00805f9b34fb"),
    MODEL_NUMBER(ServiceEnum.DEVICE_INFO, "00002a24-0000-1000-8000-00805f9b34fb");

    private final ServiceEnum service;
    private final UUID uuid;

    CharacteristicEnum(ServiceEnum service, String uuid) {
        this.service = service;
        this.uuid = UUID.fromString(uuid);
    }

    /**
     * Null when no characteristic has that UUID.
     */
    public static CharacteristicEnum getByUuid(UUID uuid) {
        for (CharacteristicEnum c : values()) {
            if (c.uuid.equals(uuid)) {
                return c;
            }
        }
        return null;
    }

    public static List<CharacteristicEnum> getByParentUUID(UUID serviceUuid) {
        List<CharacteristicEnum> list = new ArrayList<>();
        for (CharacteristicEnum c : values()) {
            if (c.service.getUuid().equals(serviceUuid)) {
                list.add(c);
            }
        }
        return list;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name();
    }
}
