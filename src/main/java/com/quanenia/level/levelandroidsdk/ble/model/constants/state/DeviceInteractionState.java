/*
 * Enumerates the steps of a device interaction and binds each step to the action object that
 * performs it, the class of payload it expects, and whether it needs a payload at all. Code
 * holding a state can run getAction for the step and use needsData with getRequiredDataType to
 * decide what data to hand over, while TransitionDecider classes such as the rules in this package
 * approve moves between states. Each action is created once along with its constant, so a single
 * instance serves every pass through that state.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.AccessCodeFailedAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.BaseAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.BondWithMeAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.DeviceReadyAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.DiscoverServicesAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.FrameReceivedAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.IncomingPacketAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.NeedAccessCodeAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.PickUpClientCommandAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ProcessLockAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryBatteryLevelAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryBatteryReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryBatteryStateAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryBootloaderVersionAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryFirmwareVersionAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryFrameAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryLockAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryStepReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.QueryTimeAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.RecordDataAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ReportControlAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SendAccessCodeAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SendAckAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SendClientCommandAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SendTheKeyAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SetBatteryReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SetStepReporterAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SetTimeAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.SubscribeToCharsAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.TransmitControlAction;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;

public enum DeviceInteractionState {
    /**
     * Nine states have no action: Connect, Reconnect, DataReceived, Disconnect,
     * ProcessReportControl, StartingDownload, SendCommand, PacketReceived and SendNack.
     */
    Connect(null, null, false),
    DiscoverServices(new DiscoverServicesAction(), null, false),
    NeedsToBond(new BondWithMeAction(), null, false),
    SubscribeToChars(new SubscribeToCharsAction(), null, false),
    SendTheKey(new SendTheKeyAction(), null, false),
    QueryLock(new QueryLockAction(), null, false),
    NeedAccessCode(new NeedAccessCodeAction(), null, false),//needs access code
    /**
     * Every constant with needsData true also names a payload class, and every constant with false
     * has null; here the payload is an AccessCodePacket.
     */
    SendAccessCode(new SendAccessCodeAction(), AccessCodePacket.class, true),
    QueryTime(new QueryTimeAction(), null, false),
    QueryStepReporter(new QueryStepReporterAction(), null, false),
    QueryBatteryReporter(new QueryBatteryReporterAction(), null, false),
    /**
     * Three states reuse ReportControlAction and differ only in the integer passed: -1 here, 0 for
     * DisableReporters and 3 for EnableReporters.
     */
    QueryReportControl(new ReportControlAction(-1), null, false),
    DisableReporters(new ReportControlAction(0), null, false),
    /**
     * TransmitControlAction is built three ways: with no argument here, with true for DrainData
     * and EnsureTransmitControlIsOn, and with false for TurnTransmitControlOff, each as a separate
     * instance.
     */
    QueryData(new TransmitControlAction(), null, false),
    DrainData(new TransmitControlAction(true), null, false),
    /**
     * DownloadData and DownloadDataAfterDone have identical settings, each with its own
     * RecordDataAction, so any difference in behaviour comes from code that compares the constants
     * themselves.
     */
    DownloadData(new RecordDataAction(), RecordData.class, true),
    DownloadDataAfterDone(new RecordDataAction(), RecordData.class, true),
    SetupStepReporter(new SetStepReporterAction(), null, false),
    SetupBatteryReporter(new SetBatteryReporterAction(), null, false),
    SetTime(new SetTimeAction(), null, false),
    EnableReporters(new ReportControlAction(3), null, false),//b0000 0011
    EnsureTransmitControlIsOn(new TransmitControlAction(true), null, false),
    DeviceReady(new DeviceReadyAction(), null, false),
    Reconnect(null, null, false),
    DataReceived(null, null, false),
    Disconnect(null, null, false),
    ProcessLock(new ProcessLockAction(), LockPacket.class, true),//dataIn
    ProcessReportControl(null, null, false),
    StartingDownload(null, null, false),
    /**
     * PickUpClientCommand and SendClientCommand both take a ClientCommand but run different
     * actions.
     */
    PickUpClientCommand(new PickUpClientCommandAction(), ClientCommand.class, true),//data in
    SendCommand(null, null, false),
    PacketReceived(null, null, false),
    /**
     * FrameRecevied and QueryFrameReceived share the same configuration, with a Frame payload and
     * separate FrameReceivedAction instances.
     */
    FrameRecevied(new FrameReceivedAction(), Frame.class, true),//dataIn
    /**
     * SendAck and SendAckAfterDone are configured alike, so only the constant identity
     * distinguishes them; SendNack below has no action at all.
     */
    SendAck(new SendAckAction(), null, false),
    SendAckAfterDone(new SendAckAction(), null, false),
    SendNack(null, null, false),

    SendClientCommand(new SendClientCommandAction(), ClientCommand.class, true),//data in
    AccessCodeFailed(new AccessCodeFailedAction(), null, false),
    QueryFirmwareVersion(new QueryFirmwareVersionAction(), null, false),
    QueryBootloaderVersion(new QueryBootloaderVersionAction(), null, false),
    QueryFrame(new QueryFrameAction(), null, false),
    QueryBatteryLevel(new QueryBatteryLevelAction(), null, false),
    QueryBatteryState(new QueryBatteryStateAction(), null, false),
    TurnTransmitControlOff(new TransmitControlAction(false), null, false),
    QueryFrameReceived(new FrameReceivedAction(), Frame.class, true),//dataIn
    /**
     * IncomingPacket expects the same RecordData payload as the two download states, yet runs its
     * own IncomingPacketAction.
     */
    IncomingPacket(new IncomingPacketAction(), RecordData.class, true);

    /**
     * Null for the action-less states, so it must be checked before the action is run.
     */
    private final BaseAction action;
    /**
     * Raw Class, non-null exactly when needsData is true, going by every constant declared above.
     */
    private final Class requiredDataType;
    private boolean needsData;

    DeviceInteractionState(BaseAction action, Class requiredDataType, boolean needsData) {
        this.action = action;
        this.requiredDataType = requiredDataType;
        this.needsData = needsData;
    }

    /**
     * Returns the per-constant action, or null; because the instance is shared, any fields it
     * keeps carry over between interactions that reach this state.
     */
    public BaseAction getAction() {
        return action;
    }

    /**
     * Null when needsData is false; otherwise the payload class that the state's action expects to
     * receive.
     */
    public Class getRequiredDataType() {
        return requiredDataType;
    }

    /**
     * For every constant this equals getRequiredDataType() != null.
     */
    public boolean needsData() {
        return this.needsData;
    }
}
