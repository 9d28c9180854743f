// Stand-in for the Bluetooth pill box (M105/M11X): an in-process peripheral for the FastBle stand-in that
// speaks the box's frame protocol (BB 11 LEN SEQ, flag, status, type, tag/length/value groups, checksum =
// low byte of the sum of all but the last byte). It sends its device report when the app enables
// notifications, checks the pairing code, answers the list queries, parameter/status reads, writes and
// controls the controller waits for, keeps what the app writes (parameters, alarms, clock), and lets tests
// push what a box sends by itself: a drug-taken log, a battery report, a rotation fault, any status value.
package standin.box;

import com.clj.fastble.BleManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PillBox implements BleManager.Peripheral {
    public static final String SERVICE = "2F2DFFF0-2E85-649D-3545-3586428F5DA3";
    public static final String NOTIFY = "2F2DFFF4-2E85-649D-3545-3586428F5DA3";
    /** Device type byte of the report: the app treats 2 as the M11X kind and anything else as M105. */
    public static final int M105 = 1;
    public static final int M11X = 2;

    private final String mac;
    private final int type;
    private final String crc;
    private final int rows;
    private int firmware = 0x10;
    private int reset = 0;

    /** Every tag's value: parameters (0x50.., alarms), status (0x10.., 0x21..) and controls. */
    private final Map<Integer, byte[]> values = new LinkedHashMap<>();
    private final List<Integer> setList = new ArrayList<>();
    private final List<Integer> statusList = new ArrayList<>();
    private final List<Integer> controlList = new ArrayList<>();
    private final List<Integer> eventList = new ArrayList<>();
    private final List<byte[]> written = new ArrayList<>();
    private final List<Integer> controls = new ArrayList<>();
    private int[] time;

    /** Empty query frames are told apart only by their order after pairing: set, status, control, event list. */
    private int phase = 4;
    private boolean silent;
    private int sequence = 0;
    private byte[] lastRequest;
    private byte[] lastReply;

    /**
     * @param mac  the MAC the app connects to ("AA:BB:CC:DD:EE:FF")
     * @param type M105 or M11X
     * @param crc  the device's pairing code as the server gives it (hex text, e.g. "0A1B"); null accepts any
     * @param rows number of alarm rows (M105 at most 6, M11X at most 9)
     */
    public PillBox(String mac, int type, String crc, int rows) {
        this.mac = mac;
        this.type = type;
        this.crc = crc;
        this.rows = rows;
        factoryReset();
    }

    /** An M105 with 4 rows or an M11X with 8. */
    public PillBox(String mac, int type, String crc) {
        this(mac, type, crc, type == M11X ? 8 : 4);
    }

    /** Puts the box in range of the FastBle stand-in. */
    public PillBox attach() {
        BleManager.setPeripheral(mac, this);
        return this;
    }

    /** Takes the box out of range, which drops the app's link. */
    public void detach() {
        BleManager.setPeripheral(mac, null);
    }

    private void factoryReset() {
        values.clear();
        setList.clear();
        statusList.clear();
        controlList.clear();
        eventList.clear();
        put(setList, 0x50, 0);      // time format index (0 = 24 h)
        put(setList, 0x51, 0);      // ring type index
        put(setList, 0x52, 2);      // alarm volume index (2 = high)
        put(setList, 0x53, 5);      // ring duration, minutes
        if (type == M11X) {
            put(setList, 0x5A, 1);  // keypad tone on
            for (int row = 1; row <= rows; row++) put(setList, 0x60 + row, 8);
            for (int row = 1; row <= rows; row++) put(setList, 0x70 + row, 0);
            for (int row = 1; row <= rows; row++) put(setList, 0x80 + row, 0);
            put(statusList, 0x12, 80);  // battery
            put(statusList, 0x13, 0);   // rotation fault
            for (int row = 1; row <= rows; row++) put(statusList, 0x20 + row, 0);  // row still to take today (0 = not taken yet; the app offers it ahead)
            controlList.addAll(Arrays.asList(0xD2, 0xD3, 0xE0, 0xE4));
        } else {
            for (int row = 1; row <= rows; row++) {
                setList.add(0x53 + row);  // alarm: hour, minute, flags (bit 0 on), weekday bits
                values.put(0x53 + row, new byte[]{8, 0, 0x02, 0});
            }
            put(statusList, 0x10, 80);  // battery_volume
            put(statusList, 0x11, 0);   // battery
            controlList.add(0xE0);
        }
        eventList.addAll(Arrays.asList(0x03, 0x04));
    }

    private void put(List<Integer> list, int tag, int value) {
        list.add(tag);
        values.put(tag, new byte[]{(byte) value});
    }

    // ---- the link ------------------------------------------------------------------------------------------

    @Override
    public void onNotifyEnabled(String serviceUuid, String characteristicUuid) {
        // Device report: 01 device type, 03 firmware (high nibble major, low nibble minor), 04 reset flag.
        lastRequest = null;
        notifyApp(frame(0x00, 0x00, 0x01, new byte[]{0x01, 0x01, (byte) type, 0x03, 0x01, (byte) firmware,
                0x04, 0x01, (byte) reset}, nextSequence()));
    }

    @Override
    public void onWrite(String serviceUuid, String characteristicUuid, byte[] data) {
        written.add(data);
        if (silent || data.length < 5 || data[0] != (byte) 0xBB) {
            return;
        }
        if (Arrays.equals(data, lastRequest)) {
            // The app re-sends a command every 3 s until it has an answer.
            notifyApp(lastReply);
            return;
        }
        byte seq = data[3];
        byte[] reply;
        if (data.length == 5) {
            reply = answerQuery(seq);
        } else {
            int kind = data[6] & 0xFF;
            if (kind >= 0x80) {
                return;  // the app's acknowledgement of a report (0x81, 0x83, 0x84)
            }
            reply = answer(kind, groups(data), seq);
        }
        lastRequest = data;
        lastReply = reply;
        notifyApp(reply);
    }

    private byte[] answerQuery(byte seq) {
        List<Integer> list;
        int kind = phase < 4 ? 0x8A + phase : 0x8A;
        switch (phase) {
            case 0: list = setList; break;
            case 1: list = statusList; break;
            case 2: list = controlList; break;
            case 3: list = eventList; break;
            default: list = new ArrayList<>();  // a plain command, e.g. "alarm answered"
        }
        if (phase < 4) phase++;
        byte[] codes = new byte[list.size()];
        for (int i = 0; i < codes.length; i++) codes[i] = (byte) (int) list.get(i);
        return frame(0x00, 0x00, kind, codes, seq);
    }

    private byte[] answer(int kind, List<byte[]> groups, byte seq) {
        int status = 0x00;
        if (kind == 0x02) {  // pairing: D0 02 low high
            phase = 0;
            if (crc != null && !Arrays.equals(Arrays.copyOfRange(groups.get(0), 2, 4), expectedCrc())) status = 0x01;
        } else if (kind == 0x06 || kind == 0x08) {  // write parameters / controls
            for (byte[] g : groups) write(g);
        }
        // Every answer carries the groups asked for, with the box's value for each tag.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] g : groups) {
            int tag = g[0] & 0xFF;
            byte[] value = values.containsKey(tag) && kind != 0x02 ? values.get(tag) : Arrays.copyOfRange(g, 2, g.length);
            out.write(tag);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return frame(0x00, status, 0x80 | kind, out.toByteArray(), seq);
    }

    private void write(byte[] group) {
        int tag = group[0] & 0xFF;
        byte[] value = Arrays.copyOfRange(group, 2, group.length);
        if (tag == 0xE0) {
            time = new int[]{(value[0] & 0xFF) | (value[1] & 0xFF) << 8, value[2], value[3], value[4], value[5], value[6], value[7]};
        } else if (tag >= 0xD0) {
            controls.add(tag);
            if (tag == 0xD3) factoryReset();
        } else {
            values.put(tag, value);
        }
    }

    private byte[] expectedCrc() {
        // The app sends the first two bytes of the hex code, second byte first.
        return new byte[]{(byte) Integer.parseInt(crc.substring(2, 4), 16), (byte) Integer.parseInt(crc.substring(0, 2), 16)};
    }

    /** Tag, length and value groups from index 7 to the byte before the checksum. */
    private static List<byte[]> groups(byte[] data) {
        List<byte[]> groups = new ArrayList<>();
        int i = 7;
        while (i + 1 < data.length - 1) {
            int end = Math.min(i + 2 + (data[i + 1] & 0xFF), data.length - 1);
            groups.add(Arrays.copyOfRange(data, i, end));
            i = end;
        }
        return groups;
    }

    private static byte[] frame(int flag, int status, int kind, byte[] body, byte seq) {
        byte[] frame = new byte[body.length + 8];
        frame[0] = (byte) 0xBB;
        frame[1] = 0x11;
        frame[2] = (byte) (body.length + 4);
        frame[3] = seq;
        frame[4] = (byte) flag;
        frame[5] = (byte) status;
        frame[6] = (byte) kind;
        System.arraycopy(body, 0, frame, 7, body.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i] & 0xFF;
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private byte nextSequence() {
        return (byte) sequence++;
    }

    private void notifyApp(byte[] frame) {
        BleManager.sendNotification(mac, SERVICE, NOTIFY, frame);
    }

    // ---- test hooks: what the box sends by itself ----------------------------------------------------------

    /**
     * M105 drug-taken log. row is the alarm row (1-based), status the box's byte, 0 taken or 1 missed (the app
     * stores it plus 1);
     * last = false tells the app more records follow, so it uploads only after the last one.
     */
    public void pushDrugLog(Calendar taken, int row, int alarmHour, int alarmMinute, int status, boolean last) {
        int year = taken.get(Calendar.YEAR);
        notifyApp(frame(last ? 0 : 1, 0x00, 0x03, new byte[]{0x03, 10, (byte) year, (byte) (year >> 8),
                (byte) (taken.get(Calendar.MONTH) + 1), (byte) taken.get(Calendar.DAY_OF_MONTH),
                (byte) taken.get(Calendar.HOUR_OF_DAY), (byte) taken.get(Calendar.MINUTE), (byte) status,
                (byte) (row - 1), (byte) alarmHour, (byte) alarmMinute}, nextSequence()));
    }

    /**
     * M11X drug-taken log: taken or missed (took = false); ahead the box's byte, 0 on time or 1 taken ahead (the
     * app stores it plus 1).
     */
    public void pushDrugLogAhead(Calendar taken, int alarmHour, int alarmMinute, boolean took, int ahead, boolean last) {
        int year = taken.get(Calendar.YEAR);
        notifyApp(frame(last ? 0 : 1, 0x00, 0x03, new byte[]{0x03, 10, (byte) year, (byte) (year >> 8),
                (byte) (taken.get(Calendar.MONTH) + 1), (byte) taken.get(Calendar.DAY_OF_MONTH),
                (byte) taken.get(Calendar.HOUR_OF_DAY), (byte) taken.get(Calendar.MINUTE), (byte) alarmHour,
                (byte) alarmMinute, (byte) (took ? 1 : 0), (byte) ahead}, nextSequence()));
    }

    /** Battery report: the M105 sends 0x10 battery_volume and 0x11 battery, the M11X 0x12 battery only. */
    public void pushBattery(int batteryVolume, int battery) {
        if (type == M11X) {
            pushStatus(0x12, battery);
        } else {
            values.put(0x10, new byte[]{(byte) batteryVolume});
            values.put(0x11, new byte[]{(byte) battery});
            notifyApp(frame(0x00, 0x00, 0x04, new byte[]{0x10, 0x01, (byte) batteryVolume, 0x11, 0x01, (byte) battery},
                    nextSequence()));
        }
    }

    /** Medicine-box rotation report (0x13): the app shows the fault dialog for fault, else the normal one. */
    public void pushRotationFault(boolean fault) {
        pushStatus(0x13, fault ? 1 : 0);
    }

    /** Any one-byte status report, e.g. 0x21+row taken today (0 = not taken yet) or 0x61+row alarm hour. */
    public void pushStatus(int tag, int value) {
        values.put(tag, new byte[]{(byte) value});
        notifyApp(frame(0x00, 0x00, 0x04, new byte[]{(byte) tag, 0x01, (byte) value}, nextSequence()));
    }

    // ---- test hooks: what the box holds --------------------------------------------------------------------

    /** The value the box holds under this tag (e.g. 0x52 volume, 0x54 an M105 alarm), or null. */
    public byte[] getValue(int tag) {
        return values.get(tag);
    }

    /** Alarm row (1-based) as hour, minute, on (1/0), weekday bits (M105; 0 on the M11X). */
    public int[] getAlarm(int row) {
        if (type == M11X) {
            return new int[]{values.get(0x60 + row)[0], values.get(0x70 + row)[0], values.get(0x80 + row)[0], 0};
        }
        byte[] v = values.get(0x53 + row);
        return new int[]{v[0], v[1], v[2] & 1, v[3] & 0xFF};
    }

    /** The clock the app last set: year, month, day, hour, minute, second, weekday (Sunday 0); null before. */
    public int[] getTime() {
        return time;
    }

    /** Controls received in order: 0xD2 reboot, 0xD3 factory reset, 0xE4 take medicine ahead. */
    public List<Integer> getControls() {
        return controls;
    }

    /** Every frame the app wrote, acknowledgements included. */
    public List<byte[]> getWritten() {
        return written;
    }

    /** A silent box stays connected but answers nothing (the app's command time-out then runs). */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setFirmware(int major, int minor) {
        firmware = major << 4 | minor;
    }

    /** Reset flag sent in the device report. */
    public void setReset(int reset) {
        this.reset = reset;
    }
}
