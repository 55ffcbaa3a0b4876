/*
 * Declares a device interaction state machine as a table. Every constant except PacketReceived is
 * one edge from a DeviceInteractionState to a target state, taken when an object of a given class
 * arrives, with an optional trigger action and a TransitionDecider. The rows lead a session from
 * Connect through bonding or service discovery, then the key and lock handshake and an optional
 * access code. A chain of firmware, frame, battery, time and reporter queries follows, then an
 * optional record download with an ack per record and reporter and time setup, ending at
 * DeviceReady. DeviceReady handles client commands, status events, further downloads and
 * disconnects. The constructor stores six values and the getters only read them back.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AccessCodeAcceptedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AccessCodeDisconnectTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AccessCodeNeededTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AccessCodeRejectedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AckSentTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.AnotherAckTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.BatteryLevelReceivedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.BatterySetupAndTimeSetTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.BondWithMeTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.BootloaderReceiveedTranasition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataDoneAndBatterySetupTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataDoneAndReportersDoneAndTimeSetAndReportersEnabledAndDataOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataDoneAndReportersDoneAndTimeSetTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataDoneAndReportersDoneAndTimeSetTransitionAndEnabled;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataDoneAndStepsSetupTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DataOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DeviceUnlockTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.Disconnect2Transition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DisconnectTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DiscoverServicesTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.DoneDownloadingTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.EnabledAndDataOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.EnabledTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ExecuteClientCommandAgainTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ExecuteClientCommandTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.FirmwareReceivedTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.FrameReceivedTranstion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.HasDataTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.IncomingPacketTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.KeySentTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.LockReceivedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataAndBatterySetupTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataAndReportersSetupAndTimeSetAndEnabledAndDataOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataAndReportersSetupAndTimeSetAndEnabledTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataAndReportersSetupAndTimeSetTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataAndStepsSetupTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.NoDataTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ProcessReportControlTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedBatteryConfigTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedBatteryLevelTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedOtherResponseTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedReportControlTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedStepConfigTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReceivedTransmitControlTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.RecordDataReceivedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReportersCorrectOrOffTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ReportersDisabledTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SendAccessCodeTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SendAckTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SendAnotherAckTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SendTheKeyTransisiton;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SetUpBatteryReporterTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.StartingDownloadTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.StepReporterSetUpTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.StepsAndBatterySetupAndTimeSetTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.StepsAndBatterySetupTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SubscribeToAllThingsAgainTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.SubscribeToAllThingsTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ThumpFrameReceivedTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ThumpIncomingPacketTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.ThumperFrameReceivedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TimeReceivedTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TimeSetAndEnabledAndDataOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TimeSetAndEnabledTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TimeSetTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionDecider;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransmitControlOnTransition;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TrasmitControlOffAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TurnDataOffTransistion;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.BaseTriggerAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.BondFinishedAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.DataDownloadingAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.DeviceReadyTriggerAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.LockReceivedAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.ReceivedBatteryReporterConfigAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.ReceivedFrameAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.ReceivedStepReporterConfigAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.ReportControlReceived;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.TimeReceivedAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.TransmitControlOnAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.TrasmitControlReceivedAction;
import com.quanenia.level.levelandroidsdk.ble.model.event.BatteryLevelEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.BatteryStateEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.BondEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DeviceReadyEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisableReportersEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DisconnectEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DiscoverServiceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.DrainDataEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.EnableReportersEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.FirmwareEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.IncomingPacketEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.NeedAccessCodeEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryBatteryLevelEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryDataEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.QueryFirmwareEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SendAckEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SentTheKeyEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetTimeEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetupBatteryReporterEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SetupStepReporterEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SoftwareVersionEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SubscribeToCharsAfterBondEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.SubscribeToCharsEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.TransmitControlOnEvent;
import com.quanenia.level.levelandroidsdk.ble.model.event.TurnDataOffEvent;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.CodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.TransmitControlData;

/**
 * Enum constants are built once when the class loads, so each decider and trigger action created
 * in these rows is a single instance. That instance is shared by every lookup of its constant, and
 * any field such an object keeps is seen by every caller.
 */
public enum DeviceEvent {

