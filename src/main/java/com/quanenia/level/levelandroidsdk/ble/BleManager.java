/*
 * Runs as an Android Service that finds, connects to and reconnects one LevelDevice, updates its
 * firmware through the Nordic DFU library, and relays Bluetooth state to registered clients.
 * Almost all state is static: the adapter, connectionState, the current levelDevice, the observers
 * map and the queue of undelivered messages are shared by the static query methods and the service
 * instance. Work arrives as EventBus events. ClientCommand is handled here or forwarded to
 * levelDevice, DisconnectEvent stores the last location or starts the firmware update, and
 * BadBleStateEvent runs a 10-second check scan that may post a warning notification. onCreate must
 * run before the static methods that read applicationStateHelper or sharedContext, because it is
 * where both are set.
 */
package com.quanenia.level.levelandroidsdk.ble;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.R;
import com.quanenia.level.levelandroidsdk.ble.callbacks.LevelScanCallback;
import com.quanenia.level.levelandroidsdk.ble.dfu.DfuService;
import com.quanenia.level.levelandroidsdk.ble.helper.ApplicationStateHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.BadBleStateEvent;
import com.quanenia.level.levelandroidsdk.ble.model.BleDeviceRecord;
import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BleClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BleDeviceOutput;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ServiceEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.ConnectionState;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisconnectEvent;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BaseDeviceObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBootloaderStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.LastDisconnectLocationObserverCallbacks;
import com.quanenia.level.levelandroidsdk.model.LastLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This service is responsible for doing ALL THE BLE LOGIC!!! move along, nothing to see here!
 */
public class BleManager extends Service {

    /**
     * Used as the notification id and as the request code of both PendingIntents in
     * sendBadStateNotification, so each new warning replaces the one already shown.
     */
    private static final int NOTIFICATION_ID = 927100;

    public static final String LEVEL_BLE_SAVED_DEVICE_ADDRESS = "com.theshop.level.ble.saved_device_address";
    /**
     * Preference key for the access code that reconnect passes to connectToDevice when it finds
     * the saved device among the bonded ones.
     */
    public static final String SAVE_DEVICE_ACCESS_CODE = "SAVE_DEVICE_ACCESS_CODE";
    /**
     * Preference key for the device name that reconnect compares, ignoring case, with each bonded
     * device's name.
     */
    public static final String SAVED_DEVICE_NAME = "SAVED_DEVICE_NAME";

    public static final UUID CHAR_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * This class only writes this value: onAppClosed sets it to 5 and onAppOpen sets it to
     * 10000000.
     */
    public static int MAX_RETRIES = 5;

    /**
     * Cached by initBt and by onBadStateEvent, and read by the static isLevelBonded, so it stays
     * null until one of them runs.
     */
    private static BluetoothAdapter adapter;
    private static ConnectionState connectionState;
    private static LevelDevice levelDevice;
    /**
     * Maps each client id to its callback list. registerObserver and unregisterObserver change it
     * under clientLock, and unregisterObserver swaps in a new map, so a loop that is already
     * walking the old map keeps its own view.
     */
    private static Map<UUID, List<BaseDeviceObserverCallbacks>> observers = new HashMap<>();
    private static Object clientLock = new Object();

    private static ObjectMapper mapper = new ObjectMapper();

    private LevelScanCallback scanCallback;
    private BluetoothLeScanner scanner;
    /**
     * Commands that addClientCommand handles itself. Any other command is passed unchanged to
     * levelDevice.
     */
    private static Set<BleClientCommand> stoppers = new HashSet<>();

    private final Object threadLock = new Object();

    /**
     * Outputs that no client's BleObserversCallbacks received. It holds each value at most once
     * and is replayed by registerObserver.
     */
    private static List<BleDeviceOutput> messages = new ArrayList<>();

    private static Context sharedContext;
    private static ApplicationStateHelper applicationStateHelper;

    /**
     * These two flags hold the Bluetooth state from the last initBluetooth call. They start true,
     * so a client that registers before any check is told nothing.
     */
    private static boolean bleOn = true;
    private static boolean bleAvailable = true;

    static {
        stoppers.add(BleClientCommand.InitiateConnection);
        stoppers.add(BleClientCommand.Disconnect);
        stoppers.add(BleClientCommand.StartBootloader);
        stoppers.add(BleClientCommand.DeviceLightsNotOn);
        stoppers.add(BleClientCommand.SendLocationOut);
        stoppers.add(BleClientCommand.SetUser);
        stoppers.add(BleClientCommand.SendLedCode);
    }

    /**
     * Filled from applicationStateHelper by SendLocationOut and onDisconnect, then written to a
     * JSON file or handed to location observers.
     */
    private static LastLocation lastLocation;

    private static final String WARNING_TITLE = "Level Connection Issue";
    /**
     * sendBadStateNotification uses this text when event.isMoto() is false.
     */
    private static final String REGULAR_WARNING_MESSAGE = "The Level app has detected a problem with the connection to your Level frames. Please go to Bluetooth settings, " +
            "unpair, then open the app to re-pair.";
    /**
     * sendBadStateNotification uses this text when event.isMoto() is true.
     */
    private static final String UH_OH_MOTO_OR_IT_HAPPNED_AGAIN_MESSAGE = "The Level app has detected a problem with the connection to your Level frames. Please go to Bluetooth settings," +
            " unpair, turn bluetooth off, turn bluetooth back on," +
            "then open the app to re-pair.";

