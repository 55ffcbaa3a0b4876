/*
 * Drives a BLE device session through an FsmEngine whose states and triggers are built from every
 * DeviceInteractionState and DeviceEvent value. Incoming packets, device events and client
 * commands are all handled the same way: TransitionMaster maps the current state, the
 * InternalDeviceState and the input to a DeviceEvent, and that event is fired on the engine. After
 * a packet causes a transition, thumpMe pushes follow-up events so the session moves on by itself.
 * Commands queued in LevelDevice.clientCommands are polled one at a time once the state is
 * DeviceReady. Trigger actions report what they parse through stateCallbacks, which write it into
 * internalState, and the engine reports each new state back through stateObserver.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.FsmEngine;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ActionCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.BaseAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionMaster;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.BaseTriggerAction;
import com.quanenia.level.levelandroidsdk.ble.model.event.BaseDeviceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DeviceReadyEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisableReportersEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisconnectEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DrainDataEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.EnableReportersEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.IncomingPacketEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.NeedAccessCodeEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryBatteryLevelEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryDataEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryFirmwareEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SendAckEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetTimeEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetupBatteryReporterEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetupStepReporterEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SubscribeToCharsAfterBondEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.TransmitControlOnEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.TurnDataOffEvent;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceStateMachine {
    private static final String TAG = DeviceStateMachine.class.getSimpleName();

    private TransitionMaster transitionMaster;
    private InternalDeviceState internalState;
    private FsmEngine<DeviceInteractionState, DeviceEvent> fsm;
    /**
     * Static, so one lock is shared by every instance; only its write side is used. It is
     * reentrant, so processResult can hold it while thumpMe calls processEvents, which locks it
     * again.
     */
    private static final ReentrantReadWriteLock writeLock = new ReentrantReadWriteLock();

    private DeviceInteractionState currentState;
    /**
     * Access code kept by sendAccessCode or setPacket; processResult sends it again each time the
     * state reaches NeedAccessCode, because it is never cleared.
     */
    private AccessCodePacket packet;
    /**
     * Makes sure TurnDataOffEvent is sent only once per connection; disconnect resets it.
     */
    private boolean doneDownloading = false;
    private boolean deviceReady = false;
    private ActionCallbacks actionCallbacks;
    /**
     * States in which thumpMe fires follow-up events; in any other state thumpMe does nothing,
     * including the download-complete check.
     */
    private static final Set<DeviceInteractionState> thumpableStates;
    static {
        thumpableStates = new HashSet<>();
        thumpableStates.add(DeviceInteractionState.ProcessLock);
        thumpableStates.add(DeviceInteractionState.DataReceived);
        thumpableStates.add(DeviceInteractionState.ProcessReportControl);
        thumpableStates.add(DeviceInteractionState.DownloadData);
        thumpableStates.add(DeviceInteractionState.DownloadDataAfterDone);
        thumpableStates.add(DeviceInteractionState.FrameRecevied);
        thumpableStates.add(DeviceInteractionState.QueryFrameReceived);
        thumpableStates.add(DeviceInteractionState.IncomingPacket);
    }

    /**
     * The engine is built and started in Connect before the constructor returns. actionCallbacks
     * must be assigned first, because initStateMachine hands it to every enter action.
     */
    public DeviceStateMachine(boolean isBonded, ActionCallbacks actionCallbacks) {
        this.actionCallbacks = actionCallbacks;
        internalState = new InternalDeviceState();
        internalState.setNeedsToBond(!isBonded);
        Log.d(TAG, "bonded? " + internalState.needsToBond());
        transitionMaster = new TransitionMaster();
        initStateMachine();
    }

    /**
     * Polls at most one queued command, and only when the state is DeviceReady.
     * processClientCommand does not call back here, so each call starts at most one command.
     */
    private void callAnotherCommand() {
        if (currentState == DeviceInteractionState.DeviceReady && !LevelDevice.clientCommands.isEmpty()) {
            ClientCommand command = LevelDevice.clientCommands.poll();
            Log.d(TAG, "more commands: " + command.toString());
            processClientCommand(command);
        } else {
            Log.d(TAG, "no more commands");
        }
    }

    /**
     * Follow-up events for the state reached after a packet. Where a list is given, processEvents
     * fires only the first event that TransitionMaster maps to a transition, so list order sets
     * the priority. For example, in DataReceived, DrainDataEvent is tried first; only if it has no
     * transition is DeviceReadyEvent tried, and so on down to SetupBatteryReporterEvent.
     */
    private void thumpMe() {
        Log.d(TAG, "thumpMe Hard");
        if (!thumpableStates.contains(currentState)) {
            return;
        }

        switch (currentState) {
            case ProcessLock:
                processEvents(Arrays.asList(new BaseDeviceEvent[]{new QueryFirmwareEvent("very firm indeed"),
                                                                     new NeedAccessCodeEvent("access code")
                }));
                break;
            case ProcessReportControl:
                processEvents(Arrays.asList(new BaseDeviceEvent[]{new DisableReportersEvent("b"),
                                                                     new QueryDataEvent("d")
                }));
                break;
            case DataReceived:
                processEvents(Arrays.asList(new BaseDeviceEvent[]{new DrainDataEvent("d"),
                                                                     new DeviceReadyEvent("e"),
                                                                     new TransmitControlOnEvent("e"),
                                                                     new SetupStepReporterEvent("s"),
                                                                     new EnableReportersEvent("q"),
                                                                     new SetTimeEvent("k"),
                                                                     new SetupBatteryReporterEvent("b")
                }));
                break;
            case DownloadData:
            case DownloadDataAfterDone:
                processEvent(new SendAckEvent("ack"));
                break;
            case QueryFrameReceived:
                processEvent(new QueryBatteryLevelEvent("fdjkl"));
                break;
            case FrameRecevied:
                processEvent(new DeviceReadyEvent("ready"));
                break;
            case IncomingPacket:
                processEvent(new IncomingPacketEvent("packet"));
                break;
            default:
                break;
        }

        Log.d(TAG, doneDownloading + " && " + internalState.getPacketsToDownload() + " || " + internalState.getNumberOfPacketsDownloaded() );

        // Runs after the switch in every thumpable state. With packetsToDownload 5, the fifth
        // onRecordDownloaded makes the counts equal and sends TurnDataOffEvent once. A total of 0
        // never matches, because of the > 0 test.
        if (!doneDownloading && internalState.getPacketsToDownload() > 0 && internalState.getPacketsToDownload() == internalState.getNumberOfPacketsDownloaded()) {
            doneDownloading = true;
            Log.d(TAG, "Are we done downloading?? Sure why not!");
            processEvent(new TurnDataOffEvent("off"));
        }
    }

    /**
     * The flag is cleared before the event is processed, so the transition lookup, which receives
     * internalState, already sees the device as bonded.
     */
    public void bonded() {
        internalState.setNeedsToBond(false);
        BaseDeviceEvent event = new SubscribeToCharsAfterBondEvent("Bond finished");
        processEvent(event);
    }

    /**
     * Only updates internalState; no event is fired and the engine state does not change.
     */
    public void connect() {
        internalState.connect();
        Log.d(TAG, "state after connect = " + currentState);
    }

    /**
     * Resetting doneDownloading lets the next download send TurnDataOffEvent again. A disconnect
     * transition is fired only from the three states below; in any other state, only internalState
     * changes. The lookup uses one DisconnectEvent instance and the trigger passes a second one.
     */
    public void disconnect() {
        internalState.disconnect();
        doneDownloading = false;
        if( currentState == DeviceInteractionState.DeviceReady
                || currentState == DeviceInteractionState.SendAckAfterDone
                || currentState == DeviceInteractionState.SendAccessCode) {
            DeviceEvent deviceEvent = transitionMaster.getTransition(currentState, internalState, new DisconnectEvent("Ah!"));
            if (deviceEvent != null) {
                fsm.trigger(deviceEvent, new DisconnectEvent("Blerg"));
            } else {
                Log.d(TAG, "DISCONNECT TRANSITION NOT FOUND!!!");
            }
        }
    }

    public DeviceInteractionState getCurrentState() {
        return this.currentState;
    }

    public long getDeviceTime() {
        return internalState.getDeviceTime();
    }

    public InternalDeviceState getInternalState() {
        return this.internalState;
    }

    /**
     * Replaces any existing engine with a new one and restarts it in Connect. internalState and
     * doneDownloading are left as they are. Each state becomes a cylinder whose enter action is
     * wired to actionCallbacks. A required data type is set only on states that have an action.
     */
    public void initStateMachine() {
        writeLock.writeLock().lock();
        try {
            Log.d(TAG, "initStateMachine");
            fsm = new FsmEngine<>();
            for (DeviceInteractionState s : DeviceInteractionState.values()) {

                FsmEngine.Cylinder<DeviceInteractionState, DeviceEvent> cylinder = fsm.defineCylinder(s);
                BaseAction action = s.getAction();

                if (action != null) {
                    action.setCallbacks(actionCallbacks);
                    cylinder.setEnterAction(action);
                    if (s.getRequiredDataType() != null) {
                        cylinder.setRequiredDataType(s.getRequiredDataType());
                    }
                }
            }

            for (DeviceEvent dEvent : DeviceEvent.values()) {
                // Each DeviceEvent becomes one trigger from its source state to its target state.
                // A required data type is attached only when the event has a trigger action.
                final FsmEngine.Trigger<DeviceInteractionState, DeviceEvent> trigger = fsm.defineTrigger(dEvent, dEvent.getState()).setToState(dEvent.getToState());
                BaseTriggerAction triggerAction = dEvent.getTriggerAction();
                if (triggerAction != null) {
                    // Trigger actions write what they parse into internalState through
                    // stateCallbacks.
                    triggerAction.setStateCallbacks(this.stateCallbacks);
                    trigger.setAction(triggerAction);
                    if (dEvent.getRequiredDataType() != null) {
                        trigger.setRequiredDataType(dEvent.getRequiredDataType());
                    }
                }
            }
            fsm.addObserver(stateObserver);
            fsm.start(DeviceInteractionState.Connect);
            // Set directly, so currentState holds Connect without relying on the observer being
            // notified by start.
            currentState = DeviceInteractionState.Connect;
            Log.d(TAG, "currectState after init = " + currentState);
        } finally {
            writeLock.writeLock().unlock();
        }
    }

    /**
     * Battery events are handled only in SendClientCommand, QueryBatteryLevel or
     * QueryBatteryState; in other states they are dropped. If the transition ends in DeviceReady,
     * one queued command is started, as in callAnotherCommand.
     */
    public synchronized void processBatteryEvent(BaseDeviceEvent event) {
        writeLock.writeLock().lock();
        try {
            Log.d(TAG, "processBatteryEvent: " + this.currentState);
            if( currentState == DeviceInteractionState.SendClientCommand || currentState == DeviceInteractionState.QueryBatteryLevel || currentState == DeviceInteractionState.QueryBatteryState ) {
                Log.d(TAG, "I;m in!");
                DeviceEvent deviceEvent = transitionMaster.getTransition(currentState, internalState, event);
                if (deviceEvent != null) {
                    fsm.trigger(deviceEvent, event);
                }
                if( currentState == DeviceInteractionState.DeviceReady && !LevelDevice.clientCommands.isEmpty()) {
                    ClientCommand command = LevelDevice.clientCommands.poll();
                    Log.d(TAG, "more commands: " + command.toString());
                    processClientCommand(command);
                } else {
                    Log.d(TAG, "no more commands");
                }
            }
        } finally {
            writeLock.writeLock().unlock();
        }
    }

    /**
     * Takes no lock. The command is passed as both the event and its data. A command with no
     * transition is not put back on the queue here, because the callers have already polled it.
     */
    public void processClientCommand(ClientCommand command) {
        DeviceEvent deviceEvent = transitionMaster.getTransition(currentState, internalState, command);
        if (deviceEvent != null) {
            fsm.trigger(deviceEvent,command,command);
        }
    }

    /**
     * Returns true only when a transition was found and fired, and then may start one queued
     * command. It does not take the write lock itself; processEvents holds it around these calls.
     */
    public synchronized boolean processEvent(BaseDeviceEvent event) {
        boolean found = false;
        Log.d(TAG, "processEvent: " + (event == null ? "null" : event.getClass().getSimpleName()));
        Log.d(TAG, "Current state = " + currentState);
        DeviceEvent deviceEvent = transitionMaster.getTransition(currentState, internalState, event);
        Log.d(TAG, "found transition: " + (deviceEvent == null ? "null" : deviceEvent.toString()));
        if (deviceEvent != null) {
            fsm.trigger(deviceEvent, event);
            callAnotherCommand();
            found = true;
        }
        return found;
    }

    /**
     * Fires at most one transition per call: the loop stops at the first event that processEvent
     * accepts. events must not be null; the log allows null, but the for-each loop would throw
     * NullPointerException.
     */
    public synchronized void processEvents(List<BaseDeviceEvent> events) {
        writeLock.writeLock().lock();
        try {
            Log.d(TAG, "processEvents" + (events == null ? 0 : events.size()) + " currentState = " + currentState);
            for (BaseDeviceEvent event : events) {
                if( processEvent(event) ) {
                    Log.d(TAG, "processed event exiting");
                    break;
                }
            }
        } finally {
            writeLock.writeLock().unlock();
        }
    }

    /**
     * Main entry for packets from the device, done in this order: validate a RecordData, fire the
     * matching transition, apply thumpMe follow-ups, resend a stored access code, then start one
     * queued command.
     */
    public synchronized void processResult(DataPacket packet) {
        writeLock.writeLock().lock();
        try {
            Log.d(TAG, "processResult data = " + (packet == null ? "null" : packet.getClass().getSimpleName()));
            Log.d(TAG, "currectState before = " + currentState);
            if( packet instanceof  RecordData ) {
                Log.d(TAG, "RECORD DATA!!" + internalState.isDeviceReady() + " - " + internalState.isDoneDownloading() );
                // Records that arrive after downloading is done but before the device is ready are
                // discarded and the transmit-control flag is cleared. The early return still
                // releases the lock in finally.
                if( !internalState.isDeviceReady() && internalState.isDoneDownloading() ) {
                    Log.d(TAG, "we got more records than we were expecting ignore");
                    internalState.setTransmitControlOn(false);
                    return;
                } else {
                    RecordData recordData = (RecordData) packet;
                    // Reporter 0 is checked against the step reporter setup and reporter 1 against
                    // the battery reporter setup; any other reporter value is marked invalid. For
                    // example, reporter 1 with the battery reporter setup not right gives
                    // setValid(false). The flag travels with the packet into the transition.
                    if ((recordData.getReporter() == 0 && internalState.isStepReporterRight()) || (recordData.getReporter() == 1 && internalState.isBatteryReporterRight())) {
                        Log.d(TAG, "VALID!");
                        ((RecordData) packet).setValid(true);
                    } else {
                        Log.d(TAG, "NOT VALID!");
                        ((RecordData) packet).setValid(false);
                    }
                }
            }
            DeviceEvent deviceEvent = transitionMaster.getTransition(currentState, internalState, packet);
            if (deviceEvent != null) {

                // Target states that need data also receive the packet as the data argument.
                if (deviceEvent.getToState().needsData()) {
                    this.fsm.trigger(deviceEvent, packet, packet);
                } else {
                    this.fsm.trigger(deviceEvent, packet);
                }

                Log.d(TAG, "currectState preThump = " + currentState);
                // Follow-ups run only when this packet caused a transition.
                thumpMe();
                Log.d(TAG, "currectState postThump = " + currentState);
            } else if( currentState != DeviceInteractionState.DownloadData) {
                Log.d(TAG, "No Transition found for currentState = " + currentState);
            }

            // Resends an access code that was stored before the state reached NeedAccessCode, for
            // example one supplied by sendAccessCode while the session was still in an earlier
            // state.
            if (this.currentState == DeviceInteractionState.NeedAccessCode && this.packet != null) {
                DeviceEvent accessCodeEvent = transitionMaster.getTransition(this.currentState, this.internalState, this.packet);
                this.fsm.trigger(accessCodeEvent, this.packet, this.packet);
            }

            if( this.currentState == DeviceInteractionState.DeviceReady && !LevelDevice.clientCommands.isEmpty()) {
                ClientCommand command = LevelDevice.clientCommands.poll();
                processClientCommand(command);
            }

            Log.d(TAG, "currectState exiting = " + currentState);
        } finally {
            writeLock.writeLock().unlock();
        }
    }

    /**
     * The code is always stored, so processResult can send it later. It is fired at once only if
     * the state is already NeedAccessCode.
     */
    public synchronized void sendAccessCode(String accessCode) {
        this.packet = new AccessCodePacket(accessCode);
        if (this.currentState == DeviceInteractionState.NeedAccessCode) {
           DeviceEvent deviceEvent = transitionMaster.getTransition(this.currentState, this.internalState, this.packet);
            if (deviceEvent != null) {
                this.fsm.trigger(deviceEvent, this.packet, this.packet);
            }
        }
    }

    /**
     * Stores the code without firing anything; it takes effect the next time processResult finds
     * the state at NeedAccessCode.
     */
    public void setPacket(AccessCodePacket p) {
        this.packet = p;
    }

    /**
     * The engine reports each new state here. Code that reads currentState right after fsm.trigger
     * depends on this callback having run.
     */
    FsmEngine.Observer<DeviceInteractionState> stateObserver = new FsmEngine.Observer<DeviceInteractionState>() {
        @Override
        public void currentState(DeviceInteractionState state, Object context) {
            Log.d(TAG, "stateObserver called, setting currentState: " + state);
            currentState = state;
        }
    };

    /**
     * Given to every trigger action in initStateMachine; turns parsed packet contents into
     * internalState fields that TransitionMaster and thumpMe read.
     */
    private InternalDeviceState.InternalStateCallbacks stateCallbacks = new InternalDeviceState.InternalStateCallbacks() {
        @Override
        public void deviceIsReady() {
            Log.d(TAG, "deviceIsReady!!!");
            internalState.setDeviceReady(true);
        }

        @Override
        public void onBatteryReporterConfig(ReportAttributesData reportAttributesData) {
            internalState.setBatteryReporterRight(reportAttributesData);
        }

        @Override
        public void onBonded() {
            Log.d(TAG, "Bonded, setting flag to flase!");
            internalState.setNeedsToBond(false);
        }

        @Override
        public void onLockReceived(int lockCode) {
            // Lock code 0 means locked; any other value means unlocked.
            if( lockCode == 0x0 ) {
                internalState.setLocked(true);
            } else {
                internalState.setLocked(false);
            }
        }

        @Override
        public void onRecordDownloaded(RecordData recordData) {
            // Increments the download count that thumpMe compares against packetsToDownload.
            internalState.setNumberOfPacketsDownloaded(internalState.getNumberOfPacketsDownloaded() + 1);
        }

        @Override
        public void onReportControlReceived(int reportControlPacket) {
            internalState.setReportControl(reportControlPacket);
        }

        @Override
        public void onStepReporterConfig(ReportAttributesData reportAttributesData) {
            internalState.setStepReporterRight(reportAttributesData);
        }

        @Override
        public void onTime(TimePacket timePacket) {
            internalState.setDeviceTime(timePacket);
        }

        @Override
        public void onTransmitControlOff() {
            internalState.setTransmitControlOn(false);
        }

        @Override
        public void onTransmitControlReceived(int numberOfPacketsToDownload) {
            // Sets the expected total used by the download-complete check in thumpMe.
            internalState.setPacketsToDownload(numberOfPacketsToDownload);
        }

        @Override
        public void onTransmitControlTurnedOn() {
            internalState.setTransmitControlOn(true);
        }
    };
}