    // Bonding: bond on connect, then subscribe to the characteristics once bonding has finished.

    //                              Priority, State,                                                               To State,                                            Trigger Action,                             Required Data Type(s),              Transitition
    BondWithMeForever(              1,        DeviceInteractionState.Connect,                                      DeviceInteractionState.NeedsToBond,                  null,                                       BondEvent.class,                    new BondWithMeTransition()),
    /**
     * This row and DiscoverServices below both end in DiscoverServices, so bonded and unbonded
     * connections share everything after it. BondFinishedAction is the only trigger action among
     * the bonding and discovery rows.
     */
    SubscribeToAllTheThings(        1,        DeviceInteractionState.NeedsToBond,                                  DeviceInteractionState.DiscoverServices,             new BondFinishedAction(),                   SubscribeToCharsAfterBondEvent.class,new SubscribeToAllThingsTransition()),

    // Setup steps
    DiscoverServices(               1,        DeviceInteractionState.Connect,                                      DeviceInteractionState.DiscoverServices,             null,                                       DiscoverServiceEvent.class,         new DiscoverServicesTransition()),
    /**
     * This is the only row leaving DiscoverServices, so every connection passes through
     * SubscribeToChars before the key exchange starts.
     */
    SubscribeToAllTheThingsAgain(   1,        DeviceInteractionState.DiscoverServices,                             DeviceInteractionState.SubscribeToChars,             null,                                       SubscribeToCharsEvent.class,        new SubscribeToAllThingsAgainTransition()),

