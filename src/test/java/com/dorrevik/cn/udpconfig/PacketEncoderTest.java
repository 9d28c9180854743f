/*
 * Checks PacketEncoder.encode at fixed positions in the values it returns for the inputs "ab",
 * "pw", an empty string and 0x33, so any change in section sizes, markers or chunk order shows up
 * here. The sections follow each other with no gap, which puts the two headers at 200 and 280 and
 * the data at 360.
 */
package com.dorrevik.cn.udpconfig;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The provisioning packet layout a box decodes: preamble, two headers, then 20 rounds of data chunks. */
public class PacketEncoderTest {

    @Test
    public void layoutCarriesKeyTokenAndNameInFourByteChunks() {
        List<Short> p = PacketEncoder.encode("ab", "pw", "", (byte) 0x33);
        // 50 x (1,2,3,4) + 20 x 4 name/length header + 20 x 4 key-length header + 20 x (2+4 + 2+1) data
        assertEquals(200 + 80 + 80 + 20 * 9, p.size());
        // The preamble's 50 rounds of 1,2,3,4 end at index 199 with a 4.
        assertEquals(Short.valueOf((short) 4), p.get(199));
        // packet length 2 + 2 + 1 = 5: high nibble 0 is sent as 8, low nibble with marker 0x10
        assertEquals(8, (int) p.get(200));
        assertEquals(0x15, (int) p.get(201));
        // key length 2: 0x40 | 0, 0x50 | 2
        assertEquals(0x40, (int) p.get(280));
        assertEquals(0x52, (int) p.get(281));
        // first chunk: crc and sequence 0 with the 0x80 marker, then "pw", the token and "a" with 0x100
        int d = 360;
        assertEquals(0x80, (int) p.get(d + 1));
        assertEquals(0x100 | 'p', (int) p.get(d + 2));
        assertEquals(0x100 | 'w', (int) p.get(d + 3));
        assertEquals(0x100 | 0x33, (int) p.get(d + 4));
        assertEquals(0x100 | 'a', (int) p.get(d + 5));
        // Each round is 9 values: a 6-value chunk, then a 3-value one. So the second chunk's
        // sequence 1 (0x81) sits at d + 7 and its single byte 'b' at d + 8.
        assertEquals(0x81, (int) p.get(d + 7));
        assertEquals(0x100 | 'b', (int) p.get(d + 8));
    }
}
