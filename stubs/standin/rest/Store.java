// Stand-in for the app's REST backend: the in-memory data model (accounts, codes, patients, devices,
// bindings, plans, alarms, clocks, taking logs, files) and the helpers every route group shares.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter MD_HM = DateTimeFormatter.ofPattern("MM-dd HH:mm");   // Home's next_time
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        int uid;
        String countryCode = "", mobile = "", email = "", salt = "", pwHash = "";
        String nickname = "", headimgurl = "", birthday = "0000-00-00", country = "", province = "", city = "";
        int sex = 1;
        String lang = "zh-cn", unionid, openid;
        int pushSwitch = 1, timeoutPushSwitch = 1, timeoutPushType = 1;
        boolean guest;
        int selfCid;
    }

    static final class Code {
        String code;
        long expires;
        int usertype;
    }

    static final class Patient {
        int cid, owner;
        boolean self;
        String name = "", birthday = "", address = "", email = "", mobile = "", headimgurl = "", remark = "";
        int sex = 1, isRemind;
    }

    static final class Device {
        int id;
        String sn, productSn, type, name, firmware = "V1.0.0", mac, crc;
        boolean kang;
        int online = 1, battery, batteryVolume = 90, rotate, uncap, wifi = 4, gsm, cells, currentCeil, synchro = 1;
        List<String> networkType = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, JsonElement> paramValues = new HashMap<>();
        int[] listSet = new int[0], listStatus = new int[0], listControl = new int[0], listEvent = new int[0];
        int automaticTime = 1;
        long clockOffsetSec;
        String errorInfo = "", remark = "";
        String skipped;                      // "yyyy-MM-dd HH:mm" of an alarm the user passed
        String led;                          // "yyyy-MM-dd HH:mm" of a dose taken early (lead_get_drug)
        int reboots;
        Plan plan;
        final List<Alarm> alarms = new ArrayList<>();
        final List<JsonObject> clocks = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
        final List<String> emails = new ArrayList<>();
        final List<String[]> phones = new ArrayList<>();
        String eChaoT = "", eLouT = "";                                  // e-mail texts
        String pChaoT = "1", pLouT = "3";                                // SMS template keys
        int isEChao = 1, isELou = 1, isPChao = 1, isPLou = 1;
    }

    static final class Binding {
        int uid, deviceId, role, cid, pushId;
        String myName = "";
        long since;
        final Map<String, Integer> push = new LinkedHashMap<>();
        String pushMode = "1";
        final List<PushEmail> emails = new ArrayList<>();
    }

    static final class PushEmail {
        int eId, pushId, status;
        String email, row, token;
    }

    static final class Plan {
        int planId, deviceId, cid, alwaysUse = 1, ceilUsed = 1;
        String start = "", end = "", timeOut = "00:30";
    }

    static final class Alarm {
        int alarmId, planId, deviceId, cid, status = 1;
        String time = "08:00", remark = "";
        JsonArray drugs = new JsonArray();
    }

    static final class Log {
        String date, alarmTime, drugTime = "";
        int status, row, ahead;
    }

    static final class FileRec {
        int id;
        String name, type;
        byte[] bytes;
    }

    static final class Report {
        int recordId, cid, type;
        String datetime;
        final List<Integer> imgIds = new ArrayList<>();
    }

    final SecureRandom rnd = new SecureRandom();
    int nextUid = 10001, nextCid = 1, nextDevice = 1001, nextPush = 1, nextPlan = 1, nextAlarm = 1, nextFile = 1, nextRecord = 1, nextEmail = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Patient> patients = new LinkedHashMap<>();
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    final List<Binding> bindings = new ArrayList<>();
    final Map<Integer, List<Integer>> history = new HashMap<>();   // uid -> device ids ever bound
    final Map<Integer, FileRec> files = new LinkedHashMap<>();
    final Map<Integer, Report> reports = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    int latestCode;
    String latestName = "1.0.0";
    boolean forced;

    // ---- accounts -------------------------------------------------------------------------

    static String cc(String countryCode) {
        return countryCode == null ? "" : countryCode.replace("+", "").trim();
    }

    static boolean isEmail(String account) {
        return account != null && account.contains("@");
    }

    /** Codes are kept per (country code, account); e-mail addresses need no country code. */
    static String codeKey(String countryCode, String account) {
        String a = account == null ? "" : account.trim();
        return isEmail(a) ? a.toLowerCase() : cc(countryCode) + "|" + a;
    }

    String newCode(String countryCode, String account, int usertype) {
        Code c = new Code();
        c.code = String.format("%06d", rnd.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        c.usertype = usertype;
        codes.put(codeKey(countryCode, account), c);
        lastCodes.put(account == null ? "" : account.trim().toLowerCase(), c.code);
        System.out.println("[rest] verification code for " + (isEmail(account) ? "" : "+" + cc(countryCode) + " ") + account + ": " + c.code);
        return c.code;
    }

    /** Checks a code; consume = true uses it up (codes are accepted once). */
    void checkCode(String countryCode, String account, String code, boolean consume) throws Fail {
        if (code == null || code.trim().isEmpty()) throw new Fail(400, "Please enter the verification code");
        String key = codeKey(countryCode, account);
        Code c = codes.get(key);
        if (c == null || c.expires < System.currentTimeMillis()) throw new Fail(400, "Verification code has expired or was not requested");
        if (!c.code.equals(code.trim())) throw new Fail(400, "Verification code is incorrect");
        if (consume) codes.remove(key);
    }

    User findAccount(String countryCode, String account) {
        if (account == null || account.trim().isEmpty()) return null;
        String a = account.trim();
        for (User u : users.values()) {
            if (isEmail(a) ? a.equalsIgnoreCase(u.email) : a.equals(u.mobile) && cc(countryCode).equals(u.countryCode)) return u;
        }
        // a phone number registered under another country code still names one account
        if (!isEmail(a)) for (User u : users.values()) if (a.equals(u.mobile)) return u;
        return null;
    }

    User findWx(String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        User hit = null;
        for (User u : users.values()) {
            if (unionid.equals(u.unionid) && (hit == null || hasAccount(u))) hit = u;
        }
        return hit;
    }

    static boolean hasAccount(User u) {
        return !u.mobile.isEmpty() || !u.email.isEmpty();
    }

    User newUser(String countryCode, String account, String password) {
        User u = new User();
        u.uid = nextUid++;
        u.countryCode = cc(countryCode);
        if (account != null && !account.isEmpty()) {
            if (isEmail(account)) u.email = account.trim(); else u.mobile = account.trim();
            String a = account.trim();
            u.nickname = isEmail(a) ? a.substring(0, a.indexOf('@')) : "User" + a.substring(Math.max(0, a.length() - 4));
        } else {
            u.nickname = "User" + u.uid;
        }
        setPassword(u, password == null ? "" : password);
        users.put(u.uid, u);
        Patient self = new Patient();
        self.cid = nextCid++;
        self.owner = u.uid;
        self.self = true;
        self.name = u.nickname;
        self.mobile = u.mobile;
        self.email = u.email;
        patients.put(self.cid, self);
        u.selfCid = self.cid;
        return u;
    }

    void setPassword(User u, String password) {
        byte[] s = new byte[16];
        rnd.nextBytes(s);
        u.salt = hex(s);
        u.pwHash = sha256(u.salt + password);
    }

    static boolean passwordOk(User u, String password) {
        return !u.pwHash.isEmpty() && u.pwHash.equals(sha256(u.salt + (password == null ? "" : password)));
    }

    String issueToken(User u) {
        byte[] b = new byte[20];
        rnd.nextBytes(b);
        String t = hex(b);
        tokens.put(t, u.uid);
        return t;
    }

    /** The logged-in user of a request; 401 when access_token (or token) is missing or unknown. */
    User me(Req r) throws Fail {
        String t = r.s("access_token");
        if (t == null || t.isEmpty()) t = r.s("token");
        Integer uid = t == null ? null : tokens.get(t);
        if (uid == null) throw new Fail(401, "Token invalid or expired, please log in again");
        String claimed = r.s("uid");
        if (claimed != null && !claimed.isEmpty() && !claimed.equals(String.valueOf(uid)))
            throw new Fail(401, "Token does not belong to this user, please log in again");
        return users.get(uid);
    }

    int bonded(User u) {
        int n = 0;
        for (Binding b : bindings) if (b.uid == u.uid) n++;
        return n;
    }

    Map<String, Object> loginBean(User u, String token) {
        return RestServer.m("uid", String.valueOf(u.uid), "access_token", token, "bonded", bonded(u),
                "headimgurl", u.headimgurl, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "account", u.mobile.isEmpty() ? u.email : u.mobile, "country_code", u.countryCode, "country", u.country,
                "msg", "", "is_exit", hasAccount(u) ? 1 : 0);
    }

    Map<String, Object> profile(User u) {
        return RestServer.m("nickname", u.nickname, "headimgurl", u.headimgurl, "sex", u.sex, "birthday", u.birthday,
                "country", u.country, "province", u.province, "city", u.city, "mobile", u.mobile, "email", u.email);
    }

    // ---- patients -------------------------------------------------------------------------

    Patient myPatient(User u, int cid) throws Fail {
        Patient p = patients.get(cid);
        if (p == null || p.owner != u.uid) throw new Fail(404, "Family member not found");
        return p;
    }

    static String age(String birthday) {
        try {
            LocalDate b = LocalDate.parse(birthday, DAY);
            return String.valueOf(java.time.Period.between(b, LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    /** The patient a device serves: the one on the caller's binding, else the admin's. */
    Patient patientOf(Device d, User u) {
        Binding mine = u == null ? null : binding(u.uid, d.id);
        if (mine != null && patients.containsKey(mine.cid)) return patients.get(mine.cid);
        Binding a = adminOf(d);
        return a == null ? null : patients.get(a.cid);
    }

    // ---- devices --------------------------------------------------------------------------

    /** networks: a Home box's, "+"-joined (e.g. "WIFI"); null gives WIFI+GSM. */
    Device addDevice(String sn, String type, String networks) {
        for (Device d : devices.values()) if (d.sn.equals(sn)) return d;
        Device d = new Device();
        d.id = nextDevice++;
        d.sn = sn;
        d.productSn = sn;
        d.type = type == null || type.isEmpty() ? "M126" : type.toUpperCase();
        d.kang = d.type.contains("M10") || d.type.contains("M11");
        d.name = (d.kang ? "Bluetooth pill box " : "Smart pill box ") + d.type;
        d.cells = d.kang ? (d.type.contains("M10") ? 4 : 8) : 28;
        if (d.kang) {
            d.networkType.add("BLE");
            d.mac = Long.toHexString((sn.hashCode() & 0xffffffffL) | 0xC0DE00000000L).toUpperCase();
            d.crc = String.format("%04X", sn.hashCode() & 0xffff);
        } else {
            for (String n : (networks == null ? "WIFI+GSM" : networks).toUpperCase().split("\\+")) d.networkType.add(n.trim());
            d.gsm = d.networkType.contains("GSM") ? 3 : 0;
        }
        resetParams(d);
        devices.put(d.id, d);
        System.out.println("[rest] device ready to bind: " + d.type + " sn=" + sn + " device_id=" + d.id);
        return d;
    }

    static void resetParams(Device d) {
        d.params.clear();
        if (d.kang) {
            d.params.put("alarm_clock_duration", "5");
            d.params.put("alarm_ring", "1");
            d.params.put("alarm_voice", "2");                // 0 mute, 1 low, 2 high, as the box's screens offer
            d.params.put("keypad_tone", "1");
            d.params.put("time_format", "1");
        } else {
            d.params.put("alarm_voice", "3");
            d.params.put("date_format", "1");
            d.params.put("language", "1");
            d.params.put("time_format", "1");
            d.params.put("time_out", "00:30");               // HH:mm, as the app sends and reads them
            d.params.put("omitting", "01:00");
            d.params.put("time_zone", "8");
            d.params.put("unfazed_start", "22:00");
            d.params.put("unfazed_end", "07:00");
            d.params.put("unfazed_switch", "0");
        }
    }

    Device device(int id) throws Fail {
        Device d = devices.get(id);
        if (d == null) throw new Fail(404, "Unknown device");
        return d;
    }

    Device deviceBySn(String sn) throws Fail {
        if (sn == null || sn.trim().isEmpty()) throw new Fail(400, "Please enter the serial number");
        String s = sn.trim();
        for (Device d : devices.values()) if (d.sn.equalsIgnoreCase(s) || d.productSn.equalsIgnoreCase(s)) return d;
        throw new Fail(404, "Unknown serial number: " + s);
    }

    Binding binding(int uid, int deviceId) {
        for (Binding b : bindings) if (b.uid == uid && b.deviceId == deviceId) return b;
        return null;
    }

    List<Binding> bindingsOf(int deviceId) {
        List<Binding> l = new ArrayList<>();
        for (Binding b : bindings) if (b.deviceId == deviceId) l.add(b);
        return l;
    }

    List<Binding> myBindings(User u) {
        List<Binding> l = new ArrayList<>();
        for (Binding b : bindings) if (b.uid == u.uid) l.add(b);
        return l;
    }

    Binding adminOf(Device d) {
        for (Binding b : bindings) if (b.deviceId == d.id && b.role == 1) return b;
        return null;
    }

    /** The caller's binding to a device: 404 unknown device, 403 not bound. */
    Binding bound(User u, int deviceId) throws Fail {
        device(deviceId);
        Binding b = binding(u.uid, deviceId);
        if (b == null) throw new Fail(403, "You are not bound to this device");
        return b;
    }

    Binding admin(User u, int deviceId) throws Fail {
        Binding b = bound(u, deviceId);
        if (b.role != 1) throw new Fail(403, "No right: only the device administrator can do this");
        return b;
    }

    static int kangId(Req r) throws Fail {
        String s = r.s("kang_device_id");
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            throw new Fail(404, "Unknown device");
        }
    }

    Binding bind(User u, Device d, String myName, int cid) throws Fail {
        if (binding(u.uid, d.id) != null) throw new Fail(409, "Device already bound to your account");
        Binding b = new Binding();
        b.uid = u.uid;
        b.deviceId = d.id;
        b.role = adminOf(d) == null ? 1 : 2;
        b.myName = myName == null || myName.isEmpty() ? d.name : myName;
        b.cid = cid;
        b.pushId = nextPush++;
        b.since = System.currentTimeMillis();
        for (String k : new String[]{"all_push", "is_day", "is_fault", "is_forget", "is_online", "is_ontime", "is_outtime", "is_zero", "is_bundle"})
            b.push.put(k, 2);
        b.push.put("day_num", 3);
        bindings.add(b);
        List<Integer> h = history.computeIfAbsent(u.uid, k -> new ArrayList<>());
        h.remove(Integer.valueOf(d.id));
        h.add(0, d.id);
        return b;
    }

    /** Removes a binding; when the last one goes the device is cleared for its next owner. */
    void unbind(Binding b) {
        bindings.remove(b);
        Device d = devices.get(b.deviceId);
        List<Binding> left = bindingsOf(b.deviceId);
        if (left.isEmpty()) clearDevice(d);
        else if (b.role == 1) left.get(0).role = 1;
    }

    static void clearDevice(Device d) {
        d.plan = null;
        d.alarms.clear();
        d.clocks.clear();
        d.logs.clear();
        d.emails.clear();
        d.phones.clear();
        d.paramValues.clear();
        d.currentCeil = 0;
        d.skipped = null;
        d.led = null;
        resetParams(d);
    }

    String displayName(Device d, User u) {
        Binding b = u == null ? null : binding(u.uid, d.id);
        return b != null && !b.myName.isEmpty() ? b.myName : d.name;
    }

    Map<String, Object> equipment(Device d, User u, String base) {
        Binding mine = u == null ? null : binding(u.uid, d.id);
        Binding adm = adminOf(d);
        Patient p = patientOf(d, u);
        int status = bindingsOf(d.id).isEmpty() ? 1 : mine != null ? 2 : 3;
        return RestServer.m("device_id", d.id, "device_sn", d.sn, "product_sn", d.productSn, "type", d.type,
                "device_name", d.name, "my_device_name", displayName(d, u), "firmware_version", d.firmware,
                "network_type", d.networkType, "bundle_status", status, "status", d.online, "role", mine == null ? 0 : mine.role,
                "owner", adm == null ? "" : users.get(adm.uid).nickname, "cid", p == null ? 0 : p.cid,
                "patient_name", p == null ? "" : p.name, "device_ceil_amount", d.cells, "ceil_used", d.plan == null ? 0 : d.plan.ceilUsed,
                "date_format", RestServer.num(d.params.get("date_format")), "time_format", RestServer.num(d.params.get("time_format")),
                "voice", d.params.getOrDefault("alarm_voice", "3"), "is_m105", d.kang ? 1 : 0, "is_skip", d.online == 1 ? 0 : 1,
                "peiWang", d.kang ? 0 : 1, "device_type_pic", base + "static/" + d.type + ".png");
    }

    // ---- plans, alarms, logs --------------------------------------------------------------

    Alarm alarm(Device d, int alarmId) {
        for (Alarm a : d.alarms) if (a.alarmId == alarmId) return a;
        return null;
    }

    static String drugNames(JsonArray drugs) {
        StringBuilder sb = new StringBuilder();
        if (drugs != null) for (JsonElement e : drugs) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("drug_name") || e.getAsJsonObject().get("drug_name").isJsonNull()) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(e.getAsJsonObject().get("drug_name").getAsString());
        }
        return sb.toString();
    }

    List<Alarm> activeAlarms(Device d) {
        List<Alarm> l = new ArrayList<>();
        for (Alarm a : d.alarms) if (a.status == 1) l.add(a);
        l.sort((x, y) -> x.time.compareTo(y.time));
        return l;
    }

    /** The next enabled alarm after now (within a week), skipping a passed one; {alarm, LocalDateTime}. */
    Object[] nextAlarm(Device d) {
        List<Alarm> act = activeAlarms(d);
        LocalDateTime now = LocalDateTime.now();
        for (int day = 0; day < 8 && !act.isEmpty(); day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            if (d.plan != null && d.plan.alwaysUse == 0 && !d.plan.end.isEmpty() && date.toString().compareTo(d.plan.end) > 0) return null;
            for (Alarm a : act) {
                LocalDateTime at;
                try {
                    at = LocalDateTime.of(date, LocalTime.parse(a.time, HM));
                } catch (Exception e) {
                    continue;
                }
                if (!at.isAfter(now) || (date + " " + a.time).equals(d.skipped)) continue;
                return new Object[]{a, at};
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" of a dose nextAlarm gave. */
    static String at(Object[] next) {
        return ((LocalDateTime) next[1]).toLocalDate().format(DAY) + " " + ((Alarm) next[0]).time;
    }

    /** The day the loaded cells run out, from the cells left and the doses per day. */
    String lastDay(Device d) {
        int perDay = activeAlarms(d).size();
        if (perDay == 0) return "";
        int per = d.plan == null ? 1 : Math.max(1, d.plan.ceilUsed);
        int left = Math.max(0, d.cells - d.currentCeil) / per;
        return LocalDate.now().plusDays(Math.max(0, (left - 1) / perDay)).format(DAY);
    }

    void addLog(Device d, String date, String alarmTime, String drugTime, int status, int row, int ahead) {
        d.logs.removeIf(l -> l.date.equals(date) && l.alarmTime.equals(alarmTime) && l.row == row);
        Log l = new Log();
        l.date = date;
        l.alarmTime = alarmTime;
        l.drugTime = drugTime == null ? "" : drugTime;
        l.status = status;
        l.row = row;
        l.ahead = ahead;
        if (!d.kang && status >= 1 && status <= 3) {         // a Home box turns to the next cell
            d.currentCeil = Math.min(d.cells, d.currentCeil + 1);
            if (row <= 0) l.row = d.currentCeil;
        }
        d.logs.add(l);
        d.logs.sort((x, y) -> (x.date + x.alarmTime).compareTo(y.date + y.alarmTime));
    }

    // ---- misc -----------------------------------------------------------------------------

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