    // Security Handshaking
    SendTheKey(                   1,      DeviceInteractionState.SubscribeToChars,                         DeviceInteractionState.SendTheKey,                   null,                                        SentTheKeyEvent.class,              new SendTheKeyTransisiton()),
    /**
     * CodePacket is the data type for both KeySent and AccessCodeAccepted. The two never compete,
     * because they leave different states: SendTheKey and SendAccessCode.
     */
    KeySent(                      1,      DeviceInteractionState.SendTheKey,                               DeviceInteractionState.QueryLock,                    null,                                        CodePacket.class,                   new KeySentTransistion()),
    /**
     * A LockPacket, handled together with LockReceivedAction, moves to ProcessLock. The next two
     * rows both leave that state.
     */
    LockReceived(                 1,      DeviceInteractionState.QueryLock,                                DeviceInteractionState.ProcessLock,                  new LockReceivedAction(),                    LockPacket.class,                   new LockReceivedTransition()),
    /**
     * From ProcessLock the data type picks the branch. A QueryFirmwareEvent goes straight to the
     * firmware query, while a NeedAccessCodeEvent detours through the access code rows.
     */
    DeviceUnlocked(               1,      DeviceInteractionState.ProcessLock,                              DeviceInteractionState.QueryFirmwareVersion,         null,                                        QueryFirmwareEvent.class,           new DeviceUnlockTransition()),
    /**
     * The access code detour rejoins the main flow at QueryFirmwareVersion, the same target
     * DeviceUnlocked reaches, or else ends in Disconnect.
     */
    AccessCodeNeeded(             1,      DeviceInteractionState.ProcessLock,                              DeviceInteractionState.NeedAccessCode,               null,                                        NeedAccessCodeEvent.class,          new AccessCodeNeededTransition()),
    /**
     * At NeedAccessCode an AccessCodePacket moves on to SendAccessCode and a DisconnectEvent goes
     * to Disconnect, so these two rows never match the same input.
     */
    SendAccessCode(               1,      DeviceInteractionState.NeedAccessCode,                           DeviceInteractionState.SendAccessCode,               null,                                        AccessCodePacket.class,             new SendAccessCodeTransistion()),
    AccessCodeDisconnected(       1,      DeviceInteractionState.NeedAccessCode,                           DeviceInteractionState.Disconnect,                   null,                                        DisconnectEvent.class,              new AccessCodeDisconnectTransition()),
    /**
     * From SendAccessCode a CodePacket rejoins at QueryFirmwareVersion. A DisconnectEvent instead
     * moves to AccessCodeFailed rather than straight to Disconnect.
     */
    AccessCodeAccepted(           1,      DeviceInteractionState.SendAccessCode,                           DeviceInteractionState.QueryFirmwareVersion,         null,                                        CodePacket.class,                   new AccessCodeAcceptedTransition()),
    AccessCodeRejected(           1,      DeviceInteractionState.SendAccessCode,                           DeviceInteractionState.AccessCodeFailed,             null,                                        DisconnectEvent.class,              new AccessCodeRejectedTransition()),
    /**
     * AccessCodeFailed has only this way out. A rejected code therefore takes two DisconnectEvents
     * to reach Disconnect: one leaving SendAccessCode and one leaving AccessCodeFailed.
     */
    AccessCodeDisconnect(         1,      DeviceInteractionState.AccessCodeFailed,                         DeviceInteractionState.Disconnect,                   null,                                        DisconnectEvent.class,              new AccessCodeFailedDisconnectTransition()),
    /**
     * From here to ProcessReportControl each state has exactly one outgoing row, forming a fixed
     * chain. The chain runs through firmware, bootloader, frame, battery level, battery state,
     * time, step reporter config, battery reporter config and report control.
     */
    ReceivedFirmware(             1,      DeviceInteractionState.QueryFirmwareVersion,                     DeviceInteractionState.QueryBootloaderVersion,       null,                                        FirmwareEvent.class,                new FirmwareReceivedTransistion()),
    /**
     * The bootloader step waits for a SoftwareVersionEvent, not a FirmwareEvent; FirmwareEvent is
     * consumed by the row above.
     */
    RecievedBootloader(           1,      DeviceInteractionState.QueryBootloaderVersion,                   DeviceInteractionState.QueryFrame,                   null,                                        SoftwareVersionEvent.class,         new BootloaderReceiveedTranasition()),
    ReceivedFrame(                1,      DeviceInteractionState.QueryFrame,                               DeviceInteractionState.QueryFrameReceived,           null,                                        Frame.class,                        new FrameReceivedTranstion()),
    /**
     * QueryFrameReceived waits for a QueryBatteryLevelEvent rather than device data; the Frame
     * itself was consumed by ReceivedFrame.
     */
    ThumpQueryFrameReceived(      1,      DeviceInteractionState.QueryFrameReceived,                       DeviceInteractionState.QueryBatteryLevel,            null,                                        QueryBatteryLevelEvent.class,       new ThumpFrameReceivedTransistion()),
    /**
     * Battery level and battery state arrive as two separate events in that fixed order,
     * BatteryLevelEvent first, before the time query.
     */
    ReceivedBatteryLevel(         1,      DeviceInteractionState.QueryBatteryLevel,                        DeviceInteractionState.QueryBatteryState,            null,                                        BatteryLevelEvent.class,            new ReceivedBatteryLevelTransition()),
    ReceivedBatteryState(         1,      DeviceInteractionState.QueryBatteryState,                        DeviceInteractionState.QueryTime,                    null,                                        BatteryStateEvent.class,            new ReceivedBatteryStateTransition()),
    /**
     * TimeReceived, StepReporterConfigRecieved, BatteryReporterConfigRecieved and
     * ProcessReporterControl each attach a trigger action to their packet. The two config rows
     * share ReportAttributesData and are kept apart only by their from states.
     */
    TimeReceived(                 1,      DeviceInteractionState.QueryTime,                                DeviceInteractionState.QueryStepReporter,            new TimeReceivedAction(),                    TimePacket.class,                   new TimeReceivedTransition()),
    StepReporterConfigRecieved(   1,      DeviceInteractionState.QueryStepReporter,                        DeviceInteractionState.QueryBatteryReporter,         new ReceivedStepReporterConfigAction(),      ReportAttributesData.class,         new ReceivedStepConfigTransition()),
    BatteryReporterConfigRecieved(1,      DeviceInteractionState.QueryBatteryReporter,                     DeviceInteractionState.QueryReportControl,           new ReceivedBatteryReporterConfigAction(),   ReportAttributesData.class,         new ReceivedBatteryConfigTransition()),
    /**
     * ReportControlReceived after new is the imported trigger class, not the enum constant of the
     * same name on the next line. Java resolves a name after new as a type.
     */
    ProcessReporterControl(       1,      DeviceInteractionState.QueryReportControl,                       DeviceInteractionState.ProcessReportControl,         new ReportControlReceived(),                 DataPacket.class,                  new ProcessReportControlTransition()),
    /**
     * ProcessReportControl branches on data type. A DisableReportersEvent goes to
     * DisableReporters, while a QueryDataEvent skips straight to QueryData.
     */
    ReportControlReceived(        1,      DeviceInteractionState.ProcessReportControl,                     DeviceInteractionState.DisableReporters,             null, DisableReportersEvent.class,                new ReceivedReportControlTransition()),
    ReportersSetupCorrectly(      1,      DeviceInteractionState.ProcessReportControl,                     DeviceInteractionState.QueryData,                    null, QueryDataEvent.class,                new ReportersCorrectOrOffTransition()),
    /**
     * After disabling, a DataPacket with the same ReportControlReceived trigger class as
     * ProcessReporterControl moves to QueryData. Both branches therefore reach the transmit
     * control query.
     */
    ReportersDisabled(            1,      DeviceInteractionState.DisableReporters,                         DeviceInteractionState.QueryData,                    new ReportControlReceived(),                 DataPacket.class,                   new ReportersDisabledTransition()),
    /**
     * DataReceived has seven outgoing rows below, each on a different data type, so the type of
     * object posted alone selects the branch.
     */
    TransmitControlReceived(      1,      DeviceInteractionState.QueryData,                                DeviceInteractionState.DataReceived,                 new TrasmitControlReceivedAction(),          TransmitControlData.class,          new ReceivedTransmitControlTransition()),

