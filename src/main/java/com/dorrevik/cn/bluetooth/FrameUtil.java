package com.dorrevik.cn.bluetooth;

public class FrameUtil {

    /**
     * 提取 payload（去除前4字节头、末尾校验和）
     *
     * @param data 原始串口数据
     * @return 提取后的 payload 数据，若无效返回 null
     */
    public static byte[] extractPayload(byte[] data) {
        // The frame must start with 0xBB and hold at least 5 bytes; the payload runs from index 4
        // to the byte before the checksum, e.g. 10 bytes give 5.
        if (data == null || data.length < 5 || data[0] != (byte) 0xBB) {
            return null;
        }
        byte[] payload = new byte[data.length - 5];
        System.arraycopy(data, 4, payload, 0, payload.length);
        return payload;
    }

    /**
     * 获取指令值
     */
    public static byte getCommand(byte[] data) {
        // Reads index 5, so data needs at least 6 bytes.
        if (data == null || data.length <= 5 || data[0] != (byte) 0xBB) return -1;
        return data[5];
    }

    /**
     * 获取子指令值
     */
    public static byte getSubCommand(byte[] data) {
        if (data == null || data.length <= 6 || data[0] != (byte) 0xBB) return -1;
        return data[6];
    }

    /**
     * 提取 payload（去除前4字节头及额外偏移、末尾校验和）
     *
     * @param data  原始串口数据
     * @param begin 头部之后额外跳过的字节数
     * @return 提取后的 payload 数据，若无效返回 null
     */
    public static byte[] extractPayloadAt(byte[] data,int begin) {
        if (data == null || data.length < 5 + begin || data[0] != (byte) 0xBB) {
            return null;
        }
        // begin skips further bytes after the header, e.g. 10 bytes with begin 2 give 3 bytes from
        // index 6.
        byte[] payload = new byte[data.length - 5 - begin];
        System.arraycopy(data, 4+begin, payload, 0, payload.length);
        return payload;
    }

}