    private static final String TAG = BleManager.class.getSimpleName();
    private String savedDeviceAddress;
    /**
     * A single handler holds both scan timeouts. stopScan clears every pending runnable on it, so
     * any connect or stop cancels whichever timeout is waiting.
     */
    private Handler leScanTimeoutHandler = new Handler();
    /**
     * Devices already attempted during rescans. rescanForLevelAndConnect skips bonded devices
     * listed here, and the list is cleared once every candidate has failed or no device was found.
     */
    private List<BluetoothDevice> triedDevices = new ArrayList<>();
    private ScannCallback scannCallback;

    /**
     * Passes a firmware-update progress value to the first DeviceBootloaderStateObserverCallbacks
     * in each client's list. Clients that have none are skipped, and nothing is queued.
     */
    private void broadcastMessage(BleDeviceOutput message, int progress) {
        for (Map.Entry<UUID, List<BaseDeviceObserverCallbacks>> entry : observers.entrySet()) {
            List<BaseDeviceObserverCallbacks> callbacks = entry.getValue();
            DeviceBootloaderStateObserverCallbacks observer = containsBootloaderCallbacks(callbacks);
            if (observer != null) {
                observer.onBootloaderProgress(progress);
            }
        }
    }

    /**
     * Gives the message to the first BleObserversCallbacks of each client and returns true if at
     * least one client had such an observer, whatever the message. For a client without one,
     * SendLocation serializes lastLocation to the file instead, once for each such client.
     */
    private static boolean broadcastMessage(BleDeviceOutput message) {
        boolean sent = false;
        for (Map.Entry<UUID, List<BaseDeviceObserverCallbacks>> entry : observers.entrySet()) {
            List<BaseDeviceObserverCallbacks> callbacks = entry.getValue();
            BleObserversCallbacks observer = containsBleObserver(callbacks);
            if (observer != null) {
                // Only the two Bluetooth-state messages map to observer calls. Any other message,
                // such as SendLocation or BootloaderFinished, takes the default branch, which logs
                // and still counts as sent.
                switch (message) {
                    case BluetoothNotAvailable:
                        observer.onBluetoothNotAvailable();
                        sent = true;
                        break;
                    case BluetoothNotOn:
                        observer.onBluetoothNotOn();
                        sent = true;
                        break;
                    default:
                        Log.d(TAG, "default case in broadcastMessage, it broke!");
                        sent = true;
                        break;
                }
            } else if (message == BleDeviceOutput.SendLocation) {
                try {
                    Log.d(TAG, "writing location to file");
                    String json = mapper.writeValueAsString(lastLocation);
                    FileHelper.writeToFile(sharedContext, "com.theshopatvsp.level.last.user.location.file", json, false);
                } catch (JsonProcessingException e1) {
                    Log.e(TAG, "json file write failed on last location", e1);
                }
            }
        }

        // Example: BluetoothNotOn while no client is registered gives sent false, so it is queued.
        // When a client with a BLE observer registers, the replay returns true and the else branch
        // removes it from the queue.
        if (!sent && !BleManager.messages.contains(message)) {
            BleManager.messages.add(message);
        } else {
            if (BleManager.messages.contains(message)) {
                BleManager.messages.remove(message);
            }
        }

        return sent;
    }

    /**
     * Loops over a copy because broadcastMessage removes delivered entries from the static list.
     * Walking that list directly while it shrinks would throw ConcurrentModificationException.
     */
    private static void broadcastMessages(List<BleDeviceOutput> messages) {
        List<BleDeviceOutput> temp = new ArrayList<>(messages);
        for (BleDeviceOutput messges : temp) {
            broadcastMessage(messges);
        }
    }

    /**
     * Acts only while connectionState is DeviceFound, so every caller sets DeviceFound first.
     * Switching to ConnectToDevice right away makes a second call, for example from a timeout
     * firing after a scan callback, a no-op. stopScan also cancels the pending scan timeout.
     */
    private synchronized void connectToDevice(BluetoothDevice device, String accessCode) {
        if (connectionState == ConnectionState.DeviceFound) {
            connectionState = ConnectionState.ConnectToDevice;
            stopScan();

            triedDevices.add(device);

            // isBonded matches on the device name, not the address, so a bonded device that has
            // the same name counts as a match.
            boolean isDeviceBonded = isBonded(device) != null;

            // The earlier device is disconnected before the field is replaced, so only one
            // LevelDevice holds a link at a time.
            if (levelDevice != null) {
                levelDevice.disconnectFromDevice(false);
            }

            // The new device gets the live observers map, and later registrations are also passed
            // to it through addObserver. accessCode may be null, as it is when incDevice calls
            // this.
            levelDevice = new LevelDevice(device, accessCode, isDeviceBonded, observers);
            Log.d(TAG, "device id = " + levelDevice.toString());

            levelDevice.connect();
        }
    }

