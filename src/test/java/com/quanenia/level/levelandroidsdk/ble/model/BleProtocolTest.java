/*
 * Scripts the phone side of the protocol without a radio. The helpers push the state machine
 * through a fixed run of events and replies, and every action it requests is logged in sent, so a
 * test can compare the whole order. handshake builds on start, and each test picks the point it
 * needs to begin from. All replies share one running sequence counter, which the parser checks
 * against the packet's first byte. The last test checks the parser on its own with a valid packet,
 * a mismatched one and two that are too short.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions.ActionCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.event.*;
import com.quanenia.level.levelandroidsdk.ble.model.exception.DataLengthException;
import com.quanenia.level.levelandroidsdk.ble.model.exception.SequenceIdException;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.strategy.PacketParserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The handshake and download as the glasses answer them: each reply is built in the wire format
 * (DeviceCommand), parsed by PacketParserManager and fed to DeviceStateMachine the way LevelDevice
 * feeds it (GATT events through processEvent, UART replies through processResult).
 */
@RunWith(RobolectricTestRunner.class)
public class BleProtocolTest {

    /** What the phone did, in order: commands as "NAME [payload]", reads as the characteristic. */
    private final List<String> sent = new ArrayList<>();
    /**
     * Sequence id for the next reply; reply passes the same value to the parser so it matches,
     * then advances it modulo 256.
     */
    private int seq = 200;

    @Test
    public void shortestScriptReachesDeviceReady() throws Exception {
        handshake();
        // Zero in the second byte of both transmit-control replies means no records are announced,
        // so the machine goes straight to ready.
        reply(DeviceCommand.TRANSMIT_CONTROL, 0, 0, 0);
        reply(DeviceCommand.TRANSMIT_CONTROL, 1, 0, 0);

        assertEquals(DeviceInteractionState.DeviceReady, machine.getCurrentState());
        assertTrue(machine.getInternalState().isDeviceReady());
        assertEquals(Arrays.asList("discoverServices", "subscribeToChars", "CODEWR [-120]", "LOCKRD [0]",
                "FIRWARE_VERSION", "SOFTWARE_VERSION", "FRAMERD null", "onFrame Model 200 COLOR_60",
                "BATTERY_LEVEL", "BATTERY_STATE", "TIMERD null", "REPORT_ATTRIBUTES [0]", "REPORT_ATTRIBUTES [1]",
                "REPORT_CONTROL null", "TRANSMIT_CONTROL null", "TRANSMIT_CONTROL [1]", "deviceReady"), sent);
    }

    @Test
    public void lockedDeviceTakesTheAccessCode() throws Exception {
        start();
        // A lock answer of 0 marks the device as locked; handshake answers 2 and moves on to the
        // firmware query without a code.
        reply(DeviceCommand.LOCKRD, 0);
        assertTrue(machine.getInternalState().isLocked());
        assertEquals(DeviceInteractionState.NeedAccessCode, machine.getCurrentState());

        machine.sendAccessCode("123456");
        assertEquals(DeviceInteractionState.SendAccessCode, machine.getCurrentState());
        reply(DeviceCommand.CODEWR, 0);

        assertEquals(DeviceInteractionState.QueryFirmwareVersion, machine.getCurrentState());
        // Entries 0 to 3 come from start(): discoverServices, subscribeToChars, CODEWR and LOCKRD.
        // Index 4 is therefore the access-code request, and the six digits go out as byte values 1
        // to 6.
        assertEquals(Arrays.asList("needAccessCode", "CODEWR [1, 2, 3, 4, 5, 6]", "FIRWARE_VERSION"),
                sent.subList(4, 7));
    }

    @Test
    public void announcedRecordsAreAckedThenTransmitControlGoesOff() throws Exception {
        handshake();
        // A second byte of 2 announces two records, so the machine waits for two RECORD replies
        // before it leaves download.
        reply(DeviceCommand.TRANSMIT_CONTROL, 0, 2, 0);
        reply(DeviceCommand.TRANSMIT_CONTROL, 1, 2, 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(i, machine.getInternalState().getNumberOfPacketsDownloaded());
            // Record ids 7 and 8; the last four bytes come back as the record's data, and the
            // downloaded count rises by one per reply.
            reply(DeviceCommand.RECORD, 0, 7 + i, 0, 0, 0, 0x80, 0x96, 0x98, 0x00, 5, 6, 7, 8);
        }
        assertEquals(2, machine.getInternalState().getNumberOfPacketsDownloaded());
        assertEquals(DeviceInteractionState.TurnTransmitControlOff, machine.getCurrentState());
        reply(DeviceCommand.TRANSMIT_CONTROL, 0, 0, 0);
        reply(DeviceCommand.TRANSMIT_CONTROL, 1, 0, 0);

        assertEquals(DeviceInteractionState.DeviceReady, machine.getCurrentState());
        int first = sent.indexOf("TRANSMIT_CONTROL [1]");
        // Every record callback is followed by an ACK; then transmit control is written off ([0])
        // and queried again before ready.
        assertEquals(Arrays.asList("TRANSMIT_CONTROL [1]", "record 7 [5, 6, 7, 8] 10000000000", "ACK null",
                "record 8 [5, 6, 7, 8] 10000000000", "ACK null", "TRANSMIT_CONTROL [0]", "TRANSMIT_CONTROL [1]",
                "deviceReady"), sent.subList(first, sent.size()));
    }

