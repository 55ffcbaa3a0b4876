/*
 * Declares the device actions a client can request: connect with an access code, query battery and
 * firmware, send an LED code, set the user, and start the bootloader with a file.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.model.LevelUser;

import java.io.File;

public interface BleClientCallback {

    void connect(String accessCode);

    void getBatteryLevel();

    void getBatteryState();

    void getFirmwareVersion();

    void sendLedCode(int color);

    void setUser(LevelUser user);

    void startBootloader(File file);
}
