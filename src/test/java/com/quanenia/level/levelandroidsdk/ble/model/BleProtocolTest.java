package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceEvent;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.FsmEngine;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ActionCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.BaseAction;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionMaster;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.BaseTriggerAction;
import com.quanenia.level.levelandroidsdk.ble.model.event.*;
import com.quanenia.level.levelandroidsdk.ble.model.exception.DataLengthException;
import com.quanenia.level.levelandroidsdk.ble.model.exception.SequenceIdException;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;
import com.quanenia.level.levelandroidsdk.ble.model.strategy.PacketParserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The handshake and download as the glasses answer them: each reply is built in the wire format
 * (DeviceCommand), parsed by PacketParserManager and fed to the state tables through FsmEngine.
 * DeviceStateMachine does not compile yet (it needs LevelDevice), so {@link Link} joins the parts
 * the way its processResult/processEvent do, and the script sends the follow-up events its
 * thumpMe would push.
 */
@RunWith(RobolectricTestRunner.class)
public class BleProtocolTest {

    /** What the phone did, in order: commands as "NAME [payload]", reads as the characteristic. */
    private final List<String> sent = new ArrayList<>();
    private int seq = 200;

    @Test
    public void shortestScriptReachesDeviceReady() throws Exception {
        handshake();
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 0, 0, 0);
        link.event(new TransmitControlOnEvent("e"));
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 1, 0, 0);

        assertEquals(DeviceInteractionState.DeviceReady, link.state);
        assertTrue(link.internal.isDeviceReady());
        assertEquals(Arrays.asList("discoverServices", "subscribeToChars", "CODEWR [-120]", "LOCKRD [0]",
                "FIRWARE_VERSION", "SOFTWARE_VERSION", "FRAMERD null", "onFrame MODEL_200 COLOR_60",
                "BATTERY_LEVEL", "BATTERY_STATE", "TIMERD null", "REPORT_ATTRIBUTES [0]", "REPORT_ATTRIBUTES [1]",
                "REPORT_CONTROL null", "TRANSMIT_CONTROL null", "TRANSMIT_CONTROL [1]", "deviceReady"), sent);
    }

    @Test
    public void lockedDeviceTakesTheAccessCode() throws Exception {
        start();
        link.reply(DeviceCommand.LOCKRD, 0);
        assertTrue(link.internal.isLocked());
        assertNull(link.find(new QueryFirmwareEvent("f")));
        link.event(new NeedAccessCodeEvent("a"));
        assertEquals(DeviceInteractionState.NeedAccessCode, link.state);

        link.input(new AccessCodePacket("123456"));
        assertEquals(DeviceInteractionState.SendAccessCode, link.state);
        link.reply(DeviceCommand.CODEWR, 0);

        assertEquals(DeviceInteractionState.QueryFirmwareVersion, link.state);
        assertEquals(Arrays.asList("needAccessCode", "CODEWR [1, 2, 3, 4, 5, 6]", "FIRWARE_VERSION"),
                sent.subList(4, 7));
    }

    @Test
    public void announcedRecordsAreAckedThenTransmitControlGoesOff() throws Exception {
        handshake();
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 0, 2, 0);
        link.event(new DrainDataEvent("d"));
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 1, 2, 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(i, link.internal.getNumberOfPacketsDownloaded());
            link.reply(DeviceCommand.RECORD, 0, 7 + i, 0, 0, 0, 0x80, 0x96, 0x98, 0x00, 5, 6, 7, 8);
            assertEquals(DeviceInteractionState.DownloadData, link.state);
            link.event(new SendAckEvent("ack"));
        }
        assertEquals(2, link.internal.getNumberOfPacketsDownloaded());
        link.event(new TurnDataOffEvent("off"));
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 0, 0, 0);
        link.reply(DeviceCommand.TRANSMIT_CONTROL, 1, 0, 0);

        assertEquals(DeviceInteractionState.DeviceReady, link.state);
        int first = sent.indexOf("TRANSMIT_CONTROL [1]");
        assertEquals(Arrays.asList("TRANSMIT_CONTROL [1]", "record 7 [5, 6, 7, 8] 10000000000", "ACK null",
                "record 8 [5, 6, 7, 8] 10000000000", "ACK null", "TRANSMIT_CONTROL [0]", "TRANSMIT_CONTROL [1]",
                "deviceReady"), sent.subList(first, sent.size()));
    }

    @Test
    public void parserRefusesWrongSequenceIdAndShortPackets() throws Exception {
        byte[] lock = {5, (byte) DeviceCommand.LOCKRD.getCommand(), 1};
        assertEquals(1, ((com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket)
                PacketParserManager.parse(5, lock)).getLock());
        try {
            PacketParserManager.parse(6, lock);
            fail("wrong sequence id accepted");
        } catch (SequenceIdException expected) {
        }
        for (byte[] shortOne : new byte[][]{{5}, {5, (byte) DeviceCommand.FRAMERD.getCommand(), 1, 2, 3}}) {
            try {
                PacketParserManager.parse(5, shortOne);
                fail("short packet accepted: " + Arrays.toString(shortOne));
            } catch (DataLengthException expected) {
            }
        }
    }

    /** Connect up to the lock query: the key has been sent and answered. */
    private void start() throws Exception {
        link.internal.connect();
        link.event(new DiscoverServiceEvent("s"));
        link.event(new SubscribeToCharsEvent("c"));
        link.event(new SentTheKeyEvent("k"));
        link.reply(DeviceCommand.CODEWR, 0);
    }

    /** Up to the transmit-control query, with reporters right, clock right and report control 3. */
    private void handshake() throws Exception {
        start();
        link.reply(DeviceCommand.LOCKRD, 2);
        link.event(new QueryFirmwareEvent("f"));
        link.event(new FirmwareEvent("1.0"));
        link.event(new SoftwareVersionEvent("2"));
        link.reply(DeviceCommand.FRAMERD, 200, 0, 60, 0);
        link.event(new QueryBatteryLevelEvent("b"));
        link.event(new BatteryLevelEvent("80"));
        link.event(new BatteryStateEvent("1"));
        byte[] now = BitsHelper.convertLongTo4Bytes(System.currentTimeMillis() / 1000L);
        link.reply(DeviceCommand.TIMERD, now);
        link.reply(DeviceCommand.REPORT_ATTRIBUTES, InternalDeviceState.StepReporter.getPacket());
        link.reply(DeviceCommand.REPORT_ATTRIBUTES, InternalDeviceState.BatteryReporter.getPacket());
        link.reply(DeviceCommand.REPORT_CONTROL, 3);
        assertNull(link.find(new DisableReportersEvent("b")));
        link.event(new QueryDataEvent("d"));
        assertEquals(DeviceInteractionState.QueryData, link.state);
    }

    private final ActionCallbacks callbacks = new ActionCallbacks() {
        public void bondWithMe() { sent.add("bondWithMe"); }
        public void discoverServices() { sent.add("discoverServices"); }
        public void subscribeToChars() { sent.add("subscribeToChars"); }
        public void needAccessCode() { sent.add("needAccessCode"); }
        public void doNotNeedAccessCode() { sent.add("doNotNeedAccessCode"); }
        public void accessCodeFailed() { sent.add("accessCodeFailed"); }
        public void deviceReady() { sent.add("deviceReady"); }
        public void onRecordData(RecordData r) {
            sent.add("record " + r.getId() + " " + Arrays.toString(r.getData()) + " " + r.getTimestamp());
        }
        public void onFrame(Frame f) { sent.add("onFrame " + f.getModel() + " " + f.getColor()); }
        public void onCommandPayload(CommandPayload p) {
            sent.add(p.getCommand() == null ? p.getCharacteristic().name() : p.getCommand() + " "
                    + (p.getPacket() == null ? null : Arrays.toString(p.getPacket().getPacket())));
        }
    };

    private final Link link = new Link();

    /** The state tables driven through FsmEngine as DeviceStateMachine drives them. */
    private class Link {
        final InternalDeviceState internal = new InternalDeviceState();
        final TransitionMaster master = new TransitionMaster();
        final FsmEngine<DeviceInteractionState, DeviceEvent> fsm = new FsmEngine<>();
        DeviceInteractionState state;

        Link() {
            InternalDeviceState.InternalStateCallbacks stateCallbacks = new InternalDeviceState.InternalStateCallbacks() {
                public void deviceIsReady() { internal.setDeviceReady(true); }
                public void onBatteryReporterConfig(ReportAttributesData r) { internal.setBatteryReporterRight(r); }
                public void onBonded() { internal.setNeedsToBond(false); }
                public void onLockReceived(int lock) { internal.setLocked(lock == 0); }
                public void onRecordDownloaded(RecordData d) {
                    internal.setNumberOfPacketsDownloaded(internal.getNumberOfPacketsDownloaded() + 1);
                }
                public void onReportControlReceived(int control) { internal.setReportControl(control); }
                public void onStepReporterConfig(ReportAttributesData r) { internal.setStepReporterRight(r); }
                public void onTime(TimePacket t) { internal.setDeviceTime(t); }
                public void onTransmitControlOff() { internal.setTransmitControlOn(false); }
                public void onTransmitControlReceived(int n) { internal.setPacketsToDownload(n); }
                public void onTransmitControlTurnedOn() { internal.setTransmitControlOn(true); }
            };
            for (DeviceInteractionState s : DeviceInteractionState.values()) {
                FsmEngine.Cylinder<DeviceInteractionState, DeviceEvent> cylinder = fsm.defineCylinder(s);
                BaseAction action = s.getAction();
                if (action != null) {
                    action.setCallbacks(callbacks);
                    cylinder.setEnterAction(action).setRequiredDataType(s.getRequiredDataType());
                }
            }
            for (DeviceEvent e : DeviceEvent.values()) {
                FsmEngine.Trigger<DeviceInteractionState, DeviceEvent> trigger = fsm.defineTrigger(e, e.getState()).setToState(e.getToState());
                BaseTriggerAction action = e.getTriggerAction();
                if (action != null) {
                    action.setStateCallbacks(stateCallbacks);
                    trigger.setAction(action).setRequiredDataType(e.getRequiredDataType());
                }
            }
            fsm.addObserver((s, context) -> state = s);
            fsm.start(DeviceInteractionState.Connect);
        }

        DeviceEvent find(Object data) {
            return master.getTransition(state, internal, data);
        }

        /** Like processResult and sendAccessCode: a state that needs data gets it on entry. */
        void input(Object data) {
            DeviceEvent event = find(data);
            assertNotNull("no transition from " + state + " for " + data.getClass().getSimpleName(), event);
            fsm.trigger(event, data, event.getToState().needsData() ? data : null);
        }

        void event(BaseDeviceEvent event) {
            input(event);
        }

        /** A notification from the glasses: [seq, command, payload...], parsed as LevelDevice does. */
        void reply(DeviceCommand command, int... payload) throws Exception {
            byte[] bytes = new byte[payload.length];
            for (int i = 0; i < payload.length; i++) {
                bytes[i] = (byte) payload[i];
            }
            reply(command, bytes);
        }

        void reply(DeviceCommand command, byte[] payload) throws Exception {
            byte[] bytes = new byte[payload.length + 2];
            bytes[0] = (byte) seq;
            bytes[1] = (byte) command.getCommand();
            System.arraycopy(payload, 0, bytes, 2, payload.length);
            DataPacket packet = PacketParserManager.parse(seq, bytes);
            seq = (seq + 1) & 0xFF;
            input(packet);
        }
    }
}
