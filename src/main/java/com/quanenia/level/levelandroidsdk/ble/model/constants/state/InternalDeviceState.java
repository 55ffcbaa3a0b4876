/*
 * Holds the mutable state of one device connection: connection flags, whether the step and battery
 * reporters match the expected setup and are switched on, record download progress, and whether
 * the device clock agrees with the phone. disconnect() puts every instance field back to its
 * starting value, so nothing from one connection carries into the next. The two static reporter
 * configurations are reference values that the reporter-right setters compare against with equals.
 * Transition deciders in this package receive this object when asked whether a state change is
 * allowed.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentDataScale;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentDataType;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.DependentVariableDescription;
import com.quanenia.level.levelandroidsdk.ble.model.constants.reporter.IndependentVariableDescription;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;

public class InternalDeviceState {
    public static final String NEEDS_BLINK_2_LINK = "LevelTemple";
    private static final String TAG = InternalDeviceState.class.getSimpleName();
    /**
     * Expected step reporter setup; setStepReporterRight compares a device-reported configuration
     * with it, so editing it changes what counts as correct.
     */
    public static final ReportAttributesData StepReporter;
    public static final ReportAttributesData BatteryReporter;

    static {
        // Both reference configurations are built once at class load; because the reporter-right
        // flags come from equals, every constructor argument must match what the device reports
        // for the flag to become true.
        StepReporter = new ReportAttributesData(0, IndependentVariableDescription.SECONDS, 15,
                DependentVariableDescription.STEP_PER_TIME, DependentDataType.UINT8,
                DependentDataScale.ONE_TO_ONE_BIT, 0, 4, 0);
        BatteryReporter = new ReportAttributesData(1, IndependentVariableDescription.ON_CHANGE, 1,
                DependentVariableDescription.BATTERY_PERCENT_REMAIN, DependentDataType.INT24,
                DependentDataScale.ONE_TO_ONE_BIT, 0, 1, 0);
    }
    private boolean connected = false;
    private boolean deviceReady = false;
    private boolean connecting = false;
    private boolean stepReporterRight = false;
    private boolean batteryReporterRight = false;
    private boolean stepReporterOn = false;
    private boolean batteryReporterOn = false;
    private boolean otherReportersOn = false;
    /**
     * These two counters feed isDoneDownloading; with both at their starting 0 it already reports
     * done.
     */
    private int packetsToDownload = 0;
    private int numberOfPacketsDownloaded = 0;
    private boolean timeCorrect = false;
    private boolean transmitControlOn = false;
    private boolean locked = false;
    private boolean needsToBond = false;

    /**
     * -1 means no time value has been received since construction or the last disconnect.
     */
    private long deviceTime = -1;
    private long timeDiff = -1;

    /**
     * Only the two connection flags change; the other fields keep the values set by construction
     * or the last disconnect.
     */
    public void connect() {
        connected = true;
        connecting = false;
    }

    /**
     * Resets every instance field, including timeCorrect and deviceTime, so a new connection has
     * to learn the time and reporter setup again.
     */
    public void disconnect() {
        connecting = false;
        connected = false;
        deviceReady = false;
        stepReporterRight = false;
        batteryReporterRight = false;
        stepReporterOn = false;
        batteryReporterOn = false;
        otherReportersOn = false;
        packetsToDownload = 0;
        numberOfPacketsDownloaded = 0;
        timeCorrect = false;
        transmitControlOn = false;
        locked = false;
        needsToBond = false;
        deviceTime = -1;
        timeDiff = -1;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public int getNumberOfPacketsDownloaded() {
        return numberOfPacketsDownloaded;
    }

    public int getPacketsToDownload() {
        return packetsToDownload;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public boolean isBatteryReporterOn() {
        return batteryReporterOn;
    }

    public boolean isBatteryReporterRight() {
        return batteryReporterRight;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }

    /**
     * Uses >= so an overshoot still counts as done; for example, 0 of 0 gives true, 3 of 5 gives
     * false, and 6 of 5 gives true.
     */
    public boolean isDoneDownloading() {
        return numberOfPacketsDownloaded >= packetsToDownload;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isOtherReportersOn() {
        return otherReportersOn;
    }

    public boolean isStepReporterOn() {
        return stepReporterOn;
    }

    public boolean isStepReporterRight() {
        return stepReporterRight;
    }

    public boolean isTimeCorrect() {
        return timeCorrect;
    }

    public boolean isTransmitControlOn() {
        return transmitControlOn;
    }

    public boolean needsToBond() {
        return needsToBond;
    }

    public void setBatteryReporterOn(boolean batteryReporterOn) {
        this.batteryReporterOn = batteryReporterOn;
    }

    public void setBatteryReporterRight(ReportAttributesData reportAttributesData) {
        // True only when the given data equals BatteryReporter; under the usual equals contract a
        // null argument gives false.
        batteryReporterRight = BatteryReporter.equals(reportAttributesData);
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setDeviceReady(boolean deviceReady) {
        this.deviceReady = deviceReady;
    }

    public void setDeviceTime(TimePacket timePacket) {
        // The gap uses Math.abs, so a device clock ahead or behind is treated the same; a 30000
        // gap passes, while exactly 60000 fails because the test is strict.
        deviceTime = timePacket.getTimestamp();
        Log.d(TAG, "device time = " + deviceTime + " now = " + timePacket.getNow() + " - "
                + Math.abs(deviceTime - timePacket.getNow()));
        // device clock within one minute of the phone counts as correct
        if (Math.abs(deviceTime - timePacket.getNow()) < (60 * 1000)) {

            Log.d(TAG,"time is correct");
            // timeCorrect is only ever raised here, never lowered on a large gap; it stays as
            // before until setTimeCorrect(false) or disconnect.
            timeCorrect = true;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNeedsToBond(boolean needsToBond) {
        this.needsToBond = needsToBond;
    }

    public void setNumberOfPacketsDownloaded(int numberOfPacketsDownloaded) {
        this.numberOfPacketsDownloaded = numberOfPacketsDownloaded;
    }

    public void setPacketsToDownload(int packetsToDownload) {
        this.packetsToDownload = packetsToDownload;
    }

    public void setReportControl(int control) {
        // Bit 0 drives the step flag, bit 1 the battery flag, and any of bits 2 to 7 sets the
        // other flag; for example, 0x05 gives step on, battery off, other on, and bits above 7 are
        // ignored.
        stepReporterOn = (control & 0x01) > 0;
        batteryReporterOn = (control & 0x02) > 0;
        otherReportersOn = (control & 0xfc) > 0;
    }

    public void setStepReporterOn(boolean stepReporterOn) {
        this.stepReporterOn = stepReporterOn;
    }

    public void setStepReporterRight(ReportAttributesData reportAttributesData) {
        stepReporterRight = StepReporter.equals(reportAttributesData);
    }

    public void setTimeCorrect(boolean timeCorrect) {
        this.timeCorrect = timeCorrect;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public void setTransmitControlOn(boolean transmitControlOn) {
        this.transmitControlOn = transmitControlOn;
    }

    /**
     * Events raised as device responses arrive; several carry the same types the setters above
     * take, such as ReportAttributesData and TimePacket.
     */
    public interface InternalStateCallbacks {

        void deviceIsReady();

        void onBatteryReporterConfig(ReportAttributesData reportAttributesData);

        void onBonded();

        void onLockReceived(int lockState);

        void onRecordDownloaded(RecordData data);

        /**
         * the bit signification of the parameter determines the state of the data reporters
         */
        void onReportControlReceived(int control);

        void onStepReporterConfig(ReportAttributesData reportAttributesData);

        void onTime(TimePacket timePacket);

        void onTransmitControlOff();

        void onTransmitControlReceived(int control);

        void onTransmitControlTurnedOn();
    }
}
