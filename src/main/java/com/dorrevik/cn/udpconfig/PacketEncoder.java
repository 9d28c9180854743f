/*
 * Turns the data into a list of numbers, each later sent as one UDP packet length. encode emits,
 * in order: a 200-value preamble; a header with the total payload length and a CRC of the name; a
 * header with the length and a CRC of the key field; and twenty repeats of the payload split into
 * numbered chunks of up to 4 bytes. Header nibbles are tagged 0x00 to 0x70 by position, chunk
 * headers carry 0x80, and data bytes carry 0x100.
 */
package com.dorrevik.cn.udpconfig;

import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PacketEncoder {
    public static ArrayList<Short> encode(String deviceName, String key, String IV, byte token) {
        ArrayList<Short> packets = new ArrayList<>();
        byte nameBytes[];

        // encBuffer is the key after encryptAes, and it is empty only when the key is empty.
        byte encBuffer[] = encryptAes(key, IV);

        byte tokenBuffer[] = new byte[1];
        tokenBuffer[0] = token;

        try {
            nameBytes = deviceName.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            nameBytes = deviceName.getBytes();
        }
        packets.clear();
        packets.addAll(preamble());
        packets.addAll(buildHeader(nameBytes, encBuffer));
        packets.addAll(lengthHeader(encBuffer));

        byte size = 0;
        // The payload is laid out as the encrypted key, then the token byte, then the name bytes.
        // A 16-byte encrypted key and a 5-byte name give 22 bytes.
        byte packetBuffer[] = new byte[encBuffer.length + tokenBuffer.length + nameBytes.length];
        if (encBuffer.length != 0) {
            System.arraycopy(encBuffer, 0, packetBuffer, size, encBuffer.length);
            size += encBuffer.length;
        }
        System.arraycopy(tokenBuffer, 0, packetBuffer, size, tokenBuffer.length);
        size += tokenBuffer.length;
        if (nameBytes.length != 0) {
            System.arraycopy(nameBytes, 0, packetBuffer, size, nameBytes.length);
            size += nameBytes.length;
        }

        final int PROC_LEN = 4;
        // With 22 bytes, packetCount is 5 and lastCount is 2. Each pass emits chunks 0 to 4 with
        // four bytes each, then chunk 5 with two. That is 6 values per full chunk and 4 for the
        // short one, 34 values per pass.
        int packetCount = size / PROC_LEN;
        int lastCount = size % PROC_LEN;
        byte buffer[] = new byte[PROC_LEN];
        // XOR with 0 leaves j unchanged, so each chunk's sequence number is its index.
        final byte packetXor = 0;

        // The full set of chunks is appended 20 times to the same list.
        for (int sender = 0; sender < 20; sender++) {
            for (int j = 0; j < packetCount; j++) {
                System.arraycopy(packetBuffer, j * PROC_LEN, buffer, 0, PROC_LEN);
                packets.addAll(dataChunk((byte) (packetXor ^ j), buffer, (byte) PROC_LEN));
            }
            if (lastCount != 0) {
                System.arraycopy(packetBuffer, packetCount * PROC_LEN, buffer, 0, lastCount);
                packets.addAll(dataChunk((byte) (packetXor ^ packetCount), buffer, (byte) lastCount));
            }
        }

        return packets;
    }

    /**
     * Returns any of the 256 byte values, using a new Random on each call.
     */
    public static byte randomByte() {
        Random random = new Random();
        return (byte)random.nextInt(256);
    }

    private static ArrayList<Short> lengthHeader(byte[] encBuffer) {
        ArrayList<Short> packet = new ArrayList<>();
        short header[] = new short[4];
        // The length is kept in one byte, so anything over 255 wraps. For 16 bytes (0x10) the
        // values are 0x41 and 0x50, followed by the CRC's high and low nibbles tagged 0x60 and
        // 0x70.
        byte encLen = (byte) encBuffer.length;
        short pos0 = 0;

        header[pos0++] = (short) ((((encLen >> 4) & 0xf) & 0xf) | 0x40);
        header[pos0++] = (short) (((encLen & 0xf) & 0xf) | 0x50);

        byte crcRe = crc8(new byte[]{encLen});
        header[pos0++] = (short) ((((crcRe >> 4) & 0xf) & 0xf) | 0x60);
        header[pos0++] = (short) (((crcRe & 0xf) & 0xf) | 0x70);

        packet.clear();
        for (int n = 0; n < 20; n++)
            for (int i = 0; i < 4; packet.add(header[i++]));
        return packet;
    }

    private static ArrayList<Short> preamble() {
        ArrayList<Short> packet = new ArrayList<>();
        packet.clear();
        for (int n = 0; n < 50; n++)
            for (short i = 1; i <= 4; packet.add(i++));
        return packet;
    }

    private static ArrayList<Short> buildHeader(byte[] nameBuffer, byte[] encBuffer) {
        ArrayList<Short> packet = new ArrayList<>();
        short header[] = new short[4];
        // The total counts the name, the encrypted key and the single token byte. For 5 + 16 + 1 =
        // 22 (0x16), the first two values are 0x01 and 0x16.
        byte packetLen = (byte) (nameBuffer.length + encBuffer.length + 1);
        short pos0 = 0;

        header[pos0++] = (short) ((((packetLen >> 4) & 0xf) & 0xf) | 0x0);
        // A zero high nibble is sent as 8, so this position never yields a zero length.
        if (header[pos0 - 1] == 0)
            header[pos0 - 1] = 8;
        header[pos0++] = (short) (((packetLen & 0xf) & 0xf) | 0x10);

        byte crcSsid = crc8(nameBuffer);
        header[pos0++] = (short) ((((crcSsid >> 4) & 0xf) & 0xf) | 0x20);
        header[pos0++] = (short) (((crcSsid & 0xf) & 0xf) | 0x30);

        packet.clear();
        for (int n = 0; n < 20; n++)
            for (int i = 0; i < 4; packet.add(header[i++]));
        return packet;
    }

    /**
     * Emits a CRC value and a sequence value, each cut to 7 bits and tagged 0x80, then each data
     * byte tagged 0x100. The CRC covers the sequence byte followed by the len data bytes, so a
     * chunk with sequence 2 has 0x82 as its second value.
     */
    private static ArrayList<Short> dataChunk(byte seq, byte[] buffer, byte len) {
        ArrayList<Short> packet = new ArrayList<>();
        short header[] = new short[2];
        short pos0 = 0;

        byte data[] = new byte[len + 1];
        data[0] = seq;
        System.arraycopy(buffer, 0, data, 1, len);
        header[pos0++] = (short) ((crc8(data) & 0x7f) | 0x80);
        header[pos0++] = (short) ((seq & 0x7f) | 0x80);

        packet.clear();
        packet.add(header[0]);
        packet.add(header[1]);
        for (int i = 0; i < len; i++)
            packet.add((short) ((buffer[i] & 0xff) | 0x100));
        return packet;
    }

    // 8-bit CRC, processed bit by bit (LSB first)
    private static byte crc8(byte[] buffer) {
        // The CRC starts at 0, and an empty buffer returns 0. Each byte is XORed into the running
        // value before its eight shift steps.
        byte crc = 0;
        for (int i = 0; i < buffer.length; i++) {
            int extract = (crc ^ buffer[i]) & 0xff;
            for (int tempI = 8; tempI != 0; tempI--) {
                if ((extract & 0x01) != 0) {
                    extract ^= 0x18;
                    extract >>= 1;
                    extract |= 0x80;
                } else {
                    extract >>= 1;
                }
            }
            crc = (byte) (extract & 0x000000FF);
        }

        return crc;
    }

    private static byte[] encryptAes(String str, String IV) {
        // If the IV is null or empty, or the input is empty, the input is returned as its plain
        // UTF-8 bytes with no encryption.
        if (IV == null || IV.isEmpty() || str.isEmpty()) {
            try {
                return str.getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return str.getBytes();
            }
        }

        try {
            byte[] utf8 = IV.getBytes("UTF-8");
            byte[] newByte = new byte[16];
            System.arraycopy(utf8, 0, newByte, 0, utf8.length);

            byte[] utf81 = IV.getBytes("UTF-8");
            byte[] newByte1 = new byte[16];
            System.arraycopy(utf81, 0, newByte1, 0, utf81.length);

            IvParameterSpec zeroIv = new IvParameterSpec(newByte1);
            SecretKeySpec key = new SecretKeySpec(newByte, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

            // PKCS7 padding always adds at least one byte, up to the next multiple of 16, so 10
            // bytes of input become 16 and 16 bytes become 32.
            return cipher.doFinal(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str.getBytes();
    }
}
