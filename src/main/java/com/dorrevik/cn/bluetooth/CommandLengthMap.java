/*
 * Maps a command code byte to its data length in bytes through a static table that initLengthMap
 * fills and getLength reads. initLengthMap must run before any lookup; until then, every code
 * resolves to 1. Most codes have length 1, except 0x54–0x59 at 4, 0xD0 and 0xD1 at 2, and 0xE0 at
 * 8.
 */
package com.dorrevik.cn.bluetooth;

import java.util.HashMap;
import java.util.Map;

public class CommandLengthMap {

    // 指令长度映射表（根据指令编码）
    public static Map<Byte, Integer> lengthByCode = new HashMap<>();

    // 初始化指令长度
    public static void initLengthMap() {
        // Running this again only puts the same pairs back, so the table ends up unchanged by
        // repeat calls.
        lengthByCode.put((byte) 0x50, 1);
        lengthByCode.put((byte) 0x51, 1);

        lengthByCode.put((byte) 0x52, 1);
        lengthByCode.put((byte) 0x53, 1);
        lengthByCode.put((byte) 0x54, 4);
        lengthByCode.put((byte) 0x55, 4);
        lengthByCode.put((byte) 0x56, 4);
        lengthByCode.put((byte) 0x57, 4);
        lengthByCode.put((byte) 0x58, 4);
        lengthByCode.put((byte) 0x59, 4);

        lengthByCode.put((byte) 0x5A, 1);
        lengthByCode.put((byte) 0x5B, 1);
        lengthByCode.put((byte) 0x5C, 1);
        lengthByCode.put((byte) 0x5B, 1);

        lengthByCode.put((byte) 0x61, 1);
        lengthByCode.put((byte) 0x62, 1);
        lengthByCode.put((byte) 0x63, 1);
        lengthByCode.put((byte) 0x64, 1);
        lengthByCode.put((byte) 0x65, 1);
        lengthByCode.put((byte) 0x66, 1);
        lengthByCode.put((byte) 0x67, 1);
        lengthByCode.put((byte) 0x68, 1);
        lengthByCode.put((byte) 0x69, 1);
        
        lengthByCode.put((byte) 0x71, 1);
        lengthByCode.put((byte) 0x72, 1);
        lengthByCode.put((byte) 0x73, 1);
        lengthByCode.put((byte) 0x74, 1);
        lengthByCode.put((byte) 0x75, 1);
        lengthByCode.put((byte) 0x76, 1);
        lengthByCode.put((byte) 0x77, 1);
        lengthByCode.put((byte) 0x78, 1);
        lengthByCode.put((byte) 0x79, 1);


        lengthByCode.put((byte) 0x81, 1);
        lengthByCode.put((byte) 0x82, 1);
        lengthByCode.put((byte) 0x83, 1);
        lengthByCode.put((byte) 0x84, 1);
        lengthByCode.put((byte) 0x85, 1);
        lengthByCode.put((byte) 0x86, 1);
        lengthByCode.put((byte) 0x87, 1);
        lengthByCode.put((byte) 0x88, 1);
        lengthByCode.put((byte) 0x89, 1);


        lengthByCode.put((byte) 0x01, 1);
        lengthByCode.put((byte) 0x02, 1);
        lengthByCode.put((byte) 0x03, 1);
        lengthByCode.put((byte) 0x04, 1);

        lengthByCode.put((byte) 0x10, 1);
        lengthByCode.put((byte) 0x11, 1);
        lengthByCode.put((byte) 0x12, 1);
        lengthByCode.put((byte) 0x13, 1);

        lengthByCode.put((byte) 0x21, 1);
        lengthByCode.put((byte) 0x22, 1);
        lengthByCode.put((byte) 0x23, 1);
        lengthByCode.put((byte) 0x24, 1);
        lengthByCode.put((byte) 0x25, 1);
        lengthByCode.put((byte) 0x26, 1);
        lengthByCode.put((byte) 0x27, 1);
        lengthByCode.put((byte) 0x28, 1);
        lengthByCode.put((byte) 0x29, 1);

        // Codes above 0x7F become negative bytes, e.g. (byte) 0xD0 is -48. getLength boxes its
        // byte argument the same way, so lookups still find these keys.
        lengthByCode.put((byte) 0xD0, 2);
        lengthByCode.put((byte) 0xD1, 2);
        lengthByCode.put((byte) 0xD2, 1);
        lengthByCode.put((byte) 0xD3, 1);

        lengthByCode.put((byte) 0xE0, 8);


        lengthByCode.put((byte) 0xE1, 1);
        lengthByCode.put((byte) 0xE2, 1);
        lengthByCode.put((byte) 0xE3, 1);
        lengthByCode.put((byte) 0xE4, 1);
    }

    // 根据 code 获取指令长度，未登记的指令返回 1
    public static int getLength(byte code) {
        // For an unregistered code, get returns null, and unboxing that null to int throws
        // NullPointerException, which is caught to return the default. For example, 0x54 returns
        // 4, while an unlisted code such as 0x30 returns 1.
        try {
            return lengthByCode.get(code);
        } catch (NullPointerException e) {

            return 1;
        }

    }
}