    /**
     * NoData starts reporter setup from its first stage. The NoDataAnd rows further down leave the
     * same state but enter later stages; for example, NoDataAndBatteryReporterSetUp goes straight
     * to SetTime on a SetTimeEvent.
     */
    NoData(                       1,      DeviceInteractionState.DataReceived,                             DeviceInteractionState.SetupStepReporter,            null,SetupStepReporterEvent.class,               new NoDataTransition()),
    /**
     * HasData starts the download branch. DrainData comes first, then a TransmitControlData with
     * TransmitControlOnAction leads to StartingDownload, and the first RecordData with
     * DataDownloadingAction leads to DownloadData.
     */
    HasData(                      1,      DeviceInteractionState.DataReceived,                             DeviceInteractionState.DrainData,                null, DrainDataEvent.class,                  new HasDataTransition()),
    TrasmintControlTurnedOn(      1,      DeviceInteractionState.DrainData,                                DeviceInteractionState.StartingDownload,             new TransmitControlOnAction(),               TransmitControlData.class,          new TransmitControlOnTransition()),
    /**
     * StartingDownload is left only by RecordData, so the download loop begins with the first
     * record.
     */
    StartingDownload(             1,      DeviceInteractionState.StartingDownload,                         DeviceInteractionState.DownloadData,                 new DataDownloadingAction(),                 RecordData.class,                   new StartingDownloadTransistion()),

    /**
     * DownloadData and SendAck alternate once per record: a SendAckEvent moves to SendAck, and the
     * next RecordData returns to DownloadData. Both RecordData rows carry DataDownloadingAction.
     */
    SendAck(                      1,               DeviceInteractionState.DownloadData,                             DeviceInteractionState.SendAck,                      null,SendAckEvent.class,                         new SendAckTransition()),
    AckSent(                      1,               DeviceInteractionState.SendAck,                                  DeviceInteractionState.DownloadData,                 new DataDownloadingAction(),                 RecordData.class,                   new AckSentTransition()),


    /**
     * PacketReceived carries only a priority; its state, target, trigger action, data type and
     * decider are all null. Every getter except getPriority returns null for it, so any caller
     * matching rows by state or data type must allow for that.
     */
    PacketReceived(               1,               null,                                                            null,                                                null,                                        null,                               null),

