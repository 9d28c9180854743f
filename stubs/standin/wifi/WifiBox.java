// Stand-in for the Wi-Fi pill box answering provisioning over UDP: it listens on 127.0.0.1 at the port the
// app sends to (resource udp_config_port), reads each packet's length as one value of the stream that
// udpconfig/PacketEncoder builds (preamble 1..4, headers 0x00..0x7F, data chunks [0x80|crc][0x80|seq] then
// bytes as 0x100|b), rebuilds the payload (password, AES-encrypted when the app was given an AES key; token
// byte; SSID), and answers once per transmission with the one-byte token to the sender's address at the ACK
// port (resource udp_config_ack_port), which is what ConfigBroadcaster takes for success.
package standin.wifi;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WifiBox {
    private DatagramSocket socket;
    private Thread thread;
    private volatile String ssid;
    private volatile String key;
    private volatile int token = -1;
    private volatile int answers;

    /**
     * @param port    where the app sends (udp_config_port)
     * @param ackPort where the app waits for the answer (udp_config_ack_port)
     * @param aesKey  the AES key the box shares with the app (the app's et_aes_key); null or "" = the password comes in clear
     */
    public synchronized void start(int port, final int ackPort, final String aesKey) throws SocketException {
        stop();
        final DatagramSocket s = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        socket = s;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen(s, ackPort, aesKey);
            }
        }, "wifi-box");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            try {
                thread.join(2000);
            } catch (InterruptedException ignored) {
            }
            socket = null;
            thread = null;
        }
    }

    /** The home Wi-Fi name last decoded, or null. */
    public String getSsid() {
        return ssid;
    }

    /** The home Wi-Fi password last decoded (decrypted when an AES key was given), or null. */
    public String getKey() {
        return key;
    }

    /** The token byte (0..255) last answered, or -1. */
    public int getToken() {
        return token;
    }

    /** How many answers were sent since start. */
    public int getAnswers() {
        return answers;
    }

    private void listen(DatagramSocket s, int ackPort, String aesKey) {
        byte[] buffer = new byte[1600];
        Map<Integer, byte[]> chunks = new TreeMap<>();
        ByteArrayOutputStream chunk = null;
        int seq = -1, encHi = 0, encLen = 0;
        boolean crcSeen = false, answered = false;
        while (!s.isClosed()) {
            DatagramPacket pack = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(pack);
            } catch (Exception e) {
                return;
            }
            int v = pack.getLength();
            if (v >= 0x100) {                                     // a data byte of the current chunk
                if (chunk != null) chunk.write(v & 0xff);
                continue;
            }
            if (chunk != null) {                                  // any other value ends the chunk
                if (chunks.containsKey(seq) && !answered) {       // the chunks repeat: the payload is whole
                    answered = answer(s, pack.getAddress(), ackPort, aesKey, chunks, encLen);
                }
                chunks.put(seq, chunk.toByteArray());
                chunk = null;
            }
            if (v >= 0x80) {
                if (crcSeen) {                                    // [0x80|crc][0x80|seq]
                    seq = v & 0x7f;
                    chunk = new ByteArrayOutputStream();
                }
                crcSeen = !crcSeen;
                continue;
            }
            crcSeen = false;
            if ((v & 0xf0) == 0x40) {                             // length header: a new transmission
                encHi = v & 0xf;
                chunks.clear();
                answered = false;
            } else if ((v & 0xf0) == 0x50) {
                encLen = (encHi << 4) | (v & 0xf);
            }
        }
    }

    private boolean answer(DatagramSocket s, InetAddress to, int ackPort, String aesKey, Map<Integer, byte[]> chunks, int encLen) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] c : chunks.values()) all.write(c, 0, c.length);
        byte[] payload = all.toByteArray();
        if (payload.length <= encLen) return false;
        byte[] enc = Arrays.copyOf(payload, encLen);
        key = decrypt(enc, aesKey);
        token = payload[encLen] & 0xff;
        ssid = new String(payload, encLen + 1, payload.length - encLen - 1, StandardCharsets.UTF_8);
        try {
            s.send(new DatagramPacket(new byte[]{(byte) token}, 1, to, ackPort));
            answers++;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /** Same key and IV as PacketEncoder (the AES key's UTF-8 bytes in 16 zero-padded bytes); the app sends the password in clear when it can't encrypt. */
    private static String decrypt(byte[] enc, String aesKey) {
        if (aesKey != null && !aesKey.isEmpty()) {
            try {
                byte[] k = Arrays.copyOf(aesKey.getBytes(StandardCharsets.UTF_8), 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
                return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
        }
        return new String(enc, StandardCharsets.UTF_8);
    }
}
