package com.quanenia.level.levelandroidsdk.ble.model.bootloader;

import java.io.File;

/**
 * What a firmware update needs: the device address and the firmware zip.
 */
public class BootloaderPayload {
    private final String address;
    private final File file;

    public BootloaderPayload(String address, File file) {
        this.address = address;
        this.file = file;
    }

}