    /**
     * All rows leaving SetupStepReporter wait for ReportAttributesData. This one, at priority 3,
     * goes one step; StepReporterSetUpAndBatteryReporterSetUp (2) goes to SetTime and the
     * AndTimeSet row (1) goes to EnableReporters. In these setup groups the furthest jump has the
     * lowest number.
     */
    StepReporterSetUp(            3,               DeviceInteractionState.SetupStepReporter,                        DeviceInteractionState.SetupBatteryReporter,         null,                                  ReportAttributesData.class,         new StepReporterSetUpTransition()),
    /**
     * BatteryReporterSetUp (2) and BatteryReporterSetUpAndTimeSet (1) both leave
     * SetupBatteryReporter on ReportAttributesData. The first goes to SetTime and the second skips
     * to EnableReporters.
     */
    BatteryReporterSetUp(         2,               DeviceInteractionState.SetupBatteryReporter,                     DeviceInteractionState.SetTime,                      null,                                  ReportAttributesData.class,         new SetUpBatteryReporterTransition()),

    /**
     * TimeSet is one of three rows leaving SetTime on a TimePacket. It has priority 3 and goes to
     * EnableReporters, against 2 for EnsureTransmitControlIsOn and 1 for DeviceReady.
     */
    TimeSet(          3,                           DeviceInteractionState.SetTime,                                  DeviceInteractionState.EnableReporters,              null,                                TimePacket.class,                   new TimeSetTransition()),
    /**
     * DoneDownloadingData leaves SendAck, like AckSent, but waits for a TurnDataOffEvent instead
     * of RecordData. That event ends the download loop, and TrasmitControlOffAction is attached.
     */
    DoneDownloadingData(1,              DeviceInteractionState.SendAck,                                  DeviceInteractionState.TurnTransmitControlOff,       new TrasmitControlOffAction(),                 TurnDataOffEvent.class,                   new TurnDataOffTransistion()),



    /**
     * Six rows leave TurnTransmitControlOff, all on TransmitControlData, so only priority, decider
     * and target separate them. Priorities run 6, 5, 4, 3, 3, 1 as the target moves from
     * SetupStepReporter toward DeviceReady.
     */
    DataDownloaded(6,              DeviceInteractionState.TurnTransmitControlOff,                   DeviceInteractionState.SetupStepReporter,                      null,                         TransmitControlData.class,          new DoneDownloadingTransition()),
    /**
     * This row, at priority 5, goes one stage past DataDownloaded, to SetupBatteryReporter.
     */
    DataDownloadedAndStepReporterSetUp(5,              DeviceInteractionState.TurnTransmitControlOff,                   DeviceInteractionState.SetupBatteryReporter,                      null,                         TransmitControlData.class,          new DataDoneAndStepsSetupTransition()),
    /**
     * This row, at priority 4, goes to SetTime, skipping both reporter setup stages.
     */
    DataDownloadedAndBatteryReporterSetUp(4,              DeviceInteractionState.TurnTransmitControlOff,                   DeviceInteractionState.SetTime,                      null,                         TransmitControlData.class,          new DataDoneAndBatterySetupTransition()),
    /**
     * This row goes to EnableReporters using DataDoneAndReportersDoneAndTimeSetTransition. The
     * next goes to EnsureTransmitControlIsOn using
     * DataDoneAndReportersDoneAndTimeSetTransitionAndEnabled, and both have priority 3.
     */
    DataDownloadedAndBatteryReporterSetUpAndTimeSetAndEnabled(3, DeviceInteractionState.TurnTransmitControlOff, DeviceInteractionState.EnableReporters, null,  TransmitControlData.class, new DataDoneAndReportersDoneAndTimeSetTransition()),
    DataDownloadedAndBatteryReporterSetUpAndTimeSet(    3,            DeviceInteractionState.TurnTransmitControlOff, DeviceInteractionState.EnsureTransmitControlIsOn, null, TransmitControlData.class, new DataDoneAndReportersDoneAndTimeSetTransitionAndEnabled()),

