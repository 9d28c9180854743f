/*
 * Converts between hex strings, byte arrays and ints, and searches a byte array for a byte
 * pattern.
 */
package com.dorrevik.cn.util;

/**
 * Byte helpers for the Bluetooth frames. The device sends multi-byte numbers low byte first:
 * toBytes(int) returns that order, and callers reverse the bytes before toInt, which reads
 * high byte first.
 */
public class ByteConverter {

    /**
     * Hex text such as "0A1B" to {0x0A, 0x1B}.
     */
    public static byte[] toBytes(String hex) {
        // An odd-length string drops its last digit, e.g. "0A1" gives {0x0A}. A non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The four bytes of value, low byte first.
     */
    public static byte[] toBytes(int value) {
        // e.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Unsigned bytes, high byte first.
     */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // The mask stops sign extension, e.g. {0x01, (byte) 0xFF} gives 511 rather than -1. An
            // empty array gives 0, and past four bytes the earliest bytes are shifted out.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Index of the first occurrence of pattern in src at or after from, or -1.
     */
    public static int indexOfBytes(byte[] src, byte[] pattern, int from) {
        // The bound keeps src[i + j] inside src, and from must not be negative. An empty pattern
        // matches at from itself.
        for (int i = from; i <= src.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && src[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