    /**
     * Returns the first callback in the list that implements BleObserversCallbacks, or null. A
     * client with two such callbacks only ever has the first one notified.
     */
    private static BleObserversCallbacks containsBleObserver(List<BaseDeviceObserverCallbacks> callbacks) {
        BleObserversCallbacks result = null;
        for (BaseDeviceObserverCallbacks callback : callbacks) {
            if (callback instanceof BleObserversCallbacks) {
                result = (BleObserversCallbacks) callback;
                break;
            }
        }

        return result;
    }

    /**
     * Same first-match search as containsBleObserver, for DeviceBootloaderStateObserverCallbacks.
     * It returns null when the list has none.
     */
    private DeviceBootloaderStateObserverCallbacks containsBootloaderCallbacks(List<BaseDeviceObserverCallbacks> callbacks) {
        DeviceBootloaderStateObserverCallbacks result = null;
        for (BaseDeviceObserverCallbacks callback : callbacks) {
            if (callback instanceof DeviceBootloaderStateObserverCallbacks) {
                result = (DeviceBootloaderStateObserverCallbacks) callback;
                break;
            }
        }

        return result;
    }

    private static LastDisconnectLocationObserverCallbacks containsLocationCallbacks(List<BaseDeviceObserverCallbacks> callbacks) {
        LastDisconnectLocationObserverCallbacks result = null;
        for (BaseDeviceObserverCallbacks callback : callbacks) {
            if (callback instanceof LastDisconnectLocationObserverCallbacks) {
                result = (LastDisconnectLocationObserverCallbacks) callback;
                break;
            }
        }

        return result;
    }

    /**
     * A disconnect the user asked for, delegated to the current device. It does nothing when no
     * device has been created.
     */
    private void disconnectFromEverything() {
        if (levelDevice != null) {
            levelDevice.userDisconnectFromDevice();
        }
    }

    /**
     * Returns null until onCreate has run, and reconnect reads preferences through it.
     */
    public static Context getSharedContext() {
        return sharedContext;
    }

    /**
     * Handles DeviceLightsNotOn by moving on to the next closest device found by the current scan
     * callback. It forces DeviceFound so connectToDevice proceeds even mid-connection, and it
     * passes a null access code. Nothing happens when no scan callback exists or getNextClosest
     * returns null.
     */
    private void incDevice() {
        if (scanCallback != null && scanCallback.getFoundDevices() != null) {
            BluetoothDevice callback = scanCallback.getNextClosest();
            if (callback != null) {
                connectionState = ConnectionState.DeviceFound;
                connectToDevice(callback, null);
            }
        }
    }

    /**
     * Runs three checks in order, and a later one overwrites bleAvailable from an earlier one.
     * Example: the adapter exists but FEATURE_BLUETOOTH_LE is absent, so the first check sets true
     * and the second sets false and broadcasts BluetoothNotAvailable.
     */
    private void initBluetooth() {
        if (!initBt()) {
            bleAvailable = false;
            broadcastMessage(BleDeviceOutput.BluetoothNotAvailable);
        } else {
            bleAvailable = true;
        }

        if (!isBleAvailable()) {
            bleAvailable = false;
            broadcastMessage(BleDeviceOutput.BluetoothNotAvailable);
        } else {
            bleAvailable = true;
        }

        if (!isBtEnabled()) {
            bleOn = false;
            broadcastMessage(BleDeviceOutput.BluetoothNotOn);
        } else {
            bleOn = true;
        }
    }

