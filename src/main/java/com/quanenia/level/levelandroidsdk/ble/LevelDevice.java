/*
 * Drives one Bluetooth LE connection to a Level device from connect through service discovery,
 * notification setup, access-code exchange and bonding to a ready state, then turns UART replies,
 * step records and battery readings into observer callbacks. Gatt events arrive through the
 * LevelGattCallback methods and become events for DeviceStateMachine. The machine calls back
 * through the ActionCallbacks built in the constructor to discover services, subscribe, send
 * commands or report records. Outgoing bytes are framed by executeCommand and put on the static
 * commandQueue, which a BleCommandThread drains through readCharacteristic and
 * writeCharacteristic. A one-minute watchdog, rearmed after each setup step, disconnects on
 * stalls, and disconnectFromDevice tears down and schedules reconnects with exponential backoff.
 */
package com.quanenia.level.levelandroidsdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.callbacks.LevelGattCallback;
import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.CalculationHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.BadBleStateEvent;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceIdManager;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceStateMachine;
import com.quanenia.level.levelandroidsdk.ble.model.GenesisCharacteristic;
import com.quanenia.level.levelandroidsdk.ble.model.LevelCommand;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.bootloader.BootloaderPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BleClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BleDeviceOutput;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ServiceEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ActionCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SetBatteryReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SetStepReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.event.BaseDeviceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.BatteryLevelEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.BatteryStateEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.BondEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisconnectEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DiscoverServiceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.FirmwareEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SentTheKeyEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SoftwareVersionEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SubscribeToCharsEvent;
import com.quanenia.level.levelandroidsdk.ble.model.exception.DataLengthException;
import com.quanenia.level.levelandroidsdk.ble.model.exception.SequenceIdException;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BaseDeviceObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceObserverCallbackPackage;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.NackPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.strategy.Nack;
import com.quanenia.level.levelandroidsdk.ble.model.strategy.PacketParserManager;
import com.quanenia.level.levelandroidsdk.ble.thread.BleCommandThread;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.levelandroidsdk.model.LevelUser;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class LevelDevice implements LevelGattCallback.LevelDeviceGattCallbacks {
    private static final String TAG = LevelDevice.class.getSimpleName();

    /**
     * The services getServices looks up on every subscribe; finding fewer than all of them posts a
     * BadBleStateEvent and disconnects. Filled once in the static block below.
     */
    private static List<ServiceEnum> services;
    /**
     * UUIDs for which enableNotification will write the client config descriptor; notify-capable
     * characteristics outside this set are left silent.
     */
    private static Set<UUID> validNotifyCharacteristics;

    /**
     * 1 * 60 * 1000 = 60,000 ms: the longest gap allowed between setup steps before
     * timeoutRunnable disconnects with a reconnect attempt.
     */
    private static final long TIMEOUT = 1L * 60L * 1000L;

    /**
     * Last frame reported by the state machine. It is static, so every LevelDevice shares it and
     * it is kept across disconnects, which lets GetFrame be answered at once after the first
     * frame.
     */
    public static Frame frameInfo;

    /**
     * Shared in-flight command slot. It is cleared on any UART response, on read or write success
     * and in stopCommandThread.
     */
    public static LevelCommand sentCommand;

    /**
     * Launch guard tested by startCommandThread so that at most one BleCommandThread is started
     * while the flag stays true; stopCommandThread clears it.
     */
    public static boolean runCommandThread = false;

    /**
     * Bounded to 100 entries; LinkedBlockingQueue.add throws IllegalStateException when the queue
     * is full, so addCommand fails with an exception instead of blocking. Both queues are
     * reassigned in the static block.
     */
    public static Queue<LevelCommand> commandQueue = new LinkedBlockingQueue<LevelCommand>(100);
    /**
     * Client requests waiting either for a value to arrive or for the device to reach a ready
     * state; the cacheAndSendOut methods remove every equal copy of a Get request at once.
     */
    public static Queue<ClientCommand> clientCommands = new LinkedBlockingQueue<ClientCommand>(100);

    /**
     * SharedPreferences key; while it holds "true", connect returns without connecting.
     * userDisconnectFromDevice writes it.
     */
    public static final String USER_DISCONNECT_FLAG = "com.quanenia.user-disconnect";

    /**
     * Handle returned by connectGatt; closeGatt disconnects, closes and nulls it.
     */
    private BluetoothGatt deviceGatt;
    /**
     * Cached version strings; null means not yet received, which makes clientCommand defer the Get
     * request. Both are cleared on every disconnect.
     */
    private String firmwareversion;
    private String bootloadVersion;

    private BootloaderPayload payload;

    private LevelUser user;

    /**
     * Read, write and notify handles per characteristic, filled by getServices. readCharacteristic
     * and writeCharacteristic act only on entries present here.
     */
    private Map<CharacteristicEnum, GenesisCharacteristic> characteristicMap;
    /**
     * Notify characteristics waiting their turn: enableNotification issues one descriptor write at
     * a time and onDescriptorWrite pops the next, so the last one pushed is enabled first.
     */
    private Stack<BluetoothGattCharacteristic> notifyStack;
    private LevelGattCallback gattCallback;
    /**
     * True while a descriptor write started by enableNotification has not yet been confirmed by
     * onDescriptorWrite.
     */
    private boolean notifying;
    /**
     * Set when the user asks to disconnect while a connect is in progress; the deviceReady action
     * then disconnects instead of announcing readiness.
     */
    private boolean userDisconnect;

    private boolean bonded;
    /**
     * Limits BadBleStateEvent to one post per ready cycle; the deviceReady action resets it.
     */
    private boolean badNotificationSent;

    /**
     * reconnectTries sets the backoff delay in disconnectFromDevice; it returns to 0 only when a
     * retry is refused.
     */
    private int reconnectTries = 0;
    /**
     * Counts disconnects whose status is neither 8 nor 19; reaching 5 posts a BadBleStateEvent,
     * and it is reset when the device becomes ready.
     */
    private int badDisconnects = 0;

    /**
     * Lock for the double-checked start in startCommandThread.
     */
    private final Object threadLock = new Object();

    /**
     * Access code for the device, null when unknown. needAccessCode sends it if non-empty,
     * handleUartResponse replays it when it is six characters long, and disconnected reconnects
     * only while it is non-null.
     */
    private String accessCode = null;

    private DeviceIdManager deviceId;
    private DeviceStateMachine stateMachine;
    /**
     * Observer packages keyed by client UUID; addObserver replaces an existing entry with the same
     * key, and removeObserver swaps in a new map.
     */
    private Map<UUID, DeviceObserverCallbackPackage> observers;

    /**
     * Inactive step records held back after an active record, so that a short pause can still be
     * marked active if activity resumes; emptied by activeTimeoutRunnable or by the next active
     * record.
     */
    private List<Step> wannabeActiveSteps = new LinkedList<Step>();
    private Handler activeTimeout = new Handler();
    /**
     * Posted three minutes after the first held-back record; sends every held record unchanged,
     * without setting active time, then empties the list.
     */
    private Runnable activeTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!wannabeActiveSteps.isEmpty()) {
                for (Step s : wannabeActiveSteps) {
                    sendMessageToObservers(BleDeviceOutput.Step, s);
                }
                wannabeActiveSteps.clear();
            }
        }
    };


    /**
     * deviceReady turns true only in the deviceReady action and false only in
     * disconnectFromDevice; battery and UART callbacks rearm the watchdog only while it is false.
     */
    private boolean deviceReady = false;
    private boolean connected = false;
    private boolean userIsActive = false;
    private boolean firmwareUpdate = false;
    private boolean servicesDiscovered = false;
    private boolean needsAccessCode = false;

    /**
     * Number of inactive records held since the last active one; only an active record sets it
     * back to 0.
     */
    private int inactiveCount = 0;

    private Handler disconnectHandler = new Handler();
    private Handler timeoutHandler = new Handler();

    /**
     * -1 and Unknown are the "nothing cached" values that make clientCommand queue GetBatteryLevel
     * and GetBatteryState instead of answering.
     */
    private int cachedBatteryLevel = -1;
    private BatteryState cachedBatteryState = BatteryState.Unknown;

    private BluetoothDevice bleDevice;
    private String hwAddress;


    /**
     * Set by the SetUser command, or built lazily from the session user in onRecordData; while it
     * is null, steps go out without METs, burn or distance.
     */
    private CalculationHelper calculationHelper;

    /**
     * Runs the delayed reconnect scheduled by disconnectFromDevice.
     */
    private Handler disconnectBackoffHandler = new Handler();
    /**
     * Registered by the bondWithMe action for bond-state broadcasts. Broadcasts for other devices
     * are ignored once bleDevice is known; BOND_BONDED tells the state machine and unregisters,
     * and a BONDING to NONE change unregisters without telling it.
     */
    private BroadcastReceiver bondingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            final int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

            if (bleDevice != null) {
                Log.d(TAG, "Bond state changed for: " + bleDevice.getAddress() + " new state: "
                        + newState + " previous: " + prevState);

                if (device != null && !device.getAddress().equals( bleDevice.getAddress() )) {
                    return;
                }
            }

            if (newState == BluetoothDevice.BOND_BONDED) {
                Log.d(TAG, "BONDED!!!");
                stateMachine.bonded();
                context.unregisterReceiver(this);
            } else if (newState == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDING) {
                context.unregisterReceiver(this);
            }

        }
    };

    /**
     * Watchdog action: any setup step that stalls past TIMEOUT ends in a disconnect with a
     * reconnect attempt.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "TIMING OUT!!! OH NOES!!!");
            disconnectFromDevice(true);
        }
    };

    /**
     * Jackson mapper used only to turn BatteryReport objects into JSON for the battery report
     * file.
     */
    private ObjectMapper mapper;

    /**
     * Client command types that clientCommand answers or handles itself, from caches or local
     * state, instead of handing them to the state machine.
     */
    private static final Set<BleClientCommand> stoppers = new HashSet<BleClientCommand>();

    static {
        // Runs once per class load, after the field initializers, so the queue assignments below
        // replace the ones made in the field declarations.
        services = new ArrayList<ServiceEnum>();
        validNotifyCharacteristics = new HashSet<UUID>();

        runCommandThread = false;
        commandQueue = new LinkedBlockingQueue<LevelCommand>(100);
        clientCommands = new LinkedBlockingQueue<ClientCommand>(100);

        stoppers.add(BleClientCommand.SetUser);
        stoppers.add(BleClientCommand.SendLedCode);
        stoppers.add(BleClientCommand.GetFrame);
        stoppers.add(BleClientCommand.GetBootloaderVersion);
        stoppers.add(BleClientCommand.GetFirmwareVersion);
        stoppers.add(BleClientCommand.GetBatteryLevel);
        stoppers.add(BleClientCommand.GetBatteryState);

        services.add(ServiceEnum.UART);
        services.add(ServiceEnum.BATTERY);
        services.add(ServiceEnum.DEVICE_INFO);

        validNotifyCharacteristics.add(CharacteristicEnum.BATTERY_LEVEL.getUuid());
        validNotifyCharacteristics.add(CharacteristicEnum.BATTERY_STATE.getUuid());
        validNotifyCharacteristics.add(CharacteristicEnum.UART_RX.getUuid());

    }


    /**
     * Runs disconnectFromDevice(true) off the calling thread; getServices uses it when a required
     * service is missing.
     */
    private class DisconnectAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "doInBackground");
            disconnectFromDevice(true);
            return null;
        }
    }

    /**
     * Builds a disconnected device: clears all flags and caches, stores the address for
     * reInitDevice, wires gattCallback back to this object, creates the state machine with the
     * action callbacks that perform its side effects, and registers each initial observer list.
     * Nothing connects until connect is called.
     */
    public LevelDevice(BluetoothDevice bleDevice, String accessCode, boolean bonded,
                       Map<UUID, List<BaseDeviceObserverCallbacks>> callbacks) {
        Log.d(TAG, "creating new Level Device!! " + bleDevice.hashCode());
        this.deviceGatt = null;
        this.firmwareversion = null;
        this.bootloadVersion = null;

        this.characteristicMap = new HashMap<CharacteristicEnum, GenesisCharacteristic>();
        this.notifyStack = new Stack<BluetoothGattCharacteristic>();
        this.notifying = false;
        this.userDisconnect = false;

        this.deviceReady = false;
        this.connected = false;
        this.userIsActive = false;
        this.firmwareUpdate = false;
        this.servicesDiscovered = false;
        this.needsAccessCode = false;

        this.inactiveCount = 0;

        this.disconnectHandler = new Handler();
        this.timeoutHandler = new Handler();

        this.cachedBatteryLevel = -1;
        this.cachedBatteryState = BatteryState.Unknown;

        this.mapper = new ObjectMapper();


        this.bleDevice = null;
        this.hwAddress = "";

        this.bleDevice = bleDevice;
        // Keeping the address lets reInitDevice rebuild the BluetoothDevice from the adapter when
        // bleDevice is null at connect time.
        this.hwAddress = bleDevice.getAddress();

        this.badNotificationSent = false;
        this.bonded = bonded;
        this.accessCode = accessCode;

        this.deviceId = new DeviceIdManager();

        // The callback forwards gatt events to the LevelDeviceGattCallbacks methods of this
        // object.
        this.gattCallback = new LevelGattCallback(this);

        this.stateMachine = new DeviceStateMachine(bonded, new ActionCallbacks() {
            // Starts service discovery on the open gatt; any exception, including a missing gatt
            // handle, ends in a disconnect with a reconnect attempt. The result arrives later
            // through servicesDiscovered.
            @Override
            public void discoverServices() {
                boolean success = false;
                try {
                    success = deviceGatt.discoverServices();
                    Log.d(TAG, "discoverservices error = " + success);
                } catch (Exception e) {
                    Log.e(TAG, "fjkdsafjsda;", e);
                    disconnectFromDevice(true);
                }
            }

            // A payload with a command is framed and queued by executeCommand; otherwise only a
            // READ of a named characteristic is acted on, and any other payload does nothing here.
            @Override
            public void onCommandPayload(CommandPayload payload) {
                Log.d(TAG, "onCommandPayload: " + payload.toString());
                if (payload.getCommand() != null) {
                    executeCommand(payload.getCommand(), payload.getPacket());
                } else if (payload.getCharacteristic() != null  &&
                        (payload.getReadOrWrite() == ReadWriteEnum.READ)) {
                    readCharacteristic(payload.getCharacteristic());
                }
            }

            // Reached after servicesDiscovered; getServices maps the characteristics and starts
            // the chain of notification descriptor writes.
            @Override
            public void subscribeToChars() {
                Log.d(TAG, "subscribeToChars");
                getServices();
            }

            @Override
            public void onFrame(Frame frame) {
                Log.d(TAG, "onframe called! " + frame.toString());
                cacheAndSendOutFrameInfo(frame);
            }

            // Handles a stored record from the device; only valid records newer than 60 days are
            // processed. Step records become Step objects with METs, burn, distance and active
            // time, battery records become BatteryReport objects, and both go through
            // sendMessageToObservers.
            @Override
            public void onRecordData(RecordData data) {
                if (data.isValid() && isMonthData(data)) {
                    UserSessionStore sessionStore = UserSessionStore.create(BleManager.getSharedContext());
                    Log.d(TAG, "send out record data to client some how");
                    byte[] bytes = data.getData();

                    long time = data.getTimestamp();
                    String timezone = TimeZone.getDefault().getID();

                    // The reporter id tells step records from battery records; any other reporter
                    // is skipped except for the last-used update below.
                    if (data.getReporter() == SetStepReporterAction.stepReporter.getReporter()) {
                        int steps = 0;
                        double distance = 0;
                        byte[] stepDataBytes = data.getData();


                        // Each data byte adds to the step total as a signed Java byte, so a single
                        // byte contributes -128 to 127; distance is summed per byte only when a
                        // calculation helper exists.
                        for (byte b : stepDataBytes) {
                            steps += b;

                            if (calculationHelper != null) {
                                distance += calculationHelper.calculateDistanceInMiles(b);
                            }
                        }

                        Step step = new Step(steps, time, timezone);
                        step.setDeviceTimestamp(stateMachine.getDeviceTime());
                        step.setRecordId(data.getId());
                        step.setOriginalTimestamp(data.getOriginalTimestamp());

                        // When no user was set by the client, the helper is built from the
                        // logged-in session user so METs can still be computed.
                        if ((calculationHelper == null || calculationHelper.getUser() == null) &&
                                (sessionStore != null)) {
                            User user = sessionStore.getUser();
                            if (user != null) {
                                calculationHelper = new CalculationHelper((new LevelUser(user)), timezone);
                            }
                        }

                        if (calculationHelper != null) {
                            step.setMets(calculationHelper.calculateMETs(steps));
                            step.setActiveBurn(calculationHelper.calculateActiveBurn(steps));
                            step.setDistance(distance);
                            // Records above 1.38 METs count as active. An active record flushes
                            // any held records, and the held ones are marked active only when
                            // fewer than three were held. Example: active A, inactive B and C
                            // held, active D, so B and C get active time 1 and go out, then D.
                            if (step.getMets() > 1.38) {
                                step.setActiveTime(1);
                                userIsActive = true;
                                inactiveCount = 0;

                                // Cancelling the pending flush keeps the held records from being
                                // sent twice.
                                activeTimeout.removeCallbacks(activeTimeoutRunnable);
                                if (!wannabeActiveSteps.isEmpty()) {
                                    boolean setActive = wannabeActiveSteps.size() < 3;

                                    for (Step s : wannabeActiveSteps) {
                                        if (setActive) {
                                            s.setActiveTime(1);
                                        }

                                        sendMessageToObservers(BleDeviceOutput.Step, s);
                                    }
                                    wannabeActiveSteps.clear();
                                }

                                sendMessageToObservers(BleDeviceOutput.Step, step);
                            } else {
                                // Holding starts with the first inactive record after an active
                                // one and goes on while inactiveCount is 1 to 3, so up to four
                                // records are held; from the fifth on, inactive records go
                                // straight out.
                                if (userIsActive || (inactiveCount > 0 && inactiveCount <= 3)) {
                                    wannabeActiveSteps.add(step);
                                    if (userIsActive) {
                                        userIsActive = false;
                                        // The three-minute flush is posted only for the first held
                                        // record, when userIsActive switches from true to false.
                                        activeTimeout.postDelayed(activeTimeoutRunnable, 3L * 60L * 1000L);
                                    }
                                    inactiveCount++;
                                } else {
                                    sendMessageToObservers(BleDeviceOutput.Step, step);
                                }
                            }
                        } else {
                            sendMessageToObservers(BleDeviceOutput.Step, step);
                        }

                    } else if (data.getReporter() == SetBatteryReporterAction.batteryReporter.getReporter()) {
                        // Byte 0 is the first report field and bytes 2 and 1, passed in that order
                        // to BitsHelper.convertTo16BitInteger, give the second.
                        BatteryReport batteryReport = new BatteryReport(bytes[0],
                                BitsHelper.convertTo16BitInteger(bytes[2], bytes[1]),
                                time, timezone, data.getId());
                        sendMessageToObservers(BleDeviceOutput.BatteryReport, batteryReport);
                    }

                    // 43,210,000 ms is a little over 12 hours; only records at least that recent
                    // mark the session as recently used.
                    long diff = (new Date().getTime() - data.getTimestamp());
                    if (diff < 43210000) {
                        sessionStore.updateLastUsed();

                        Log.d(TAG, "Sync steps in last 12 hours. **** " + data.getData() + " ****");
                    }
                }
            }

            // Reached when the state machine finishes setup. A pending user disconnect wins;
            // otherwise the first call per connection resets the bad-disconnect counters and tells
            // observers, and every call cancels the watchdog.
            @Override
            public void deviceReady() {
                Log.d(TAG, "deviceReady " + deviceReady);
                if (userDisconnect) {
                    disconnectFromDevice(false);
                } else {
                    if (!deviceReady) {
                        badDisconnects = 0;
                        badNotificationSent = false;
                        Log.d(TAG, "removing callbacks");
                        sendMessageToObservers(BleDeviceOutput.DeviceReady, null);
                        deviceReady = true;
                    }
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
            }

            // A stored non-empty code is sent straight away; without one, observers are asked to
            // supply it through sendAccessCode.
            @Override
            public void needAccessCode() {
                needsAccessCode = true;
                if (LevelDevice.this.accessCode != null && !LevelDevice.this.accessCode.isEmpty()) {
                    sendAccessCode(LevelDevice.this.accessCode);
                } else {
                    sendMessageToObservers(BleDeviceOutput.AccessCodeNeeded, null);
                }
            }

            // Persists the device name and current code so they are known for the next session.
            @Override
            public void doNotNeedAccessCode() {
                needsAccessCode = false;
                sendMessageToObservers(BleDeviceOutput.AccessCodeNotNeeded, null);
                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVED_DEVICE_NAME, bleDevice.getName());
                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVE_DEVICE_ACCESS_CODE, LevelDevice.this.accessCode);
            }

            // Registers bondingReceiver before createBond so the resulting bond-state broadcast
            // cannot be missed, then persists the device name and code.
            @Override
            public void bondWithMe() {
                Log.d(TAG, "creating bond dammit!");
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                BleManager.getSharedContext().registerReceiver(bondingReceiver, filter);

                bleDevice.createBond();

                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVED_DEVICE_NAME, bleDevice.getName());
                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVE_DEVICE_ACCESS_CODE, LevelDevice.this.accessCode);
            }

            // Forgets the code in memory and in preferences and restarts the state machine from
            // its initial state, so the next attempt needs a new code.
            @Override
            public void accessCodeFailed() {
                sendMessageToObservers(BleDeviceOutput.AccessCodeFailed, null);
                LevelDevice.this.accessCode = null;
                stateMachine.setPacket(null);
                stateMachine.initStateMachine();
                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVED_DEVICE_NAME, null);
                SharedPreferencesHelper.saveString(BleManager.getSharedContext(), BleManager.SAVE_DEVICE_ACCESS_CODE, null);
            }
        });

        // The initial observer lists are registered through addObserver, one package per client
        // UUID.
        observers = new HashMap<UUID, DeviceObserverCallbackPackage>();

        for (Map.Entry<UUID, List<BaseDeviceObserverCallbacks>> client : callbacks.entrySet()) {
            addObserver(client.getKey(), client.getValue());
        }
    }

    /**
     * True when the record timestamp is later than 60 days before now.
     */
    private boolean isMonthData(RecordData recordData) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -60);
        long monthAgo = cal.getTimeInMillis();

        return (recordData.getTimestamp() > monthAgo);
    }

    /**
     * A step counts as valid when it is non-null, has a non-negative count and carries a time
     * zone; invalid steps are neither saved nor sent to observers.
     */
    private boolean isValidStep(Step step) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -60);

        return (step != null && step.getSteps() >= 0 && step.getTimeZone() != null);
    }

    /**
     * Looks the device up again by its saved address; returns null when the Bluetooth system
     * service is unavailable.
     */
    private BluetoothDevice reInitDevice() {
        BluetoothDevice theDevice = null;
        BluetoothManager bluetoothManager = (BluetoothManager) BleManager.getSharedContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            theDevice = bluetoothAdapter.getRemoteDevice(hwAddress);
        }

        return theDevice;
    }

    /**
     * Synchronized so framing in executeCommand and queueing keep their order across threads; the
     * BleCommandThread takes commands from this queue.
     */
    private synchronized void addCommand(LevelCommand command) {
        Log.d(TAG, "addCommand called " + command.getReadOrWrite() + " - "
                + command.getCharacteristic());
        commandQueue.add(command);
    }

    /**
     * Caches the version, and only when a GetBootloaderVersion request is pending sends it to
     * observers and clears every pending copy. Matching goes through ClientCommand.equals.
     */
    private void cacheAndSendOutBootloaderVersion(String version) {
        this.bootloadVersion = version;
        ClientCommand clientCommand = new ClientCommand(BleClientCommand.GetBootloaderVersion, null);
        if (!clientCommands.isEmpty() && clientCommands.contains(clientCommand)) {
            sendMessageToObservers(BleDeviceOutput.BootloaderVersion, version);
            clientCommands.removeAll(Arrays.asList(clientCommand));
        }
    }

    /**
     * Same pattern as the bootloader version: cache always, notify observers only for a pending
     * request, then clear it.
     */
    private void cacheAndSendOutFirmwareVersion(String version) {
        this.firmwareversion = version;
        ClientCommand clientCommand = new ClientCommand(BleClientCommand.GetFirmwareVersion, null);
        if (!clientCommands.isEmpty() && clientCommands.contains(clientCommand)) {
            sendMessageToObservers(BleDeviceOutput.FirmwareVersion, version);
            clientCommands.removeAll(Arrays.asList(clientCommand));
        }
    }

    /**
     * Unlike the version caches, battery level always goes to observers; a pending GetBatteryLevel
     * request is simply dropped since it has just been answered.
     */
    private void cacheAndSendOutBatteryLevel(int level) {
        this.cachedBatteryLevel = level;
        ClientCommand clientCommand = new ClientCommand(BleClientCommand.GetBatteryLevel, null);
        sendMessageToObservers(BleDeviceOutput.BatteryLevel, level);
        if (!clientCommands.isEmpty() && clientCommands.contains(clientCommand)) {
            clientCommands.removeAll(Arrays.asList(clientCommand));
        }
    }

    /**
     * Battery state always goes to observers; a pending GetBatteryState request is cleared since
     * it has just been answered.
     */
    private void cacheAndSendOutBatteryState(BatteryState state) {
        this.cachedBatteryState = state;
        ClientCommand clientCommand = new ClientCommand(BleClientCommand.GetBatteryState, null);
        sendMessageToObservers(BleDeviceOutput.BatteryState, state);
        if (!clientCommands.isEmpty() && clientCommands.contains(clientCommand)) {
            clientCommands.removeAll(Arrays.asList(clientCommand));
        }
    }

    /**
     * Stores into the static frame cache and sends the frame to observers only when a GetFrame
     * request is pending.
     */
    private void cacheAndSendOutFrameInfo(Frame frameInfo) {
        LevelDevice.frameInfo = frameInfo;
        ClientCommand clientCommand = new ClientCommand(BleClientCommand.GetFrame, null);
        if (!clientCommands.isEmpty() && clientCommands.contains(clientCommand)) {
            sendMessageToObservers(BleDeviceOutput.Frame, frameInfo);
            clientCommands.removeAll(Arrays.asList(clientCommand));
        }
    }

    /**
     * Disconnects, then closes and forgets the gatt handle; exceptions are only logged so teardown
     * can go on.
     */
    private void closeGatt() {
        if (deviceGatt != null) {
            try {
                Log.d(TAG, "DISCONNECTING GATT*()*(");
                deviceGatt.disconnect();
                if (deviceGatt != null) {
                    Log.d(TAG, "CLOSING GATT*(*@(#(@$&");
                    deviceGatt.close();
                }

                deviceGatt = null;
            } catch (Exception e) {
                Log.d(TAG, "btGatt Close: Exception...");
            }
        }
    }

    /**
     * Allows one outstanding descriptor write: when one is already in flight the characteristic
     * waits on notifyStack until onDescriptorWrite pops it. Characteristics outside
     * validNotifyCharacteristics return before anything is written.
     */
    private void enableNotification(BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "BLEService.enableNotificationForGenesis() ++++++++++++++++++++++++++++++++++++");

        // only the characteristics in validNotifyCharacteristics get notifications
        if (!validNotifyCharacteristics.contains(characteristic.getUuid())) {
            Log.d(TAG, "Not UART_RX or Battery Level, not enabling notifications");
            return;
        }

        Log.d(TAG, "Enabling notification for Genesis " + characteristic.getUuid());

        if (notifying) {
            Log.d(TAG, "PUSHING ONTO STACK!");
            notifyStack.push(characteristic);
        } else {
            Log.d(TAG, "NOTIFYING NOW!!I!@");
            notifying = true;
            setNotification(characteristic, true);
        }
    }

    /**
     * Frames a UART command as [out id, command byte, payload...] or, for ACK, [out id, ACK, last
     * in id]. Example: out id 5, command c, payload {1,2,3} gives {5, c, 1, 2, 3} and the out id
     * becomes 6. Ids are cast to byte, so only their low 8 bits are sent.
     */
    private synchronized void executeCommand(DeviceCommand command, DataPacket packet) {
        if (command != null) {
            byte[] packetBytes = null;
            byte[] dataToWrite;
            if (command == DeviceCommand.ACK) {
                dataToWrite = new byte[3];
                dataToWrite[0] = (byte) deviceId.getPacketIdOut();
                dataToWrite[1] = (byte) DeviceCommand.ACK.getCommand();
                dataToWrite[2] = (byte) deviceId.getPacketIdIn();
            } else {
                if (packet != null) {
                    packetBytes = packet.getPacket();
                }

                // Two header bytes plus the payload length; a null packet gives a two-byte frame
                // and skips the copy.
                int theLength = 2;
                if (packetBytes != null) {
                    theLength += packetBytes.length;
                }

                dataToWrite = new byte[theLength];
                dataToWrite[0] = (byte) deviceId.getPacketIdOut();
                dataToWrite[1] = (byte) command.getCommand();

                if (dataToWrite.length > 2) {
                    for (int i = 0; i < packetBytes.length; i++) {
                        dataToWrite[i + 2] = packetBytes[i];
                    }
                }
            }

            // Incremented after every frame, ACK included, so each outgoing frame carries the next
            // sequence number.
            deviceId.incPacketIdOut();
            addCommand(new LevelCommand(ReadWriteEnum.WRITE, CharacteristicEnum.UART_TX, dataToWrite));
        }
    }

    /**
     * Builds the handle set for one characteristic from its property bits; one gatt characteristic
     * can fill several roles. Example: READ|NOTIFY sets read and notify handles and leaves write
     * null. A missing characteristic yields an object with no handles.
     */
    private GenesisCharacteristic getCharacteristic(BluetoothGattService gattService, UUID uuid) {
        Log.d(TAG, "getCharacteristic " + (gattService != null ? gattService.getUuid().toString() : "service is null ") +
                " - " + uuid);
        GenesisCharacteristic chara = new GenesisCharacteristic(CharacteristicEnum.getByUuid(uuid));

        BluetoothGattCharacteristic gattChara = gattService.getCharacteristic(uuid);

        Log.d(TAG, "characteristic: " + uuid.toString() + " " + (gattChara == null ? "null" : "found"));

        if (gattChara != null) {
            int permissions = gattChara.getProperties();

            if ((permissions & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                Log.d(TAG, "found read char");

                chara.setReadCharacteristic(gattChara);
            } else {
                chara.setReadCharacteristic(null);
            }

            if (((permissions & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)
                    || ((permissions & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)) {
                Log.d(TAG, "found write char");

                chara.setWriteCharacteristic(gattChara);
            } else {
                chara.setWriteCharacteristic(null);
            }

            if ((permissions & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Log.d(TAG, "found notification char");

                // When the map already holds a notify handle for this characteristic, notification
                // is turned off first before being enabled again.
                if ((characteristicMap.get(CharacteristicEnum.getByUuid(uuid)) != null) &&
                        (characteristicMap.get(CharacteristicEnum.getByUuid(uuid)).getNotifyCharacteristic() != null)) {
                    setNotification(gattChara, false);
                }

                enableNotification(gattChara);

                chara.setNotifyCharacteristic(gattChara);
            } else {
                chara.setNotifyCharacteristic(null);
            }
        }

        return chara;
    }

    /**
     * Maps every characteristic of each required service into characteristicMap, which also starts
     * notification setup through getCharacteristic. Any missing service posts one BadBleStateEvent
     * and disconnects on a background task; any exception disconnects directly, both with
     * reconnect.
     */
    private void getServices() {
        int foundGenServs = 0;

        Log.d(TAG, "getServices called: " + bleDevice.toString());

        try {
            for (ServiceEnum s : services) {
                Log.d(TAG, "calling gatt getServices with " + s);
                deviceGatt.getServices();

                final BluetoothGattService genService = deviceGatt
                        .getService(s.getUuid());

                Log.d(TAG, "here");

                if (genService != null) {
                    foundGenServs += 1;

                    Log.d(TAG, "THERE");

                    List<CharacteristicEnum> chars = CharacteristicEnum
                            .getByParentUUID(s.getUuid());

                    for (CharacteristicEnum c : chars) {
                        characteristicMap.put(c, getCharacteristic(genService, c.getUuid()));
                    }
                }
            }

            if (foundGenServs < services.size()) {
                if (!badNotificationSent) {
                    badNotificationSent = true;
                    EventBus.getDefault().post(new BadBleStateEvent("This is obviously a moto :(",
                            true));
                }

                new DisconnectAsyncTask().execute();
            }
        } catch (Exception e) {
            Log.e(TAG, "oh crap!", e);
            disconnectFromDevice(true);
        }
    }

    /**
     * Issues a gatt read only when the characteristic is mapped and readable; otherwise only logs.
     * The value returns through the gatt callback.
     */
    private void readCharacteristic(CharacteristicEnum charEnum) {
        if ((characteristicMap != null) && (characteristicMap.get(charEnum) != null)) {
            Log.d(TAG, "Reading char: " + charEnum + " - "
                    + ((characteristicMap.get(charEnum) == null) ? "null" : "found") + " - "
                    + ((characteristicMap.get(charEnum).getReadCharacteristic() == null) ? "null" : "found"));

            if (characteristicMap.get(charEnum).getReadCharacteristic() != null) {
                Log.d(TAG, "really reading");
                deviceGatt.readCharacteristic(characteristicMap.get(charEnum).getReadCharacteristic());
            }
        } else {
            Log.d(TAG, "characteristicMap is null");
        }
    }

    /**
     * A fresh DeviceIdManager restarts both sequence counters, so the next connection seeds its
     * incoming id from the first reply again.
     */
    private void reset() {
        deviceId = new DeviceIdManager();
    }

    /**
     * Turns notification on or off locally and writes the matching value to the client config
     * descriptor; the write result arrives through onDescriptorWrite or onDescriptorWriteFailed.
     * Nothing happens when gatt or characteristic is null, and an exception disconnects with
     * reconnect.
     */
    private void setNotification(BluetoothGattCharacteristic gattChara, boolean enable) {
        Log.d(TAG, "BLEService.setNotification() ++++++++++++++++++++++++++++++++++++");
        try {
            if ((deviceGatt != null) && (gattChara != null)) {
                final BluetoothGattDescriptor noteDesc = gattChara.getDescriptor(BleManager.CHAR_CLIENT_CONFIG);

                if (noteDesc != null) {
                    if (enable) {
                        Log.d(TAG, "enabling notificaiton");
                        deviceGatt.setCharacteristicNotification(gattChara, true);

                        noteDesc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else {
                        Log.d(TAG, "disabling notificaiton");
                        deviceGatt.setCharacteristicNotification(gattChara, false);

                        noteDesc.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

                    }

                    final boolean result = deviceGatt.writeDescriptor(noteDesc);
                    Log.d(TAG, "write descriptor = " + result);
                } else {
                    Log.d(TAG, "Could not get descriptor for characteristic! Disabling notifications may have failed.");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception disconnecting ignore", e);
            disconnectFromDevice(true);
        }
    }

    /**
     * Double-checked start: the flag is read before and again inside threadLock so concurrent
     * callers start only one thread. The thread's callbacks route each queued command back into
     * readCharacteristic or writeCharacteristic of this object.
     */
    private void startCommandThread() {
        Log.d(TAG, "startCommandThread");
        if (!runCommandThread) {
            synchronized (threadLock) {
                if (!runCommandThread) {
                    runCommandThread = true;
                    new Thread(new BleCommandThread(new BleCommandThread.BleCommandCallbacks() {
                        @Override
                        public void deviceRead(LevelCommand command) {
                            readCharacteristic(command.getCharacteristic());
                        }

                        @Override
                        public void deviceWrite(LevelCommand command) {
                            writeCharacteristic(command.getCharacteristic(), command.getData());
                        }
                    })).start();
                }
            }
        }
    }

    /**
     * Clears the in-flight slot and the launch flag, so the next connect can start a new
     * BleCommandThread.
     */
    private void stopCommandThread() {
        Log.d(TAG, "stopCommandThread");
        sentCommand = null;
        runCommandThread = false;
    }

    /**
     * Writes through the mapped write handle. A missing mapping, a missing write handle or a null
     * gatt all disconnect with a reconnect attempt instead of writing.
     */
    private void writeCharacteristic(CharacteristicEnum charEnum, byte[] data) {
        Log.d(TAG, "Writing char: " + charEnum + " data: " + Arrays.toString(data) + " keys: " + characteristicMap.keySet());

        if ((characteristicMap != null) && characteristicMap.containsKey(charEnum) &&
                (characteristicMap.get(charEnum).getWriteCharacteristic() != null)) {
            final BluetoothGattCharacteristic characteristic = characteristicMap.get(charEnum).getWriteCharacteristic();

            if (deviceGatt == null) {
                Log.d(TAG, "gatt is null");
                disconnectFromDevice(true);
            } else {
                Log.d(TAG, "really writing");
                characteristic.setValue(data);
                deviceGatt.writeCharacteristic(characteristic);
            }
        } else {
            Log.d(TAG, "didn't write, why? "
                    + (characteristicMap == null ? "map is null " : "map is NOT NULL " +
                    (characteristicMap.containsKey(charEnum) ? "char there " +
                            (characteristicMap.get(charEnum).getWriteCharacteristic() == null ? "write char null" : "write char not null") :
                            "char not there ")));

            disconnectFromDevice(true);
        }
    }

    /**
     * Wraps the callback list in a package; a second call with the same UUID replaces the earlier
     * package.
     */
    public void addObserver(UUID uuid, List<BaseDeviceObserverCallbacks> callbacksHandler) {
        Log.d(TAG, "addObserver called: " + uuid.toString());

        observers.put(uuid, new DeviceObserverCallbackPackage(callbacksHandler));
    }

    /**
     * Caches and broadcasts the level, advances the state machine, and rearms the watchdog only
     * while setup is still running.
     */
    @Override
    public void batteryLevel(int level) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        cacheAndSendOutBatteryLevel(level);
        stateMachine.processBatteryEvent(new BatteryLevelEvent("EVENT!"));
        if (!deviceReady) {
            timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
        }
    }

    /**
     * Same as batteryLevel but for the state, with a BatteryStateEvent for the state machine.
     */
    @Override
    public void batteryState(BatteryState state) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        cacheAndSendOutBatteryState(state);
        stateMachine.processBatteryEvent(new BatteryStateEvent("EVENT!"));
        if (!deviceReady) {
            timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
        }
    }

    /**
     * Commands in stoppers are answered from caches, or queued in clientCommands until the
     * matching cacheAndSendOut call answers them. Other commands go to the state machine only in
     * DeviceReady or SendAckAfterDone; otherwise they are queued once, as duplicates are skipped.
     */
    public void clientCommand(ClientCommand command) {
        Log.d(TAG, "clientCommand called: " + command.getCommand());

        if (stoppers.contains(command.getCommand())) {
            switch (command.getCommand()) {
                // The LED code is treated as the access code and sent through sendAccessCode.
                case SendLedCode: {
                    String ledCode = (String) command.getThing();
                    sendAccessCode(ledCode);
                    break;
                }
                case GetFrame: {
                    if (frameInfo != null) {
                        sendMessageToObservers(BleDeviceOutput.Frame, frameInfo);
                    } else {
                        clientCommands.add(command);
                    }
                    break;
                }
                // Replaces the calculation helper with one for the given user and the current
                // default time zone.
                case SetUser:
                    user = (LevelUser) command.getThing();
                    calculationHelper = new CalculationHelper(user, TimeZone.getDefault().getID());
                    break;
                case GetBootloaderVersion: {
                    if (bootloadVersion != null) {
                        sendMessageToObservers(BleDeviceOutput.BootloaderVersion, bootloadVersion);
                    } else {
                        clientCommands.add(command);
                    }
                    break;
                }
                case GetFirmwareVersion: {
                    if (firmwareversion != null) {
                        sendMessageToObservers(BleDeviceOutput.FirmwareVersion, firmwareversion);
                    } else {
                        clientCommands.add(command);
                    }
                    break;
                }
                case GetBatteryLevel: {
                    if (cachedBatteryLevel >= 0) {
                        sendMessageToObservers(BleDeviceOutput.BatteryLevel, cachedBatteryLevel);
                    } else {
                        clientCommands.add(command);
                    }
                    break;
                }
                case GetBatteryState: {
                    if (cachedBatteryState != BatteryState.Unknown) {
                        sendMessageToObservers(BleDeviceOutput.BatteryState, cachedBatteryState);
                    } else {
                        clientCommands.add(command);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            if ((stateMachine.getCurrentState() == DeviceInteractionState.DeviceReady) ||
                    (stateMachine.getCurrentState() == DeviceInteractionState.SendAckAfterDone)) {
                stateMachine.processClientCommand(command);
            } else if (!clientCommands.contains(command)) {
                Log.d(TAG, "really adding command: " + command.getCommand());

                clientCommands.add(command);
            }
        }
    }

    /**
     * Returns at once when the user-disconnect flag is "true" or when a connect is running or
     * done. Otherwise it resets the state machine, marks connecting before calling connectGatt,
     * starts the command thread and opens gatt without auto-connect.
     */
    public synchronized void connect() {
        String thecachedvalue = SharedPreferencesHelper.getString(BleManager.getSharedContext(),
                USER_DISCONNECT_FLAG);


        if ((thecachedvalue != null) && Boolean.valueOf(thecachedvalue)) {
            Log.d(TAG, "user has said no connecting!!!");
            return;
        }

        //check to see if we're connected or not
        Log.d(TAG, "Connecting: " + stateMachine.getInternalState().isConnected() + " --- " +
                stateMachine.getInternalState().isConnecting());
        if ((!stateMachine.getInternalState().isConnected()) && (!stateMachine.getInternalState().isConnecting())) {
            stateMachine.initStateMachine();
            stateMachine.getInternalState().setConnecting(true); // make sure we dont call connect multiple times

            startCommandThread();

            if (bleDevice == null) {
                bleDevice = reInitDevice();

                Log.d(TAG, "hashcode = " + bleDevice.hashCode());
            }

            Log.d(TAG, "callback id = " + gattCallback.toString());
            Log.d(TAG, "Connecting to the device NAME: " + bleDevice.getName() + " HWADDR: " + bleDevice.getAddress()
                    + " " + "callback id = " + gattCallback.toString());


            // On Samsung devices connectGatt is posted to the main looper instead of being called
            // on the current thread; a failure there disconnects with reconnect.
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung") ||
                    Build.MANUFACTURER.contains("samsung")) {
                Log.d(TAG, "Connecting Bluetooth for Samsung");
                final Handler handler = new Handler(BleManager.getSharedContext().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceGatt = bleDevice.connectGatt(BleManager.getSharedContext(), false, gattCallback);
                        } catch (Exception e) {
                            Log.e(TAG, "Thats a ble error", e);
                            disconnectFromDevice(true);
                        }
                    }
                });
            } else {
                deviceGatt = bleDevice.connectGatt(BleManager.getSharedContext(), false, gattCallback);
            }
        }
    }

    /**
     * Stops the pre-connect watchdog, queues bonding and service discovery in the state machine,
     * tells observers, persists the device address and starts a fresh one-minute watchdog for
     * setup.
     */
    @Override
    public void connected() {
        Log.d(TAG, "CONNECTED TO THE DEVICE!@!!");
        timeoutHandler.removeCallbacks(timeoutRunnable);
        connected = true;
        stateMachine.connect();
        stateMachine.processEvents(Arrays.<BaseDeviceEvent>asList(new BondEvent("Bonding"),
                new DiscoverServiceEvent("discover services")));

        sendMessageToObservers(BleDeviceOutput.Connected, null);
        SharedPreferencesHelper.saveString(BleManager.getSharedContext(), "com.theshop.level.ble.saved_device_address", bleDevice.getAddress());
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * Full teardown, skipped when the state machine is already in Disconnect so repeated calls do
     * nothing. Caches, ids and readiness flags are reset; during a firmware update observers get
     * no Disconnected and no location request is posted. Reconnect delay is (2^tries - 1) * 1000
     * ms: 1000, 3000, 7000, 15000 ms for tries 1 to 4.
     */
    public synchronized void disconnectFromDevice(final boolean attemptReconnect) {
        Log.d(TAG, "Disconnecting from device: ");
        if (stateMachine.getCurrentState() != DeviceInteractionState.Disconnect) {
            try {
                stateMachine.disconnect();
            } catch (Exception e) {
                Log.d(TAG, "state disconnect exception", e);
            }

            timeoutHandler.removeCallbacks(timeoutRunnable);
            stopCommandThread();

            bootloadVersion = null;
            firmwareversion = null;

            closeGatt();

            // firmwareUpdate is read here and at the location and DisconnectEvent posts, then
            // cleared, so it covers only this one disconnect.
            if (!firmwareUpdate) {
                sendMessageToObservers(BleDeviceOutput.Disconnected, null);
            }

            reset();

            deviceReady = false;
            servicesDiscovered = false;
            userDisconnect = false;

            if (characteristicMap != null && !characteristicMap.isEmpty()) {
                for (Map.Entry<CharacteristicEnum, GenesisCharacteristic> charEntry : characteristicMap.entrySet()) {
                    if (charEntry.getValue().getNotifyCharacteristic() != null) {
                        setNotification(charEntry.getValue().getNotifyCharacteristic(), false);
                    }

                }
            }

            if (!firmwareUpdate) {
                EventBus.getDefault().post(new ClientCommand(BleClientCommand.SendLocationOut, null));
            }

            EventBus.getDefault().post(new DisconnectEvent("DISCONNECTED", firmwareUpdate));

            firmwareUpdate = false;

            // Without a pending access code the reconnect is delayed by the backoff; with one it
            // happens at once, and tries are not counted on that path.
            if (!needsAccessCode) {
                reconnectTries++;
                final double backoff = (Math.pow(2, reconnectTries) - 1.0) * 1000;

                disconnectBackoffHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The retry limit is checked when the delay ends; once tries pass
                        // BleManager.MAX_RETRIES the counter goes back to 0 and no reconnect is
                        // made.
                        if (attemptReconnect && (reconnectTries <= BleManager.MAX_RETRIES)) {
                            Log.d(TAG, "reconnecting");
                            connect();
                        } else {
                            Log.d(TAG, "I'm stupid!");
                            reconnectTries = 0;
                        }
                    }
                }, (long) backoff);

                Log.d(TAG, "reconnecting? " + attemptReconnect + " tries " + reconnectTries + " max = "+ BleManager.MAX_RETRIES +
                        " backoff = " + backoff);
            } else if (attemptReconnect && (reconnectTries <= BleManager.MAX_RETRIES)) {
                Log.d(TAG, "reconnecting");
                connect();
            } else {
                Log.d(TAG, "I'm stupid!");
                reconnectTries = 0;
            }
        }
    }

    /**
     * Statuses other than 8 and 19 count as bad; the fifth bad one posts a single
     * BadBleStateEvent. Reconnect is attempted only when BleManager reports a bonded Level and an
     * access code is known.
     */
    @Override
    public void disconnected(int status) {
        Log.d(TAG, "disconnected called 1234");
        if ((status != 8) && (status != 19)) {
            Log.d(TAG, "disconnect?? status = " + status);
            badDisconnects += 1;
        }

        if ((!badNotificationSent) && (badDisconnects >= 5)) {
            badNotificationSent = true;

            Log.d(TAG, "number of bad disconnects = " + badDisconnects + " sending notificaiton");
            EventBus.getDefault().post(new BadBleStateEvent("Something is up :(", false));
        }

        connected = false;

        if (BleManager.isLevelBonded() && (accessCode != null)) {
            disconnectFromDevice(true);
        } else {
            disconnectFromDevice(false);
        }
    }

    /**
     * Caches the firmware version, advances the state machine with a FirmwareEvent and rearms the
     * watchdog.
     */
    @Override
    public void firmwareVersion(String version) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        cacheAndSendOutFirmwareVersion(version);
        stateMachine.processEvent(new FirmwareEvent("EVENT!"));
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    public BluetoothDevice getDevice() {
        return bleDevice;
    }

    /**
     * Returns the static frame shared by every instance, which may come from an earlier
     * connection.
     */
    public Frame getFrameInfo() {
        return frameInfo;
    }

    /**
     * Handles each UART reply. The first reply seeds the expected incoming id from byte 0 read as
     * unsigned, so 0xF0 gives 240; later replies shorter than two bytes become a DATA_LENGTH nack
     * and stop here. Otherwise the id is advanced and the parser result goes to the state machine.
     */
    @Override
    public void handleUartResponse(byte[] value) {
        Log.d(TAG, "handleUartResponse " + gattCallback.toString() + " - " + hashCode());
        timeoutHandler.removeCallbacks(timeoutRunnable);

        sentCommand = null;

        DataPacket data = null;

        if ((deviceId.getPacketIdIn() < 0) && (value != null) && (value.length > 0)) {
            deviceId.setPacketIdIn(0 | (value[0] & 0xFF));
        } else if ((value == null) || (value.length < 2)) {
            stateMachine.processResult(new NackPacket(Nack.NackError.DATA_LENGTH_ERROR));

            return;
        } else {
            deviceId.incPacketIdIn();
        }

        try {
            data = PacketParserManager.parse(deviceId.getPacketIdIn(),
                    value);
        } catch (DataLengthException e) {
            data = new NackPacket(Nack.NackError.DATA_LENGTH_ERROR);
        } catch (SequenceIdException e) {
            data = new NackPacket(Nack.NackError.PACKET_SEQ_ERROR);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        if (data != null) {
            stateMachine.processResult(data);
        }
        Log.d(TAG, "state = " + stateMachine.getCurrentState() + " access code set = " + (accessCode != null));
        // A stored six-character code is replayed automatically when the machine stops in
        // NeedAccessCode.
        if ((stateMachine.getCurrentState() == DeviceInteractionState.NeedAccessCode) &&
                (accessCode != null) && (accessCode.length() == 6)) {
            stateMachine.processResult(new AccessCodePacket(accessCode));
        }

        // Reaching QueryFirmwareVersion while the internal state is locked is taken as the code
        // being accepted.
        if ((stateMachine.getCurrentState() == DeviceInteractionState.QueryFirmwareVersion)
                && stateMachine.getInternalState().isLocked()) {
            needsAccessCode = false;
            sendMessageToObservers(BleDeviceOutput.AccessCodeAccepted, null);
        }

        // When the app isn't open, the link is dropped without reconnect as soon as setup reaches
        // DeviceReady; otherwise the watchdog is rearmed while setup is still running.
        if (!BleManager.isAppOpen() && (stateMachine.getCurrentState() == DeviceInteractionState.DeviceReady)) {
            Log.d(TAG, "app isn't open killing this bitch!");
            disconnectFromDevice(false);
        } else if (!deviceReady) {
            Log.d(TAG, "setting timeout duddddesss! " + deviceReady);
            if (!deviceReady) {
                timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
            }
        }
    }

    public boolean isConnected() {
        return stateMachine.getInternalState().isConnected();
    }

    public boolean isConnecting() {
        return stateMachine.getInternalState().isConnecting();
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }


    /**
     * Each confirmed descriptor write starts the next waiting notification; when none wait, the
     * state machine gets a SentTheKeyEvent and the watchdog is rearmed.
     */
    @Override
    public void onDescriptorWrite() {
        Log.d(TAG, "onDescriptorWrite called");
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (!notifyStack.isEmpty()) {
            notifying = false;
            enableNotification(notifyStack.pop());
        } else {
            stateMachine.processEvent(new SentTheKeyEvent("query lock"));
            timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
        }
    }

    /**
     * A failed descriptor write disconnects with a reconnect attempt.
     */
    @Override
    public void onDescriptorWriteFailed() {
        Log.d(TAG, "something bad happened, disconnect then reconnect");
        disconnectFromDevice(true);
    }

    @Override
    public void readSuccess() {
        sentCommand = null;
    }

    /**
     * Clears only the in-memory code; preferences are left as they are.
     */
    public void removeAccessCode() {
        Log.d(TAG, "removeAccessCode Called");
        accessCode = null;
    }

    /**
     * Builds a new map without the UUID and swaps it in, so a loop already iterating the old map
     * in sendMessageToObservers keeps its own view.
     */
    public void removeObserver(UUID uuid) {
        Log.d(TAG, "removeObserver called: " + uuid.toString());
        Map<UUID, DeviceObserverCallbackPackage> updateObservers = new HashMap<UUID, DeviceObserverCallbackPackage>(observers);

        updateObservers.remove(uuid);

        observers = new HashMap<UUID, DeviceObserverCallbackPackage>(updateObservers);
    }

    /**
     * Stores the code so later replays and reconnect decisions use it, passes it to the state
     * machine and restarts the watchdog.
     */
    public void sendAccessCode(String code) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        accessCode = code;
        stateMachine.sendAccessCode(code);
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * Fans a message out to each observer package that has the matching callback group. Valid Step
     * data is also saved as a StepTable row before the fan-out, so it persists even with no step
     * observers.
     */
    public void sendMessageToObservers(BleDeviceOutput message, Object data) {

        Log.d(TAG, "sendMessageToObservers called: " + message + " client count = " + observers.size());

        // shouldSkip stays false only for Step or BatteryReport data; only a BatteryReport can
        // then reach the file write at the end.
        boolean shouldSkip = false;
        if (!(data instanceof Step) && !(data instanceof BatteryReport)) {
            shouldSkip = true;
        }

        if (message == BleDeviceOutput.Step && isValidStep((Step) data)) {
            new StepTable((Step) data).save();
        }

        // BatteryReport messages skip the observer loop entirely; their data is only written to
        // the battery report file below.
        if (message != BleDeviceOutput.BatteryReport) {
            for (Map.Entry<UUID, DeviceObserverCallbackPackage> obs : observers.entrySet()) {
                Log.d(TAG, "client: " + obs.getKey().toString());

                switch (message) {
                    case BatteryLevel:
                        if (obs.getValue().getBatteryCallbacks() != null) {
                            Log.d(TAG, "BatteryLevel called: " + obs.getKey().toString());
                            obs.getValue().getBatteryCallbacks().onBatteryLevel((int) data);
                        }
                        break;
                    case BatteryState:
                        if (obs.getValue().getBatteryCallbacks() != null) {
                            Log.d(TAG, "BatteryState called: " + obs.getKey().toString());
                            obs.getValue().getBatteryCallbacks().onBatteryState((BatteryState) data);
                        }
                        break;
                    case BatteryReport:
                        if (obs.getValue().getBatteryCallbacks() != null) {
                            Log.d(TAG, "BatteryReport called: " + obs.getKey().toString());
                            obs.getValue().getBatteryCallbacks().onBatteryReport((BatteryReport) data);
                            shouldSkip = true;
                        }
                        break;
                    case BootloaderVersion:
                        if (obs.getValue().getVersionCallbacks() != null) {
                            Log.d(TAG, "BootloaderVersion called: " + obs.getKey().toString() + " " + data);
                            obs.getValue().getVersionCallbacks().onBootloaderVersion((String) data);
                        }
                        break;
                    case FirmwareVersion:
                        if (obs.getValue().getVersionCallbacks() != null) {
                            Log.d(TAG, "FirmwareVersion called: " + obs.getKey().toString() + " " + data);
                            obs.getValue().getVersionCallbacks().onFirmwareVersion((String) data);
                        }
                        break;
                    case Connected:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "Connected called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onConnected();
                        }
                        break;
                    case Disconnected:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "Disconnected called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onDisconnect();
                        }
                        break;
                    case DeviceReady:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "DeviceReady called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onDeviceReady();
                        }
                        break;
                    case AccessCodeNeeded:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "AccessCodeNeeded called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onAccessCodeRequired();
                        }
                        break;
                    case AccessCodeNotNeeded:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "AccessCodeNotNeeded called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onAccessCodeCodeNotNeeded();
                        }
                        break;
                    case AccessCodeAccepted:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "AccessCodeAccepted called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onAccessCodeAccepted();
                        }
                        break;
                    case AccessCodeFailed:
                        if (obs.getValue().getDeviceStateCallbacks() != null) {
                            Log.d(TAG, "AccessCodeFailed called: " + obs.getKey().toString());
                            obs.getValue().getDeviceStateCallbacks().onAccessCodeFailed();
                        }
                        break;
                    case Step:
                        Step step = (Step) data;
                        // Steps failing isValidStep reach no observer.
                        if (isValidStep(step)) {
                            if (obs.getValue().getStepCallbacks() != null) {
                                Log.d(TAG, "Step called: " + obs.getKey().toString());
                                obs.getValue().getStepCallbacks().onStep(step);
                            }
                        }
                        break;
                    case BootloaderFinished:
                        if (obs.getValue().getBootloaderCallbacks() != null) {
                            Log.d(TAG, "BootloaderFinished called: " + obs.getKey().toString());
                            obs.getValue().getBootloaderCallbacks().onBootloaderFinished();
                        }
                        break;
                    case LastUserLocation:
                        if (obs.getValue().getLastDisconnectLocationCallbacks() != null) {
                            Log.d(TAG, "LastUserLocation called: " + obs.getKey().toString());
                            obs.getValue().getLastDisconnectLocationCallbacks()
                                    .onLastUserLocation((LastLocation) data);
                        }
                        break;
                    case Frame:
                        if (obs.getValue().getFrameCallbacks() != null) {
                            Log.d(TAG, "Frame called: " + obs.getKey().toString());
                            obs.getValue().getFrameCallbacks().onFrame((Frame) data);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The report is serialized with Jackson and passed to FileHelper.writeToFile with the flag
        // true; serialization errors are only logged.
        if (!shouldSkip && (data instanceof BatteryReport)) {
            try {
                FileHelper.writeToFile(BleManager.getSharedContext(), "com.theshopatvsp.level.batteryReport.file", mapper
                        .writeValueAsString(data), true);
            } catch (JsonProcessingException e) {
                Log.e(TAG, "Json serialization error: ", e);
            }
        }
    }

    /**
     * Synchronized so discovery results are handled one at a time; moves the state machine on to
     * subscribing and restarts the watchdog.
     */
    @Override
    public synchronized void servicesDiscovered() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        Log.d(TAG, "servicesDiscovered");
        stateMachine.processEvent(new SubscribeToCharsEvent("subscribe to chars"));
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * Sets the code without telling the state machine, unlike sendAccessCode.
     */
    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * The reported software version is cached as the bootloader version before the state machine
     * gets a SoftwareVersionEvent.
     */
    @Override
    public void softwareVersion(String version) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        cacheAndSendOutBootloaderVersion(version);
        stateMachine.processEvent(new SoftwareVersionEvent(version));
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * Queues a one-byte 0xEA write to the BATTERY_LEVEL characteristic, stores the bootloader
     * payload and marks a firmware update. After 2000 ms it disconnects without reconnect, and
     * that disconnect skips the Disconnected callback and location request.
     */
    public void startBootloader(File fileName) {
        byte[] command = new byte[1];
        command[0] = (byte) 0xEA;
        addCommand(new LevelCommand(ReadWriteEnum.WRITE, CharacteristicEnum.BATTERY_LEVEL, command));

        payload = new BootloaderPayload(bleDevice.getAddress(), fileName);
        firmwareUpdate = true;

        disconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnectFromDevice(false);

                Log.d(TAG, "sending StartRealBootloader");
            }
        }, 2000);
    }


    /**
     * Persists the user-disconnect flag so connect refuses later attempts. During a connect the
     * disconnect waits for the deviceReady action; otherwise it happens at once, without
     * reconnect.
     */
    public void userDisconnectFromDevice() {
        Log.d(TAG, "User disconnect from device");
        SharedPreferencesHelper.saveString(BleManager.getSharedContext(), USER_DISCONNECT_FLAG, "true");
        if (stateMachine.getInternalState().isConnecting()) {
            userDisconnect = true;
        } else {
            disconnectFromDevice(false);
        }
    }

    /**
     * Clears the shared in-flight slot once the gatt confirms a write.
     */
    @Override
    public void writeSuccess() {
        Log.d(TAG, "writeSuccess called bitches!!!");
        sentCommand = null;
    }
}
