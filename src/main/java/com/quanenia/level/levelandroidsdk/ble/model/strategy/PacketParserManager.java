/*
 * Checks one notification in a fixed order: first its length, then its sequence id, then its
 * command byte against DeviceCommand's codes. It then hands the bytes to the packet class for that
 * command, after checking the minimum length that class reads. The parser keeps no state, so the
 * caller tracks the expected sequence id and passes it in.
 */
package com.quanenia.level.levelandroidsdk.ble.model.strategy;

import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.exception.DataLengthException;
import com.quanenia.level.levelandroidsdk.ble.model.exception.SequenceIdException;
import com.quanenia.level.levelandroidsdk.ble.model.response.AckPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.CodePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;
import com.quanenia.level.levelandroidsdk.ble.model.response.TransmitControlData;

import java.util.Arrays;

/**
 * Turns one UART notification, {@code [seq, command, payload...]}, into its packet class by the
 * command byte (the layouts are in DeviceCommand's javadoc).
 */
public class PacketParserManager {

    /**
     * @return the packet, or null for an unknown command byte
     * @throws SequenceIdException when byte 0 is not expectedId
     * @throws DataLengthException when the notification is shorter than its layout
     */
    public static DataPacket parse(int expectedId, byte[] bytes) throws DataLengthException, SequenceIdException {
        if (bytes == null || bytes.length < 2) {
            throw new DataLengthException("packet too short: " + Arrays.toString(bytes));
        }
        // Byte 0 is masked so that ids 128 to 255 compare as unsigned; expectedId must be in
        // 0..255 to ever match.
        if ((bytes[0] & 0xFF) != expectedId) {
            throw new SequenceIdException("expected id " + expectedId + " got " + (bytes[0] & 0xFF));
        }
        DeviceCommand command = null;
        // The codes are distinct, so at most one constant matches, even though the loop does not
        // stop early.
        for (DeviceCommand c : DeviceCommand.values()) {
            if (c.getCommand() == (bytes[1] & 0xFF)) {
                command = c;
            }
        }
        if (command == null) {
            return null;
        }
        switch (command) {
            // An ACK has no payload, so the two-byte check above is all it needs.
            case ACK:
                return new AckPacket();
            case CODEWR:
                // need returns 3 here, so only byte 2, the status, is copied; any later bytes are
                // dropped.
                return new CodePacket(Arrays.copyOfRange(bytes, 2, need(bytes, 3)));
            case LOCKRD:
                need(bytes, 3);
                return new LockPacket(bytes);
            case FRAMERD:
                need(bytes, 6);
                return new Frame(bytes);
            case TIMERD:
            case TIMEWR:
                need(bytes, 6);
                return new TimePacket(bytes);
            case REPORT_ATTRIBUTES:
                need(bytes, 12);
                return new ReportAttributesData(bytes);
            case REPORT_CONTROL:
                need(bytes, 3);
                // bytes[2] widens to a signed int, but the one-byte constructor casts it back, so
                // 0xFF round-trips and getReportControl reads 255.
                return new DataPacket(bytes[2]);
            case TRANSMIT_CONTROL:
                need(bytes, 5);
                return new TransmitControlData(bytes);
            // Every other constant has its own case, so only RECORD arrives here.
            default: // RECORD
                need(bytes, 11);
                return new RecordData(bytes);
        }
    }

    /**
     * Returns the length it checked, so a call can serve as an array bound, as in the CODEWR case.
     */
    private static int need(byte[] bytes, int length) throws DataLengthException {
        if (bytes.length < length) {
            throw new DataLengthException("need " + length + " bytes: " + Arrays.toString(bytes));
        }
        return length;
    }
}
