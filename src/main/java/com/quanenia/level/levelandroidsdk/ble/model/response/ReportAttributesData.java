/*
 * Encodes and decodes the REPORT_ATTRIBUTES payload for one reporter. A notification is read byte
 * by byte into nine fields, with the four enum attributes looked up by ordinal. getPacket writes
 * the same fields back out, with enums as ordinals and numbers cut to one byte, or writes only the
 * reporter byte when independentVariable is null. equals and hashCode both cover all nine fields.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentDataScale;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentDataType;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentVariableDescription;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.IndependentVariableDescription;

import java.util.Arrays;

/**
 * REPORT_ATTRIBUTES: how one reporter records. Built from a reporter number alone it is the query
 * (one byte); built in full it is the setup and the answer, ten bytes (see DeviceCommand).
 * Two of them are equal when every attribute is.
 */
public class ReportAttributesData extends DataPacket
{
    private int reporter;
    private IndependentVariableDescription independentVariable;
    private int interval;
    private DependentVariableDescription dependentVariable;
    private DependentDataType dataType;
    private DependentDataScale dataScale;
    private int offset;
    private int samplesPerRecord;
    private int reserved;

    /**
     * Query form: the other fields stay null or zero, and the null independentVariable makes
     * getPacket send only the reporter byte.
     */
    public ReportAttributesData(int reporter)
    {
        this.reporter = reporter;
    }

    public ReportAttributesData(int reporter, IndependentVariableDescription independentVariable, int interval,
                                DependentVariableDescription dependentVariable, DependentDataType dataType,
                                DependentDataScale dataScale, int offset, int samplesPerRecord, int reserved)
    {
        this.reporter = reporter;
        this.independentVariable = independentVariable;
        this.interval = interval;
        this.dependentVariable = dependentVariable;
        this.dataType = dataType;
        this.dataScale = dataScale;
        this.offset = offset;
        this.samplesPerRecord = samplesPerRecord;
        this.reserved = reserved;
    }

    /**
     * @param packet the whole notification, at least 12 bytes
     */
    public ReportAttributesData(byte[] packet)
    {
        // Bytes 0 and 1 (seq and command) are skipped, byte 2 is the reporter, and bytes 3 to 11
        // hold the other attributes in wire order. Each single byte is masked with 0xFF, so 0xC8
        // gives 200, not -56.
        this(packet[2] & 0xFF, byOrdinal(IndependentVariableDescription.values(), packet[3]),
                BitsHelper.convertTo16BitInteger(packet[5], packet[4]),
                byOrdinal(DependentVariableDescription.values(), packet[6]),
                byOrdinal(DependentDataType.values(), packet[7]), byOrdinal(DependentDataScale.values(), packet[8]),
                packet[9] & 0xFF, packet[10] & 0xFF, packet[11] & 0xFF);
    }

    /**
     * Gives null instead of throwing for an ordinal past the end: DependentDataType has two
     * constants, so byte 0x01 gives INT24 and 0x05 gives null.
     */
    private static <T extends Enum<T>> T byOrdinal(T[] values, byte b)
    {
        return (b & 0xFF) < values.length ? values[b & 0xFF] : null;
    }

    /**
     * The reverse of byOrdinal; an attribute left null goes out as 0xFF.
     */
    private static int code(Enum<?> e)
    {
        return e == null ? 0xFF : e.ordinal();
    }

    public int getReporter()
    {
        return reporter;
    }

    @Override
    public byte[] getPacket()
    {
        // A missing independent variable is the only thing that selects the one-byte form; the
        // other fields are not checked.
        if (independentVariable == null) {
            return new byte[]{(byte) reporter};
        }
        byte[] i = BitsHelper.convertIntTo2Bytes(interval);
        // Ten bytes, in the order the byte-array constructor reads them. offset, samplesPerRecord
        // and reserved keep only their low byte, so an offset of 300 goes out as 44.
        return new byte[]{(byte) reporter, (byte) code(independentVariable), i[0], i[1], (byte) code(dependentVariable),
                (byte) code(dataType), (byte) code(dataScale), (byte) offset, (byte) samplesPerRecord, (byte) reserved};
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ReportAttributesData)) {
            return false;
        }
        ReportAttributesData r = (ReportAttributesData) o;
        // Enum attributes are compared by identity, which is enough because each constant exists
        // once.
        return reporter == r.reporter && independentVariable == r.independentVariable && interval == r.interval
                && dependentVariable == r.dependentVariable && dataType == r.dataType && dataScale == r.dataScale
                && offset == r.offset && samplesPerRecord == r.samplesPerRecord && reserved == r.reserved;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same nine fields that equals compares, so equal instances get equal hash
        // codes.
        return Arrays.hashCode(new Object[]{reporter, independentVariable, interval, dependentVariable, dataType,
                dataScale, offset, samplesPerRecord, reserved});
    }
}
