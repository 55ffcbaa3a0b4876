package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Nordic DFU's initiator (the library is served only in AndroidX form): starts the
 * app's DfuBaseService subclass with the target and the firmware zip.
 */
public class DfuServiceInitiator {
    static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.DEVICE_ADDRESS";
    static final String EXTRA_FILE_URI = "no.nordicsemi.android.dfu.extra.FILE_URI";
    static final String EXTRA_BUTTONLESS = "no.nordicsemi.android.dfu.extra.BUTTONLESS";

    private final String deviceAddress;
    private boolean buttonless;
    private Uri zip;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /** The name only labels the library's notification, which this stand-in never shows. */
    public DfuServiceInitiator setDeviceName(String name) {
        return this;
    }

    public DfuServiceInitiator setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(boolean enable) {
        buttonless = enable;
        return this;
    }

    /** This stand-in shows no notification, so there is none to turn off. */
    public DfuServiceInitiator setDisableNotification(boolean disable) {
        return this;
    }

    public DfuServiceInitiator setZip(Uri uri) {
        zip = uri;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(EXTRA_FILE_URI, zip);
        intent.putExtra(EXTRA_BUTTONLESS, buttonless);
        context.startService(intent);
    }
}
