/*
 * Builds the byte arrays sent to the BLE device. buildFrame lays out every framed command as two
 * fixed header bytes, a length byte equal to the data length plus one, a sequence byte from a
 * shared static counter, the data and a trailing byte from ChecksumUtil. The wrap, time, string
 * and TLV builders fill a data block and pass it through buildFrame. The applyControlFlag methods
 * patch a copy of a built frame, while buildBitmaskFrame, buildRawFrame and the buildCommand
 * methods return unframed payloads.
 */
package com.dorrevik.cn.bluetooth;

import com.dorrevik.cn.util.ByteConverter;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BleCommandBuilder {

    /**
     * useNextSequence chooses between the shared counter and the given sequence, and every caller
     * here passes true. Example: 13 data bytes give an 18-byte frame with 14 in byte 2.
     */
    private static byte[] buildFrame(byte[] data, boolean useNextSequence, byte sequence) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xBB;
        frame[1] = 0x11;
        frame[2] = (byte) (data.length + 1);   // LEN
        if (useNextSequence) {
            frame[3] = nextSequence();
        } else {
            frame[3] = sequence;
        }
        System.arraycopy(data, 0, frame, 4, data.length);
        // The checksum is taken over the finished frame, so it must come after the sequence and
        // the data copy; its own slot still holds 0 at that point.
        frame[frame.length - 1] = ChecksumUtil.checksum(frame);
        return frame;
    }

    public static byte[] buildQueryFrame() {
        return buildFrame(new byte[]{}, true, (byte) 0);
    }

    /**
     * Works on a copy, so the caller's frame is unchanged. The frame needs at least 7 bytes or
     * this throws ArrayIndexOutOfBoundsException. The sequence byte is kept, so the patched frame
     * reuses the original number.
     */
    public static byte[] applyControlFlagA(byte[] data) {
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);

        result[4] = 0x02;
        result[6] = (byte) 0x81;
        result[result.length - 1] = ChecksumUtil.checksum(result);
        return result;
    }

    /**
     * Shared by every framed command from all callers. Values run from 0 to 254: at 254 a call
     * returns 254 and leaves 255, and the next call resets the counter to 0 and returns 0.
     */
    private static int frameCounter = 0;

    private static byte nextSequence() {
        if (frameCounter == 0xFF) frameCounter = 0;
        return (byte) (frameCounter++);
    }

    public static byte[] applyControlFlagB(byte[] data) {
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);

        result[4] = 0x02;
        result[6] = (byte) 0x84;
        result[result.length - 1] = ChecksumUtil.checksum(result);
        return result;
    }

    public static byte[] buildSignalFrame(byte flag) {
        return buildFrame(new byte[]{}, true, (byte) 0);
    }

    public static byte[] wrapPayloadType6(byte[] payload) {
        // The data is a three-byte header followed by the payload; a 4-byte payload gives 7 data
        // bytes and a 12-byte frame.
        byte[] data = new byte[payload.length + 3];
        data[0] = 0x00;
        data[1] = 0x00;
        data[2] = 0x06;
        System.arraycopy(payload, 0, data, 3, payload.length);
        return buildFrame(data, true, (byte) 0);
    }

    public static byte[] wrapPayloadType7(byte[] payload) {
        byte[] data = new byte[payload.length + 3];
        data[0] = 0x08;
        data[1] = 0x00;
        data[2] = 0x07;
        System.arraycopy(payload, 0, data, 3, payload.length);
        return buildFrame(data, true, (byte) 0);
    }

    public static byte[] applyControlFlagC(byte[] data) {
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);

        result[4] = 0x02;
        result[6] = (byte) 0x83;
        result[result.length - 1] = ChecksumUtil.checksum(result);
        return result;
    }

    public static byte[] buildStatusFrame() {
        return buildFrame(new byte[]{}, true, (byte) 0);
    }

    public static byte[] buildAckFrame(byte arg) {
        return buildFrame(new byte[]{}, true, (byte) 0);
    }

    // ========== 时间设置 ==========

    public static byte[] buildTimeFrame() {
        // Five leading bytes plus eight time bytes make 13 data bytes, so the frame is 18 bytes
        // long and consumes one sequence number.
        byte[] data = new byte[13];
        data[0] = 0x00;
        data[1] = 0x00;
        data[2] = 0x08;
        data[3] = (byte) 0xE0;
        data[4] = 0x08;          // 参数长度
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        byte[] year = ByteConverter.toBytes(cal.get(Calendar.YEAR));
        data[5] = year[0];
        data[6] = year[1];
        // Calendar.MONTH counts from 0, so January is sent as 1.
        data[7] = (byte) (cal.get(Calendar.MONTH) + 1);
        data[8] = (byte) cal.get(Calendar.DAY_OF_MONTH);
        data[9] = (byte) cal.get(Calendar.HOUR_OF_DAY);
        data[10] = (byte) cal.get(Calendar.MINUTE);
        data[11] = (byte) cal.get(Calendar.SECOND);
        // Calendar.DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives 0 to 6.
        data[12] = (byte) (cal.get(Calendar.DAY_OF_WEEK) - 1);   // 周日=0
        return buildFrame(data, true, (byte) 0);
    }

    public static byte[] buildStringFrame(String str) {
        byte[] data = new byte[7];
        data[0] = 0x08;
        data[1] = 0x00;
        data[2] = 0x02;
        data[3] = (byte) 0xD0;
        data[4] = 0x02;
        byte[] strBytes = ByteConverter.toBytes(str);
        // Takes the first two bytes of ByteConverter's result in reverse order; the result must
        // have at least two bytes or this throws.
        data[5] = strBytes[1];
        data[6] = strBytes[0];
        return buildFrame(data, true, (byte) 0);
    }

    public static byte[] wrapPayloadType5(byte[] payload) {
        byte[] data = new byte[payload.length + 3];
        data[0] = 0x08;
        data[1] = 0x00;
        data[2] = 0x05;
        System.arraycopy(payload, 0, data, 3, payload.length);
        return buildFrame(data, true, (byte) 0);
    }

    public static byte[] buildEmptyFrame() {
        return buildFrame(new byte[]{}, true, (byte) 0);
    }

    public static byte[] buildBitmaskFrame(int type, int value1, int value2,
                                           boolean flagA, boolean flagB, int[] bits) {
        // This six-byte payload is returned directly without buildFrame, so no sequence number or
        // checksum is added and the counter is not advanced.
        byte[] payload = new byte[6];
        payload[0] = (byte) (type + 0x53);   // 命令码
        payload[1] = 0x04;                   // 数据长度
        payload[2] = (byte) value1;
        payload[3] = (byte) value2;
        payload[4] = 0x00;
        if (flagA) payload[4] ^= (1 << 0);
        if (flagB) payload[4] ^= (1 << 1);
        payload[5] = 0x00;
        // An entry at index i-1 that equals 1 sets bit i-1, and any other value leaves it clear;
        // for example, {1,0,1} gives 0x05. Entries past the eighth shift out of the byte and
        // change nothing, and a null array throws.
        for (int i = 1; i <= bits.length; i++) {
            if (bits[i - 1] == 1) {
                payload[5] = (byte) (1 << (i - 1) ^ payload[5]);
            }
        }
        return payload;
    }

    // ========== 其他命令构造 ==========

    public static byte[] buildTlvFrame(byte cmd, int dataLen,
                                       List<Map<String, Object>> groups,
                                       boolean reversed) {
        // dataLen must equal the summed size of all groups, two bytes per group plus its
        // parameters. Fewer throws ArrayIndexOutOfBoundsException, and more leaves trailing zeros.
        // Example: one group with three parameters needs dataLen 5, giving 8 data bytes and a
        // 13-byte frame.
        byte[] payload = new byte[dataLen + 3];
        payload[0] = (byte) (reversed ? 0x08 : 0x00);
        payload[1] = 0x00;
        payload[2] = cmd;
        int offset = 3;
        for (int i = 0; i < groups.size(); i++) {
            // tag and size must be stored as Byte objects, or the casts throw ClassCastException.
            // size is copied as given and not checked against the parameter count.
            payload[offset++] = (Byte) groups.get(i).get("tag");
            payload[offset++] = (Byte) groups.get(i).get("size");
            byte[] params = (byte[]) groups.get(i).get("parameters");
            for (int j = 0; j < params.length; j++) {
                payload[offset++] = params[j];
            }
        }
        return buildFrame(payload, true, (byte) 0);
    }

    // ========== 命令16-18, 80-83 的构造 ==========

    public static byte[] buildRawFrame(byte cmd, int dataLen) {
        // Returns a zero-filled array with only the command and length set, for the caller to
        // fill; the length byte keeps only the low 8 bits of dataLen.
        byte[] frame = new byte[dataLen + 2];
        frame[0] = cmd;
        frame[1] = (byte) dataLen;
        return frame;
    }

    public static byte[] buildCommand16(byte arg) {
        // Each buildCommand method returns three unframed bytes: a command byte equal to the
        // method's number in hex, a length of 1, and the argument.
        return new byte[]{0x10, 0x01, arg};
    }

    public static byte[] buildCommand18(byte arg) {
        return new byte[]{0x12, 0x01, arg};
    }

    public static byte[] buildCommand17(byte arg) {
        return new byte[]{0x11, 0x01, arg};
    }

    public static byte[] buildCommand81(byte arg) {
        return new byte[]{0x51, 0x01, arg};
    }

    public static byte[] buildCommand83(byte arg) {
        return new byte[]{0x53, 0x01, arg};
    }

    public static byte[] buildCommand80(byte arg) {
        return new byte[]{0x50, 0x01, arg};
    }

    public static byte[] buildCommand82(byte arg) {
        return new byte[]{0x52, 0x01, arg};
    }
}
