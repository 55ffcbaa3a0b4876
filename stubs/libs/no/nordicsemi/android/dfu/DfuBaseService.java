package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for Nordic DFU's service (the library is served only in AndroidX form; the far end is
 * the glasses' bootloader, a device). The "upload" reads the firmware zip entry by entry and
 * reports each step, the progress and the completion to the listeners registered through
 * DfuServiceListenerHelper; a zip that can't be read or holds nothing ends in onError.
 */
public abstract class DfuBaseService extends IntentService {
    static final int ERROR_FILE = 1;
    static final int ERROR_TYPE_OTHER = 0;
    private static final String TAG = "DfuBaseService";

    public DfuBaseService() {
        super("DfuBaseService");
    }

    protected abstract Class<? extends Activity> getNotificationTarget();

    protected boolean isDebug() {
        return false;
    }

    /**
     * No Bluetooth connection is made here, and onDfuAborted is never reported, unlike the
     * library, which talks to the device and can abort. The connecting, DFU-mode and disconnecting
     * callbacks fire in a fixed order with nothing behind them.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final String address = intent.getStringExtra(DfuServiceInitiator.EXTRA_DEVICE_ADDRESS);
        Uri zip = intent.getParcelableExtra(DfuServiceInitiator.EXTRA_FILE_URI);
        debug("update of " + address + " from " + zip);
        DfuServiceListenerHelper.report(l -> l.onDeviceConnecting(address));
        DfuServiceListenerHelper.report(l -> l.onDeviceConnected(address));
        if (intent.getBooleanExtra(DfuServiceInitiator.EXTRA_BUTTONLESS, false)) {
            DfuServiceListenerHelper.report(l -> l.onEnablingDfuMode(address));
        }
        DfuServiceListenerHelper.report(l -> l.onDfuProcessStarting(address));
        try {
            byte[] bytes = read(zip);
            DfuServiceListenerHelper.report(l -> l.onDfuProcessStarted(address));
            send(address, bytes);
        } catch (final IOException e) {
            debug("failed: " + e);
            DfuServiceListenerHelper.report(l -> l.onError(address, ERROR_FILE, ERROR_TYPE_OTHER, e.getMessage()));
            return;
        }
        DfuServiceListenerHelper.report(l -> l.onFirmwareValidating(address));
        DfuServiceListenerHelper.report(l -> l.onDeviceDisconnecting(address));
        DfuServiceListenerHelper.report(l -> l.onDeviceDisconnected(address));
        DfuServiceListenerHelper.report(l -> l.onDfuCompleted(address));
    }

    private byte[] read(Uri zip) throws IOException {
        if (zip == null) {
            throw new IOException("no firmware file");
        }
        InputStream in = "file".equals(zip.getScheme())
                ? new FileInputStream(zip.getPath()) : getContentResolver().openInputStream(zip);
        if (in == null) {
            throw new IOException("can't open " + zip);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Walks every entry of the zip, reporting the share of the file gone through; all entries
     * read is 100%.
     */
    private void send(String address, byte[] bytes) throws IOException {
        ByteArrayInputStream source = new ByteArrayInputStream(bytes);
        ZipInputStream zipIn = new ZipInputStream(source);
        long start = SystemClock.elapsedRealtime();
        int lastPercent = -1;
        int entries = 0;
        byte[] buffer = new byte[4096];
        for (ZipEntry entry; (entry = zipIn.getNextEntry()) != null; ) {
            entries++;
            debug("sending " + entry.getName());
            while (zipIn.read(buffer) >= 0) {
                int position = bytes.length - source.available();
                lastPercent = progress(address, position * 99 / bytes.length, lastPercent, position, start);
            }
        }
        zipIn.close();
        if (entries == 0) {
            throw new IOException("the firmware file is not a zip or is empty");
        }
        progress(address, 100, lastPercent, bytes.length, start);
    }

    /** Reports percent if it moved on; speed is the average in bytes per millisecond. */
    private int progress(final String address, final int percent, int lastPercent, int position, long start) {
        if (percent != lastPercent) {
            final float speed = position / (float) Math.max(1, SystemClock.elapsedRealtime() - start);
            // currentPart and partsTotal are always 1, and speed doubles as the average, unlike
            // the library, which reports current and average speed separately and counts the parts
            // of a multi-part update.
            DfuServiceListenerHelper.report(l -> l.onProgressChanged(address, percent, speed, speed, 1, 1));
        }
        return percent;
    }

    private void debug(String message) {
        if (isDebug()) {
            Log.d(TAG, message);
        }
    }
}
