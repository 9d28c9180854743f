/*
 * Unit checks of ChecksumUtil and FrameUtil on one fixed ten-byte frame, with no Android or device
 * involved. The checksum adds every byte except the last one modulo 256. The payload runs from
 * index 4 up to the checksum byte. The command is read at index 5 and the sub-command at index 6.
 * A frame whose first byte is not 0xBB yields null or -1 rather than an exception.
 */
package com.dorrevik.cn.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The frame rules the box protocol rests on: header 0xBB, command at 5, payload between header and checksum. */
public class FrameRulesTest {

    /**
     * Index 4 starts the payload, 0x42 at index 5 is the command, 0x07 at index 6 is the
     * sub-command, and the last byte is the checksum slot.
     */
    private final byte[] frame = {(byte) 0xBB, 0x00, 0x0A, 0x00, 0x01, 0x42, 0x07, 0x08, 0x09, 0x00};

    @Test
    public void checksumSumsAllButTheLastByteModulo256() {
        // 0xFF + 0x02 = 0x101, which wraps to 0x01 modulo 256; the last byte 0x55 is left out.
        assertEquals((byte) 0x01, ChecksumUtil.checksum(new byte[]{(byte) 0xFF, 0x02, 0x55}));
        // The zero bytes add nothing: 187+10+1+66+7+8+9 = 288, which wraps to 32 (0x20) when cast
        // to a byte.
        assertEquals((byte) (0xBB + 0x0A + 0x01 + 0x42 + 0x07 + 0x08 + 0x09), ChecksumUtil.checksum(frame));
    }

    @Test
    public void payloadSitsBetweenHeaderAndChecksum() {
        assertArrayEquals(new byte[]{0x01, 0x42, 0x07, 0x08, 0x09}, FrameUtil.extractPayload(frame));
        // extractPayloadAt skips that many payload bytes: with 2, 0x01 and 0x42 are dropped,
        // leaving 0x07 0x08 0x09.
        assertArrayEquals(new byte[]{0x07, 0x08, 0x09}, FrameUtil.extractPayloadAt(frame, 2));
        assertEquals(0x42, FrameUtil.getCommand(frame));
        assertEquals(0x07, FrameUtil.getSubCommand(frame));
    }

    @Test
    public void framesWithoutTheHeaderAreRefused() {
        byte[] bad = frame.clone();
        // Only the header byte changes, so every refusal below comes from the header check.
        bad[0] = 0x00;
        assertNull(FrameUtil.extractPayload(bad));
        assertEquals(-1, FrameUtil.getCommand(bad));
        // This six-byte frame has the header but no index 6, so there is no sub-command to read
        // and -1 comes back.
        assertEquals(-1, FrameUtil.getSubCommand(new byte[]{(byte) 0xBB, 0, 0, 0, 0, 1}));
    }
}