    /**
     * Stores the adapter in the static field as a side effect and returns false when either the
     * system manager or its adapter is null.
     */
    private boolean initBt() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }

        return manager != null && adapter != null;
    }

    /**
     * Needs applicationStateHelper, which is only created in onCreate.
     */
    public static boolean isAppOpen() {
        return applicationStateHelper.isAppOpen();
    }

    private boolean isBleAvailable() {
        Log.d(TAG, "Checking if BLE hardware is available");

        boolean available = true;
        // A null adapter also counts as missing hardware, even when the package manager reports LE
        // support.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || adapter == null) {
            Log.d(TAG, "BLE hardware is missing!");
            available = false;
        } else {
            Log.d(TAG, "BLE hardware available");
        }

        return available;
    }

    /**
     * Returns the device passed in, not the bonded entry, when any bonded device has the same name
     * ignoring case. It returns null when there is no adapter or no bond.
     */
    private BluetoothDevice isBonded(BluetoothDevice device) {
        if (adapter != null &&
                adapter.getBondedDevices() != null &&
                !adapter.getBondedDevices().isEmpty()) {
            for (BluetoothDevice object : adapter.getBondedDevices()) {
                if (device.getName().equalsIgnoreCase(object.getName())) {
                    return device;
                }
            }
        }
        return null;
    }

    private boolean isBtEnabled() {

        Log.d(TAG, "Checking if BT is enabled");
        boolean on = true;
        // A missing adapter is reported as Bluetooth off, and the BluetoothNotOn broadcast happens
        // here as well as in the caller.
        if (adapter == null || !adapter.isEnabled()) {
            Log.d(TAG, "BT is disabled. Use Setting to enable it and then come back to this app");
            broadcastMessage(BleDeviceOutput.BluetoothNotOn);
            on = false;
        } else {
            Log.d(TAG, "BT is enabled");
        }

        return on;
    }

    /**
     * Both static queries report false when no device has been created, for example right after
     * rescanForLevelAndConnect clears it.
     */
    public static boolean isConnected() {
        return levelDevice != null && levelDevice.isConnected();
    }

    public static boolean isDeviceReady() {
        return levelDevice != null ? levelDevice.isDeviceReady() : false;
    }

    /**
     * True when any bonded device's name contains "level", ignoring case. Example: a bond named
     * "ABC-Level" counts here, but rescanForLevelAndConnect would not pick it, because that method
     * needs the name to start with "level".
     */
    public static boolean isLevelBonded() {
        boolean isBonded = false;
        if (adapter != null &&
                adapter.getBondedDevices() != null &&
                !adapter.getBondedDevices().isEmpty()) {
            for (BluetoothDevice object : adapter.getBondedDevices()) {
                if (object != null &&
                        !TextUtils.isEmpty(object.getName()) &&
                        object.getName().toLowerCase().contains("level")) {
                    isBonded = true;
                    break;
                }
            }
        }

        return isBonded;
    }

    /**
     * The actions are the enum constant names, and the receiver below compares incoming actions
     * against the same names.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                BleDeviceOutput.BootloaderFinished.name());

        intentFilter.addAction(
                BleDeviceOutput.BootloaderProgress.name());
        return intentFilter;
    }

    /**
     * Takes one of two paths. If the state is Disconnected and the existing device is neither
     * connected nor connecting, it reconnects that same device, provided a level-named bond
     * exists. If there is no device yet, it looks for the bonded device whose name matches the
     * saved name and connects with the saved access code. In any other state it does nothing.
     */
    private void reconnect() {
        if (connectionState == ConnectionState.Disconnected && (levelDevice != null && !levelDevice.isConnected() && !levelDevice.isConnecting())) {
            if (isLevelBonded()) {
                Log.d(TAG, "Connecting to previously paired frame : " + levelDevice.getDevice().getName());
                levelDevice.connect();
            }
        } else if (levelDevice == null && isLevelBonded()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                String savedDeviceName = SharedPreferencesHelper.getString(BleManager.getSharedContext(), SAVED_DEVICE_NAME);
                String accessCode = SharedPreferencesHelper.getString(BleManager.getSharedContext(), SAVE_DEVICE_ACCESS_CODE);

                if (device.getName() != null && device.getName().equalsIgnoreCase(savedDeviceName)) {
                    // DeviceFound has to be set first, because connectToDevice ignores calls in
                    // any other state.
                    connectionState = ConnectionState.DeviceFound;
                    connectToDevice(device, accessCode);
                    break;
                }
            }
        }
    }

    /**
     * Stores the client's callbacks, replacing any list that already had the same id, and shares
     * them with the current device. It then replays queued messages to all clients and tells this
     * client directly that Bluetooth is off or unavailable. Everything runs under clientLock so
     * concurrent registrations do not interleave.
     */
    public static void registerObserver(UUID id, List<BaseDeviceObserverCallbacks> callbacks) {
        Log.d(TAG, "registering client: " + id);

        synchronized (clientLock) {
            observers.put(id, callbacks);

            if (levelDevice != null) {
                levelDevice.addObserver(id, callbacks);
            }

            // The replay goes to every registered client, not only the new one, and each delivered
            // message leaves the queue.
            broadcastMessages(BleManager.messages);

            if (!bleOn || !bleAvailable) {
                BleObserversCallbacks ble = containsBleObserver(callbacks);
                if (ble != null) {
                    if (!bleOn) {
                        ble.onBluetoothNotOn();
                    }
                    if (!bleAvailable) {
                        ble.onBluetoothNotAvailable();
                    }
                }
            }
        }
    }

    /**
     * Runs only from Init, Disconnected or NoDevicesFound, so a second SendLedCode during a scan
     * or connection is ignored. It first tries an untried bonded device whose name starts with
     * "level", and only if none is left does it start an LE scan with a 10-second timeout.
     */
    private void rescanForLevelAndConnect(String accessCode) {
        if ((connectionState == ConnectionState.Init ||
                connectionState == ConnectionState.Disconnected ||
                connectionState == ConnectionState.NoDevicesFound)
            ) {
            connectionState = ConnectionState.Scan;

            // With the field cleared, isConnected and isDeviceReady report false while the rescan
            // runs, and connectToDevice finds no earlier device to disconnect.
            levelDevice = null;

            BluetoothDevice device = null;
            for (BluetoothDevice btDevice : adapter.getBondedDevices()) {
                if (btDevice.getName() != null && btDevice.getName().toLowerCase().startsWith("level") &&
                        !triedDevices.contains(btDevice)) {
                    //we found the bad boy go ahead with conneciton
                    device = btDevice;
                    break;
                }
            }

            if (device != null) {
                connectionState = ConnectionState.DeviceFound;

                connectToDevice(device, accessCode);
            } else {
                // Each rescan gets a new scan callback, so found devices, closest-device attempts
                // and the access code start afresh.
                scanCallback = new LevelScanCallback(null, new LevelScanCallback.LevelScanDeviceCallbacks() {
                    @Override
                    public void connectToDevice(BluetoothDevice device) {
                        Log.d(TAG, "Connecting to device: " + device.getName());
                        stopScan();
                        BleManager.this.connectToDevice(device, accessCode);
                    }
                });

                // The LE scanner is null when Bluetooth is off. In that case no scan starts, but
                // the timeout below is still posted.
                if (adapter != null && adapter.getBluetoothLeScanner() != null) {
                    scanner = adapter.getBluetoothLeScanner();
                    scanner.startScan(scanCallback);
                }

                // After the timeout, a non-empty result connects to the next closest device not
                // yet attempted. If every found device has been tried, it sets NoDevicesFound and
                // resets the closest-attempt count and triedDevices so the next rescan starts
                // over. If nothing was found at all, it also stops the scan.
                Runnable leScanTimeout = new Runnable() {
                    @Override
                    public void run() {
                        if (!scanCallback.getFoundDevices().isEmpty()) {
                            BluetoothDevice callback = scanCallback.getNextClosest();
                            if (callback != null) {
                                Log.d(TAG, "timeout expired connecting to thing");
                                connectionState = ConnectionState.DeviceFound;

                                connectToDevice(callback, accessCode);
                            } else {
                                Log.d(TAG, "Tried all near by devices");
                                //we tried all near by devices and it is officially time for freak out
                                connectionState = ConnectionState.NoDevicesFound;
                                scanCallback.resetClosestAttempts();
                                triedDevices.clear();
                            }
                        } else {
                            Log.d(TAG, "timeout done, not devices found :(");
                            //no devices and it is officially time to freak out
                            connectionState = ConnectionState.NoDevicesFound;
                            triedDevices.clear();
                            stopScan();
                        }
                    }
                };
                // 10000 ms is the scan window, and stopScan removes this runnable early when a
                // connection begins.
                leScanTimeoutHandler.postDelayed(leScanTimeout, 10000);//scan timeout after 10 seconds
            }
        }
    }

    /**
     * Posts the connection warning. Tapping it opens the system Bluetooth settings in a new task,
     * and dismissing it sends the NOTIFICATION_DISMISSED broadcast. Auto-cancel removes it after a
     * tap, and FLAG_ONE_SHOT lets each PendingIntent fire once.
     */
    private void sendBadStateNotification(BadBleStateEvent event) {

        String message = event.isMoto() ? UH_OH_MOTO_OR_IT_HAPPNED_AGAIN_MESSAGE : REGULAR_WARNING_MESSAGE;

        Intent intent = new Intent("com.theshopatvsp.level.NOTIFICATION_DISMISSED");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), NOTIFICATION_ID, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent i = new Intent();
        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(getApplicationContext().getResources().getColor(android.R.color.transparent))
                .setContentTitle(WARNING_TITLE)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), NOTIFICATION_ID, i, PendingIntent.FLAG_ONE_SHOT))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message)).setDeleteIntent(pendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Scan callback that keeps the latest result whose device address equals macAddress, ignoring
     * case. Batch results are fed through onScanResult with callbackType -1. macAddress must be
     * non-null, or onScanResult throws.
     */
    private class ScannCallback extends ScanCallback {

        private String macAddress;
        private ScanResult scanResult;

        public ScannCallback(String macAddress) {
            this.macAddress = macAddress;
        }

        public ScanResult getScanResult() {
            return scanResult;
        }

        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(-1, result);
            }
        }

        public void onScanFailed(int errorCode) {
            Log.e(TAG, "scan failed :( " + errorCode);
        }

        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice dev = result.getDevice();

            int rssi = result.getRssi();
            if (macAddress.equalsIgnoreCase(result.getDevice().getAddress())) {
                Log.d(TAG, "found the mother fucker!! " + macAddress);
                this.scanResult = result;
            }

        }
    }

    /**
     * Starts the firmware update against the device address with its last byte increased by one,
     * using bootloaderFile from the StartBootloader command. The progress listener is registered
     * before start so that no early progress callbacks are missed. It needs levelDevice, and
     * onDisconnect calls it when the event asks for a firmware update.
     */
    private void startRealBootloader() {
        Log.d(TAG, "startRealBootloader, file = " + bootloaderFile.getAbsolutePath() + " " + DFU_SERVICE_UUID.toString());

        // Adds one to the last part of the MAC address
        String[] array = levelDevice.getDevice().getAddress().split(":");
        // Example: "AA:BB:CC:DD:EE:E4" gives 0xE4 + 1 = 0xE5, so the last byte becomes "E5". A
        // last byte of "FF" gives 256, which is masked to "00" with no carry into the byte before
        // it.
        int number = Integer.valueOf(array[array.length - 1], 16) + 1;  // Convert from Hex to Integer and add 1
        array[array.length - 1] = String.format("%02X", number & 0xFF); // Convert back to Hex String and keep only the least significant byte
        String address = TextUtils.join(":", array);

        DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(address)
                .setDeviceName(levelDevice.getDevice().getName())
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setDisableNotification(true);

        dfuServiceInitiator.setZip(Uri.fromFile(bootloaderFile));
        DfuServiceListenerHelper.registerProgressListener(this, listener);
        dfuServiceInitiator.start(this, DfuService.class);

    }

    /**
     * Stops the LE scan registered with the current scanCallback. It also removes every pending
     * runnable from the timeout handler, so it cancels whichever scan timeout is waiting.
     */
    private void stopScan() {
        if (adapter != null && scanner != null) {
            scanner.stopScan(scanCallback);
            Log.d(TAG, "Searching for devices with Genesis service stopped");
        }

        if (leScanTimeoutHandler != null) {
            leScanTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Copies the map without the id and swaps the copy in, then removes the id from the current
     * device. An unknown id leaves the map unchanged.
     */
    public static void unregisterObserver(UUID id) {
        Log.d(TAG, "UNregistering client: " + id);

        synchronized (clientLock) {
            Map<UUID, List<BaseDeviceObserverCallbacks>> temp = new HashMap<>(observers);
            temp.remove(id);
            observers = new HashMap<>(temp);

            if (levelDevice != null) {
                levelDevice.removeObserver(id);
            }
        }
    }

    /**
     * EventBus entry point for client commands. It uses EventBus's default thread mode, so it runs
     * on the thread that posted the event. The command is dropped entirely while the app is not
     * open. Commands outside stoppers go to levelDevice, or are dropped when there is none.
     */
    @Subscribe
    public void addClientCommand(final ClientCommand command) {
        //re-check the bluetooth state before handling the command
        initBluetooth();
        if (applicationStateHelper.isAppOpen()) {
            Log.d(TAG, "adding client command: " + command.getCommand());
            if (stoppers.contains(command.getCommand())) {

                switch (command.getCommand()) {
                    case InitiateConnection:
                        Log.d(TAG, "setting user disconnect to false");
                        reconnect();
                        break;
                    case Disconnect:
                        disconnectFromEverything();
                        break;
                    case DeviceLightsNotOn:
                        incDevice();
                        break;
                    // The payload must be a File. It is kept in bootloaderFile because
                    // startRealBootloader reads it later, when the DisconnectEvent that asks for a
                    // firmware update arrives. The command is ignored unless a device is
                    // connected.
                    case StartBootloader:
                        if (levelDevice != null && levelDevice.isConnected()) {
                            Log.d(TAG, "string bootloader service");
                            bootloaderFile = (File) command.getThing();
                            levelDevice.startBootloader((File) command.getThing());
                        }
                        break;
                    case SetUser:
                        Log.d(TAG, "Set user");
                        // reconnect may create levelDevice here, so the null check that follows
                        // can already see the new device.
                        reconnect();
                        if (levelDevice != null) {
                            levelDevice.clientCommand(command);
                        }
                        break;
                    case SendLedCode:
                        Log.d(TAG, "Send access code");

                        // For SendLedCode the payload is the access code as a String. A linked
                        // device that is not ready yet (it waits for a code) takes it on its link;
                        // otherwise a null code starts no scan.
                        final String accessCode = (String) command.getThing();

                        if (levelDevice != null && levelDevice.isConnected() && !levelDevice.isDeviceReady()) {
                            levelDevice.clientCommand(command);
                        } else if (accessCode != null) {
                            rescanForLevelAndConnect(accessCode);
                        }

                        break;
                    // Refreshes the stored location and labels it with the frame model and colour
                    // when the device has frame info. For a client with a BLE observer, the
                    // SendLocation broadcast only logs, and the file is written for each client
                    // without one.
                    case SendLocationOut:
                        lastLocation = applicationStateHelper.getLastLocation();
                        Log.d(TAG, (lastLocation == null ? "null" : "not null") + " last location");

                        if (lastLocation != null && levelDevice != null && levelDevice.getFrameInfo() != null) {
                            lastLocation.setGlassName(levelDevice.getFrameInfo().getModel().getModelName() + " - " + levelDevice.getFrameInfo().getColor().getColorName());
                        }

                        broadcastMessage(BleDeviceOutput.SendLocation);

                        break;
                    default:
                        break;
                }
            } else if (levelDevice != null) {
                levelDevice.clientCommand(command);
            }
        }
    }

    /**
     * Runs a 10-second check scan when a device exists. Its LevelScanCallback ignores connect
     * requests, so the scan only collects found devices. The warning notification is sent only if
     * the current device's address is among them, meaning the device is in range while the link is
     * in a bad state.
     */
    @Subscribe
    public void onBadStateEvent(final BadBleStateEvent event) {

        // Fetches the adapter on demand in case neither onCreate nor initBluetooth has cached it
        // yet.
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager.getAdapter();
        }

        if (adapter != null && levelDevice != null) {
            scanCallback = new LevelScanCallback("FAIL", new LevelScanCallback.LevelScanDeviceCallbacks() {
                @Override
                public void connectToDevice(BluetoothDevice device) {
                    Log.d(TAG, "connectToDevice callback fjkdsal;");
                    return;
                }
            });

            if (adapter.getBluetoothLeScanner() != null) {
                scanner = adapter.getBluetoothLeScanner();

                String serviceUuid = ServiceEnum.UART.getUuid().toString();
                ScanFilter scanFilter =
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString(serviceUuid))
                                .build();

                ScanSettings settings =
                        new ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                .build();

                scanner.startScan(scanCallback);
            } else {
                // Used when no LE scanner is available. Either way, the timeout below compares
                // whatever devices were collected.
                adapter.startLeScan(scanCallback);
            }

            Runnable leScanTimeout = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "scan timeout!!");
                    stopScan();

                    // An empty result sends no notification, because the device is treated as out
                    // of range.
                    if (!scanCallback.getFoundDevices().isEmpty()) {

                        boolean isStillInRange = false;
                        for (BleDeviceRecord res : scanCallback.getFoundDevices().values()) {
                            if (levelDevice != null && levelDevice.getDevice().getAddress().equalsIgnoreCase(res.getDevice().getAddress())) {
                                isStillInRange = true;
                                break;
                            }
                        }

                        if (isStillInRange) {
                            Log.d(TAG, "scan timeout again, device not found");

                            sendBadStateNotification(event);
                        } else {
                            Log.d(TAG, "device not found :(");
                        }
                    } else {
                        Log.d(TAG, "timeout done, not devices found :( NOT in range don't send");
                    }
                }
            };
            leScanTimeoutHandler.postDelayed(leScanTimeout, 10000);//scan timeout after 10 seconds
        }

    }

    /**
     * Returns null, so the service cannot be bound. Clients reach it through its static methods
     * and EventBus events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter is known from here on, so isLevelBonded can answer before any client command.
        initBt();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the service is promoted to the foreground with a blank
            // notification under id 1.
            startForeground(1, new Notification());
        }
        //inti receivers
        registerReceiver(receiver, makeGattUpdateIntentFilter());

        // App state drives retries and links. Closing the app sets MAX_RETRIES to 5 and drops the
        // device link. Opening it sets 10000000, stores "false" as the user-disconnect flag, and
        // reconnects either the existing device or a bonded one on Lollipop and later.
        applicationStateHelper = new ApplicationStateHelper(getApplication(), new ApplicationStateHelper.ApplicationStateCallbacks() {
            @Override
            public void onAppClosed() {
                Log.d(TAG, "onAppClosed called!!");
                MAX_RETRIES = 5;
                if (levelDevice != null) {
                    levelDevice.disconnectFromDevice(false);
                }
            }

            @Override
            public void onAppOpen() {
                Log.d(TAG, "onAppOpen called!!");
                MAX_RETRIES = 10000000;
                Log.d(TAG, "setting user disconnect to false");
                SharedPreferencesHelper.saveString(getApplicationContext(), LevelDevice.USER_DISCONNECT_FLAG, "false");
                if (levelDevice != null) {
                    levelDevice.connect();
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (isLevelBonded()) {
                            reconnect();
                        }
                    }
                }
            }
        });

        //init event bus
        EventBus.getDefault().register(this);
        connectionState = ConnectionState.Init;
        // sharedContext is only set here, at the end, so getSharedContext returns null while
        // onCreate is still running.
        sharedContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        // Stops EventBus delivery and app-state callbacks. The static device and observers are
        // left as they are.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        applicationStateHelper.unregisterCallbacks();
    }

    /**
     * Sets Disconnected first, so a later reconnect takes its first path and reuses the same
     * device. On a firmware-update disconnect it only starts DFU. Otherwise it gives the location
     * to every LastDisconnectLocationObserverCallbacks of every client, and writes the JSON file
     * only when no such observer exists.
     */
    @Subscribe
    public void onDisconnect(DisconnectEvent event) {
        connectionState = ConnectionState.Disconnected;
        lastLocation = applicationStateHelper.getLastLocation();
        if (lastLocation != null && levelDevice != null && levelDevice.getFrameInfo() != null) {
            lastLocation.setGlassName(levelDevice.getFrameInfo().getModel().getModelName() + " - " + levelDevice.getFrameInfo().getColor().getColorName());
        }

        if (event.updateFirmware()) {
            Log.d(TAG, "UPDATING FIRMWARE");
            startRealBootloader();
        } else {
            boolean writeToJson = true;
            for (Map.Entry<UUID, List<BaseDeviceObserverCallbacks>> entry : observers.entrySet()) {
                List<BaseDeviceObserverCallbacks> callbacks = entry.getValue();
                for (BaseDeviceObserverCallbacks observers : callbacks) {
                    if (observers instanceof LastDisconnectLocationObserverCallbacks) {
                        writeToJson = false;
                        ((LastDisconnectLocationObserverCallbacks) observers).onLastUserLocation(lastLocation);
                    }
                }

            }

            if (writeToJson) {
                //write json file for use when user comes back
                try {
                    // This changes the shared static mapper, so from then on broadcastMessage's
                    // file writes also serialize private fields without getters. A null
                    // lastLocation is written as the JSON text null.
                    mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                    String json = mapper.writeValueAsString(lastLocation);
                    FileHelper.writeToFile(getApplicationContext(), "com.theshopatvsp.level.last.user.location.file", json, false);
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "error converting location", e);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "event received in service " + applicationStateHelper.isAppOpen() + " ?? " + intent.getPackage());
        // Start requests that lack the APP_STARTING extra, made while the app is closed, reconnect
        // in the background. They do this by reconnecting the existing device or by looking up the
        // saved bonded one.
        if (!intent.getBooleanExtra("APP_STARTING", false) && !applicationStateHelper.isAppOpen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (levelDevice != null) {
                    levelDevice.connect();
                } else {
                    reconnect();
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Each override calls the base implementation and then logs, so it changes no state.
     */
    private BluetoothGattCallback callbacks = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.d(TAG, "onCharacteristicChanged: " + characteristic.getUuid().toString());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d(TAG, "onCharacteristicRead: " + characteristic.getUuid().toString() + " - " +
                    status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            Log.d(TAG, "onCharacteristicWrite: " + characteristic.getUuid().toString() + " - " + status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            Log.d(TAG, "onConnectionStateChange: " + status + " - " + newState);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

            Log.d(TAG, "onDescriptorRead: " + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            Log.d(TAG, "onDescriptorWrite: " + status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            Log.d(TAG, "onMtuChanged: " + mtu + " - " + status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            Log.d(TAG, "onPhyRead: " + txPhy + " - " + rxPhy + " - " + status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            Log.d(TAG, "onPhyUpdate: " + txPhy + " - " + rxPhy + " - " + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

            Log.d(TAG, "onReadRemoteRssi: " + rssi + " - " + status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Log.d(TAG, "onReliableWriteCompleted: " + status);

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.d(TAG, "onServicesDiscovered: " + status);
        }
    };

    /**
     * Compares actions with the enum names, ignoring case. On BootloaderFinished it stops the DFU
     * service, broadcasts the finish, which is queued if no client has a BLE observer, and
     * reconnects. Progress reads the BOOTLOADER_PROGRESS extra, which defaults to 0, while the log
     * line uses -1 so a missing extra stands out.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive called " + intent.getAction());
            if (intent.getAction().equalsIgnoreCase(BleDeviceOutput.BootloaderFinished.name())) {
                stopService(new Intent(BleManager.this, DfuService.class));
                broadcastMessage(BleDeviceOutput.BootloaderFinished);
                reconnect();
            } else if (intent.getAction().equalsIgnoreCase(BleDeviceOutput.BootloaderProgress.name())) {
                Log.d(TAG, "Bootloader progress: " + intent.getIntExtra("BOOTLOADER_PROGRESS", -1));
                broadcastMessage(BleDeviceOutput.BootloaderProgress, intent.getIntExtra("BOOTLOADER_PROGRESS", 0));
            }

        }
    };


    /**
     * Only used in the log line in startRealBootloader.
     */
    public static final UUID DFU_SERVICE_UUID = new UUID(23296205844446L, 1523193452336828707L); // DFU

    /**
     * Null until a StartBootloader command arrives while a device is connected.
     */
    private File bootloaderFile;

    /**
     * Registered in startRealBootloader. Most callbacks only log. Progress forwards the second
     * argument, the percentage in the library's signature, to bootloader observers.
     */
    private DfuProgressListener listener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(String s) {
            Log.d(TAG, "onDeviceConnected: " + s);
        }

        @Override
        public void onDeviceConnecting(String s) {
            Log.d(TAG, "onDeviceConnecting: " + s);
        }

        @Override
        public void onDeviceDisconnected(String s) {
            Log.d(TAG, "onDeviceDisconnected: " + s);
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            Log.d(TAG, "onDeviceDisconnecting: " + s);
        }

        @Override
        public void onDfuAborted(String s) {
            Log.d(TAG, "onDfuAborted: " + s);
        }

        @Override
        public void onDfuCompleted(String s) {
            Log.d(TAG, "onDfuCompleted: " + s);

            // Like the progress path, this notifies only the first bootloader observer in each
            // client's list.
            for (Map.Entry<UUID, List<BaseDeviceObserverCallbacks>> entry : observers.entrySet()) {
                List<BaseDeviceObserverCallbacks> callbacks = entry.getValue();
                DeviceBootloaderStateObserverCallbacks observer = containsBootloaderCallbacks(callbacks);
                if (observer != null) {
                    observer.onBootloaderFinished();
                }
            }
            // onDisconnect has already set Disconnected, so reconnect reuses the existing device
            // if a level-named bond is present.
            reconnect();
        }

        @Override
        public void onDfuProcessStarted(String s) {
            Log.d(TAG, "onDfuProcessStarted: " + s);
        }

        @Override
        public void onDfuProcessStarting(String s) {
            Log.d(TAG, "onDfuProcessStarting: " + s);
        }

        @Override
        public void onEnablingDfuMode(String s) {
            Log.d(TAG, "onEnablingDfuMode: " + s);
        }

        @Override
        public void onError(String s, int i, int i1, String s1) {
            Log.d(TAG, "onError: " + s + " - " + i + " - " + i1 + " - " + s1);
        }

        @Override
        public void onFirmwareValidating(String s) {
            Log.d(TAG, "onFirmwareValidating: " + s);
        }

        @Override
        public void onProgressChanged(String s, int i, float v, float v1, int i1, int i2) {
            Log.d(TAG, "onProgressChanged: " + s + " - " + i + " -- " + v + " --- " + v1 + " ---- " + i1 + " ----- " + i2);
            broadcastMessage(BleDeviceOutput.BootloaderProgress, i);
        }
    };

}