    @Test
    public void parserRefusesWrongSequenceIdAndShortPackets() throws Exception {
        // Sequence byte 5, the lock command, and one payload byte of 1.
        byte[] lock = {5, (byte) DeviceCommand.LOCKRD.getCommand(), 1};
        assertEquals(1, ((com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket)
                PacketParserManager.parse(5, lock)).getLock());
        try {
            // The same bytes checked against id 6 must throw, because the first byte says 5.
            PacketParserManager.parse(6, lock);
            fail("wrong sequence id accepted");
        } catch (SequenceIdException expected) {
        }
        // A lone sequence byte, and a frame reply with three payload bytes where handshake sends
        // four, must both be rejected for length.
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
        machine.connect();
        // Bond and service discovery arrive as one batch, the way processEvents takes a list.
        machine.processEvents(Arrays.<BaseDeviceEvent>asList(new BondEvent("b"), new DiscoverServiceEvent("s")));
        machine.processEvent(new SubscribeToCharsEvent("c"));
        machine.processEvent(new SentTheKeyEvent("k"));
        // The 0 reply answers the key write and moves the machine on to the lock query.
        reply(DeviceCommand.CODEWR, 0);
    }

    /** Up to the transmit-control query, with reporters right, clock right and report control 3. */
    private void handshake() throws Exception {
        start();
        reply(DeviceCommand.LOCKRD, 2);
        machine.processEvent(new FirmwareEvent("1.0"));
        machine.processEvent(new SoftwareVersionEvent("2"));
        reply(DeviceCommand.FRAMERD, 200, 0, 60, 0);
        machine.processBatteryEvent(new BatteryLevelEvent("80"));
        machine.processBatteryEvent(new BatteryStateEvent("1"));
        // Replying with the phone's own time in seconds needs no clock set, so the expected list
        // goes from TIMERD straight to REPORT_ATTRIBUTES.
        reply(DeviceCommand.TIMERD, BitsHelper.convertLongTo4Bytes(System.currentTimeMillis() / 1000L));
        // Echoes the packets the machine expects for each reporter, so neither reporter needs
        // rewriting.
        reply(DeviceCommand.REPORT_ATTRIBUTES, InternalDeviceState.StepReporter.getPacket());
        reply(DeviceCommand.REPORT_ATTRIBUTES, InternalDeviceState.BatteryReporter.getPacket());
        reply(DeviceCommand.REPORT_CONTROL, 3);
        assertEquals(DeviceInteractionState.QueryData, machine.getCurrentState());
    }

    /** A notification from the glasses: [seq, command, payload...], parsed as LevelDevice does. */
    private void reply(DeviceCommand command, int... payload) throws Exception {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            // Narrowing lets bytes be written as ints; for example 200 or 0x80 become -56 or -128.
            bytes[i] = (byte) payload[i];
        }
        reply(command, bytes);
    }

    private void reply(DeviceCommand command, byte[] payload) throws Exception {
        // Lays out [seq, command, payload...] and parses it against the same seq, so any layout
        // error shows up as a parser exception.
        byte[] bytes = new byte[payload.length + 2];
        bytes[0] = (byte) seq;
        bytes[1] = (byte) command.getCommand();
        System.arraycopy(payload, 0, bytes, 2, payload.length);
        DataPacket packet = PacketParserManager.parse(seq, bytes);
        // Wraps at 256: after 255 the next id is 0, matching a one-byte field.
        seq = (seq + 1) & 0xFF;
        // The parsed packet goes to the machine only after the counter has moved on, so any reply
        // the machine triggers gets the next id.
        machine.processResult(packet);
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
        // Reads carry no command, so the characteristic name is logged; commands log their name
        // and payload bytes, or null when there is no packet.
        public void onCommandPayload(CommandPayload p) {
            sent.add(p.getCommand() == null ? p.getCharacteristic().name() : p.getCommand() + " "
                    + (p.getPacket() == null ? null : Arrays.toString(p.getPacket().getPacket())));
        }
    };

    /**
     * Must stay declared after callbacks: field initialisers run in order, and an earlier
     * declaration would pass callbacks as null.
     */
    private final DeviceStateMachine machine = new DeviceStateMachine(true, callbacks);
}