    /**
     * This is the only TurnTransmitControlOff row that reaches DeviceReady and the only one of the
     * six with a trigger action. Every setup route into DeviceReady carries
     * DeviceReadyTriggerAction.
     */
    DataDownloadedAndBatteryReporterSetUpAndTimeSetAndReportersEnabledAndTransmitControlOn(    1,  DeviceInteractionState.TurnTransmitControlOff, DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), TransmitControlData.class, new DataDoneAndReportersDoneAndTimeSetAndReportersEnabledAndDataOnTransition()),
    /**
     * The NoDataAnd rows all have priority 1 and leave DataReceived on distinct event types:
     * DeviceReadyEvent, TransmitControlOnEvent, EnableReportersEvent, SetTimeEvent and
     * SetupBatteryReporterEvent. Only this DeviceReady row has a trigger action.
     */
    NoDataAndBatteryReporterSetUpAndTimeSetAndReportersEnabledAndTransmitControlOn(    1,          DeviceInteractionState.DataReceived, DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), DeviceReadyEvent.class, new NoDataAndReportersSetupAndTimeSetAndEnabledAndDataOnTransition()),
    /**
     * A TransmitControlOnEvent lands in EnsureTransmitControlIsOn, whose single row then needs
     * TransmitControlData to finish.
     */
    NoDataAndBatteryReporterSetUpAndTimeSetAndReportersEnabled(    1,              DeviceInteractionState.DataReceived, DeviceInteractionState.EnsureTransmitControlIsOn, null, TransmitControlOnEvent.class, new NoDataAndReportersSetupAndTimeSetAndEnabledTransition()),
    /**
     * An EnableReportersEvent enters EnableReporters, where a DataPacket is then expected.
     */
    NoDataAndBatteryReporterSetUpAndTimeSet( 1,                    DeviceInteractionState.DataReceived, DeviceInteractionState.EnableReporters, null, EnableReportersEvent.class, new NoDataAndReportersSetupAndTimeSetTransition()),

    /**
     * A SetTimeEvent enters SetTime, whose three rows then wait for a TimePacket.
     */
    NoDataAndBatteryReporterSetUp(1, DeviceInteractionState.DataReceived,DeviceInteractionState.SetTime, null, SetTimeEvent.class,new NoDataAndBatterySetupTransition()),
    /**
     * A SetupBatteryReporterEvent skips the step reporter stage and enters SetupBatteryReporter.
     */
    NoDataAndStepReporterSetUp(   1,        DeviceInteractionState.DataReceived,DeviceInteractionState.SetupBatteryReporter,null,  SetupBatteryReporterEvent.class,       new NoDataAndStepsSetupTransition()),

    /**
     * At priority 1 this row jumps from SetupStepReporter past SetupBatteryReporter and SetTime,
     * straight to EnableReporters.
     */
    StepReporterSetUpAndBatteryReporterSetUpAndTimeSet(1,           DeviceInteractionState.SetupStepReporter, DeviceInteractionState.EnableReporters, null, ReportAttributesData.class, new StepsAndBatterySetupAndTimeSetTransition()),
    StepReporterSetUpAndBatteryReporterSetUp( 2,           DeviceInteractionState.SetupStepReporter, DeviceInteractionState.SetTime, null, ReportAttributesData.class, new StepsAndBatterySetupTransition()),
    /**
     * From SetupBatteryReporter this row, at priority 1, skips time setting and goes to
     * EnableReporters; BatteryReporterSetUp at priority 2 goes to SetTime.
     */
    BatteryReporterSetUpAndTimeSet( 1,           DeviceInteractionState.SetupBatteryReporter, DeviceInteractionState.EnableReporters, null, ReportAttributesData.class, new BatterySetupAndTimeSetTransition()),

    /**
     * At priority 1 this row leaves SetTime for DeviceReady, past EnableReporters and
     * EnsureTransmitControlIsOn, with DeviceReadyTriggerAction.
     */
    TimeSetAndReportersEnabledAndTransmitControlOn(    1,           DeviceInteractionState.SetTime,DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), TimePacket.class, new TimeSetAndEnabledAndDataOnTransition()),
    /**
     * At priority 2 this row stops at EnsureTransmitControlIsOn, which still needs
     * TransmitControlData before DeviceReady.
     */
    TimeSetAndReportersEnabled( 2,                     DeviceInteractionState.SetTime, DeviceInteractionState.EnsureTransmitControlIsOn, null, TimePacket.class, new TimeSetAndEnabledTransition()),
    /**
     * EnsureTransmitControlIsOn has only this way out. Rows from TurnTransmitControlOff,
     * DataReceived, SetTime and EnableReporters lead into it, and all of them then reach
     * DeviceReady here on TransmitControlData.
     */
    TransmitControlOn(    1,              DeviceInteractionState.EnsureTransmitControlIsOn, DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), TransmitControlData.class, new DataOnTransition()),
    /**
     * EnableReporters waits for a DataPacket. The row at priority 2 stops at
     * EnsureTransmitControlIsOn, and the row at priority 1 goes straight to DeviceReady.
     */
    ReportersEnabled(2,                   DeviceInteractionState.EnableReporters,DeviceInteractionState.EnsureTransmitControlIsOn,null, DataPacket.class, new EnabledTransition()),
    ReportersEnabledAndTransmitControlOn(1, DeviceInteractionState.EnableReporters, DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), DataPacket.class, new EnabledAndDataOnTransition()),

    /**
     * Two rows accept a ClientCommand: from DeviceReady at priority 1, and from SendAckAfterDone
     * at priority 8. A command can therefore start while the after-ready download is between acks,
     * and the two rows use different decider classes.
     */
    ExecuteClientCommand2(                    8,          DeviceInteractionState.SendAckAfterDone,                       DeviceInteractionState.SendClientCommand,                         null,           ClientCommand.class, new ExecuteClientCommandAgainTransition()),
    ExecuteClientCommand(                    1,          DeviceInteractionState.DeviceReady,                       DeviceInteractionState.SendClientCommand,                         null,           ClientCommand.class, new ExecuteClientCommandTransition()),
    /**
     * In SendClientCommand a RecordData moves to IncomingPacket and an IncomingPacketEvent moves
     * back, so a command can take several records before a row returns to DeviceReady.
     */
    IncomingPacket(1,DeviceInteractionState.SendClientCommand, DeviceInteractionState.IncomingPacket,null, RecordData.class, new IncomingPacketTransition()),
    ThumpIncomingPacket(1,DeviceInteractionState.IncomingPacket, DeviceInteractionState.SendClientCommand,null, IncomingPacketEvent.class, new ThumpIncomingPacketTransition()),
    /**
     * A Frame at priority 2, with ReceivedFrameAction, goes through FrameRecevied and then a
     * DeviceReadyEvent back to DeviceReady. A DeviceReadyEvent at priority 3 returns at once.
     */
    ReceivedFrameResponse(    2,                       DeviceInteractionState.SendClientCommand,  DeviceInteractionState.FrameRecevied,new ReceivedFrameAction(),                      Frame.class,        new ReceivedFrameResponseTransition()),
    /**
     * Leaving FrameRecevied also carries DeviceReadyTriggerAction, like the setup routes into
     * DeviceReady.
     */
    ThumpFrameReceived(       1,                        DeviceInteractionState.FrameRecevied,     DeviceInteractionState.DeviceReady, new DeviceReadyTriggerAction(), DeviceReadyEvent.class, new ThumperFrameReceivedTransition()),
    /**
     * ReceivedOtherResponse returns to DeviceReady without a trigger action, unlike
     * ThumpFrameReceived.
     */
    ReceivedOtherResponse(    3,                       DeviceInteractionState.SendClientCommand,                         DeviceInteractionState.DeviceReady,                         null,           DeviceReadyEvent.class, new ReceivedOtherResponseTransition()),

    /**
     * DeviceReady keeps its state on each of these four status events. All four use the
     * BatteryLevelReceivedTransition decider class, each constant with its own instance.
     */
    ReceiveBatteryLevel(1, DeviceInteractionState.DeviceReady , DeviceInteractionState.DeviceReady, null, BatteryLevelEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveBatteryState(1, DeviceInteractionState.DeviceReady , DeviceInteractionState.DeviceReady, null, BatteryStateEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveFirmwareEvent(1, DeviceInteractionState.DeviceReady , DeviceInteractionState.DeviceReady, null, FirmwareEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveSoftwareVersion(1, DeviceInteractionState.DeviceReady , DeviceInteractionState.DeviceReady, null, SoftwareVersionEvent.class,new BatteryLevelReceivedTransition()),


    /**
     * The same four status events arriving in SendClientCommand return it to DeviceReady. Only the
     * software version row uses BatteryLevelReceived2Transition.
     */
    ReceiveBatteryLevel2(1, DeviceInteractionState.SendClientCommand , DeviceInteractionState.DeviceReady, null, BatteryLevelEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveBatteryState2(1, DeviceInteractionState.SendClientCommand , DeviceInteractionState.DeviceReady, null, BatteryStateEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveFirmwareEvent2(1, DeviceInteractionState.SendClientCommand , DeviceInteractionState.DeviceReady, null, FirmwareEvent.class,new BatteryLevelReceivedTransition()),
    ReceiveSoftwareVersion2(1, DeviceInteractionState.SendClientCommand , DeviceInteractionState.DeviceReady, null, SoftwareVersionEvent.class,new BatteryLevelReceived2Transition()),

    /**
     * RecordData arriving at DeviceReady starts a second download loop in DownloadDataAfterDone
     * and SendAckAfterDone, alternating on SendAckEvent and RecordData. This loop has no
     * TurnDataOffEvent exit; it leaves SendAckAfterDone only on a ClientCommand or a
     * DisconnectEvent.
     */
    RecordDataReceived(2,DeviceInteractionState.DeviceReady,DeviceInteractionState.DownloadDataAfterDone,      new DataDownloadingAction(),RecordData.class,new RecordDataReceivedTransition()),
    SendAndtherAck(1,DeviceInteractionState.DownloadDataAfterDone, DeviceInteractionState.SendAckAfterDone, null, SendAckEvent.class, new SendAnotherAckTransition()),
    /**
     * Each record after an ack runs DataDownloadingAction again, as in the setup download loop.
     */
    AnotherAck(1, DeviceInteractionState.SendAckAfterDone,DeviceInteractionState.DownloadDataAfterDone, new DataDownloadingAction(), RecordData.class, new AnotherAckTransition()),

    /**
     * Disconnect is entered from DeviceReady and SendAckAfterDone here, and from NeedAccessCode
     * and AccessCodeFailed above, always on a DisconnectEvent. No row leaves Disconnect.
     */
    Disconnect(1, DeviceInteractionState.DeviceReady, DeviceInteractionState.Disconnect, null, DisconnectEvent.class, new DisconnectTransition()),
    Disconnect2(1, DeviceInteractionState.SendAckAfterDone, DeviceInteractionState.Disconnect, null, DisconnectEvent.class, new Disconnect2Transition());


    /**
     * Stored as given, ranging from 1 to 8 in the table, and read back only through getPriority.
     */
    private int priority;
    /**
     * Raw Class of the object that must arrive: an event class, a response packet class or
     * ClientCommand, and null only for PacketReceived.
     */
    private Class requiredDataType;
    private DeviceInteractionState state;
    /**
     * Null in most rows; set where a row has extra work tied to the packet.
     */
    private BaseTriggerAction triggerAction;
    private DeviceInteractionState toState;
    /**
     * Exposed through getTheDecider; null only for PacketReceived.
     */
    private TransitionDecider decider;

    /**
     * Arguments follow the column header order: priority, from state, to state, trigger action,
     * data type, decider. Both states have the same type, so swapping them in a row still compiles
     * but reverses the edge.
     */
    DeviceEvent(int priority, DeviceInteractionState state, DeviceInteractionState toState, BaseTriggerAction triggerAction, Class requiredDataType, TransitionDecider decider) {
        this.state = state;
        this.toState = toState;
        this.triggerAction = triggerAction;
        this.requiredDataType = requiredDataType;
        this.decider = decider;
        this.priority = priority;
    }

    /**
     * Rows that share a from state and data type differ only in this value, their decider and
     * their target.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Null only for PacketReceived; otherwise the class whose instance the row expects.
     */
    public Class getRequiredDataType() {
        return requiredDataType;
    }

    /**
     * Several constants share a from state, so this value alone does not identify a row.
     */
    public DeviceInteractionState getState() {
        return state;

    }

    /**
     * Returns the same instance on every call, since it was created once with the constant.
     */
    public TransitionDecider getTheDecider() {
        return decider;
    }

    /**
     * May equal getState, as for the four status rows that keep DeviceReady.
     */
    public DeviceInteractionState getToState() {
        return toState;
    }

    /**
     * Null unless the row names one. DeviceReadyTriggerAction appears on every setup route into
     * DeviceReady.
     */
    public BaseTriggerAction getTriggerAction() {
        return triggerAction;
    }


}
