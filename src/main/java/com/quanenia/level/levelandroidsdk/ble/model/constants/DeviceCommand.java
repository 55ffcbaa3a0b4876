package com.quanenia.level.levelandroidsdk.ble.model.constants;

/**
 * Commands of the glasses' UART protocol, and the wire format both ends speak.
 * <p>
 * Phone to device (writes to {@link CharacteristicEnum#UART_TX}): {@code [idOut, command, payload...]}.
 * idOut starts at 0 on each connection and goes up by one per frame, wrapping at 256. An ACK is
 * {@code [idOut, ACK, idIn]}, idIn being the sequence id of the record it acknowledges.
 * <p>
 * Device to phone (notifications on {@link CharacteristicEnum#UART_RX}): {@code [seq, command, payload...]}.
 * The first notification of a connection may carry any seq; each later one carries the previous
 * seq plus one (mod 256). {@code command} is the code of the command answered, or {@link #RECORD}.
 * Numbers of more than one byte are unsigned little-endian; times are seconds since the epoch.
 * <pre>
 * command            phone sends                      device answers (after seq, command)
 * CODEWR             0x88 (key) or digits d1..d6      status (any byte); a wrong code: drop the link
 * LOCKRD             0x00                             lock: 0 locked, 1 unlocked and no code needed, else unlocked
 * FRAMERD            -                                model u16, colour u16 (LevelModel, LevelColor numbers)
 * TIMERD / TIMEWR    - / time u32                     device time u32
 * REPORT_ATTRIBUTES  reporter (query) or attributes   attributes: reporter, independent variable, interval u16,
 *                                                     dependent variable, data type, scale, offset,
 *                                                     samples per record, reserved (the enums' ordinals)
 * REPORT_CONTROL     - (query) or bits                bits: 0x01 step reporter, 0x02 battery, 0xFC others
 * TRANSMIT_CONTROL   - (query) or 1 on / 0 off        on (0/1), records waiting u16
 * RECORD             (device sends, while on)         reporter (0 steps, 1 battery), record id u32, time u32,
 *                                                     data (steps: one signed byte per sample; battery:
 *                                                     percent, millivolts u16); the phone ACKs each one
 * ACK                -                                (an ACK from the device is ignored)
 * </pre>
 */
public enum DeviceCommand {
    ACK(0x01),
    CODEWR(0x02),
    LOCKRD(0x03),
    FRAMERD(0x04),
    TIMERD(0x05),
    TIMEWR(0x06),
    REPORT_ATTRIBUTES(0x07),
    REPORT_CONTROL(0x08),
    TRANSMIT_CONTROL(0x09),
    RECORD(0x0A);

    private final int command;

    DeviceCommand(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }
}
