/*
 * Computes a one-byte additive checksum over every byte but the last.
 */
package com.dorrevik.cn.bluetooth;

/**
 * 校验计算工具类
 */
public class ChecksumUtil {
    /**
     * Each byte is added as an unsigned value and the low 8 bits are kept: 0x10 + 0xF5 = 261,
     * which gives 0x05.
     */
    public static byte checksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }
}
