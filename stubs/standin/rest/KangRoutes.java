// Stand-in for the app's REST backend: Bluetooth boxes (M105/M11x, module Kang/KangDevice): the home
// device list, binding and users, parameters backed up from the box, alarm clocks, and push lookups.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;
import static standin.rest.RestServer.num;
import static standin.rest.RestServer.str;

final class KangRoutes {

    private KangRoutes() {
    }

    static final String[] KANG_PARAMS = {"alarm_clock_duration", "alarm_ring", "alarm_voice", "keypad_tone", "time_format"};

    static void register(RestServer s) {
        Store db = s.db;

        s.on("Kang/KangDevice/deviceList", r -> {
            Store.User u = db.me(r);
            List<Object> l = new ArrayList<>();
            for (Store.Binding b : db.myBindings(u)) l.add(homeDevice(db, db.devices.get(b.deviceId), u, r.base));
            return l;
        });

        s.on("Kang/KangDevice/bundleDevice", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.deviceBySn(r.s("device_sn"));
            int cid = num(r.s("patient_id", "0"));
            if (cid > 0) db.myPatient(u, cid);
            db.bind(u, d, r.s("my_device_name"), cid);
            return db.equipment(d, u, r.base);
        });

        s.on("Kang/KangDevice/get_device_bundle_list", r -> {
            Store.User u = db.me(r);
            return DeviceRoutes.boundUsers(db, db.bound(u, Store.kangId(r)).deviceId);
        });

        s.on("Kang/KangDevice/setAdminRole", r -> {
            Store.User u = db.me(r);
            return DeviceRoutes.setRole(db, db.admin(u, Store.kangId(r)), r.i("replace_uid", 0), 1);
        });

        s.on("Kang/KangDevice/relieveDevice", r -> {
            Store.User u = db.me(r);
            int id = Store.kangId(r);
            Store.Binding mine = db.bound(u, id);
            if (r.i("clear_type", 1) == 2) DeviceRoutes.setRole(db, db.admin(u, id), r.i("unbind_uid", 0), 2);
            else db.unbind(mine);
            return params(db.devices.get(id));
        });

        s.on("Kang/KangDevice/handleDeviceDetail", r -> {
            Store.User u = db.me(r);
            Store.Binding b = db.bound(u, Store.kangId(r));
            if (empty(r.s("my_device_name"))) throw new Fail(400, "Please enter a device name");
            b.myName = r.s("my_device_name").trim();
            return params(db.devices.get(b.deviceId));
        });

        s.on("Kang/KangDevice/getParam", r -> {
            Store.User u = db.me(r);
            return params(db.devices.get(db.bound(u, Store.kangId(r)).deviceId));
        });

        s.on("Kang/KangDevice/setParam", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            JsonArray ps = r.arr("params");
            if (ps == null) throw new Fail(400, "Missing params");
            for (JsonElement e : ps) {
                if (!e.isJsonObject()) continue;
                String k = str(e.getAsJsonObject(), "param_key"), v = str(e.getAsJsonObject(), "param_value");
                if (empty(k) || v == null) continue;
                if (k.equals("battery")) d.battery = num(v);
                else if (k.equals("battery_volume")) d.batteryVolume = num(v);
                else if (k.equals("firmware_version")) d.firmware = v;
                else d.params.put(k, v);
            }
            return params(d);
        });

        s.on("Kang/KangDevice/setParamList", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            if (r.arr("param_list_set") != null) d.listSet = ints(r.arr("param_list_set"));
            if (r.arr("param_list_status") != null) d.listStatus = ints(r.arr("param_list_status"));
            if (r.arr("param_list_control") != null) d.listControl = ints(r.arr("param_list_control"));
            if (r.arr("param_list_event") != null) d.listEvent = ints(r.arr("param_list_event"));
            return params(d);
        });

        s.on("Kang/KangDevice/getParamValue", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            String type = r.s("param_type", "");
            JsonElement v = d.paramValues.get(type);
            // No backup yet: an empty one (the app's subscribers take null data as "empty" and would never upload).
            return m("kang_device_id", String.valueOf(d.id), "param_type", type, "params", v == null ? new JsonArray() : v);
        });

        s.on("Kang/KangDevice/setParamValue", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            String type = r.s("param_type", "");
            JsonArray ps = r.arr("params");
            if (ps == null) throw new Fail(400, "Missing params");
            d.paramValues.put(type, ps.deepCopy());
            return m("kang_device_id", String.valueOf(d.id), "param_type", type, "params", ps);
        });

        s.on("Kang/KangDevice/synParam", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            if (!empty(r.s("firmware_version"))) d.firmware = r.s("firmware_version");
            if (!empty(r.s("battery"))) d.battery = r.i("battery", d.battery);
            if (!empty(r.s("battery_volume"))) d.batteryVolume = r.i("battery_volume", d.batteryVolume);
            for (String k : KANG_PARAMS) if (!empty(r.s(k))) d.params.put(k, r.s(k));
            if (r.has("is_synchro")) d.synchro = r.i("is_synchro", d.synchro);
            if (r.i("reset", 0) == 1) d.clocks.clear();
            JsonArray cl = r.arr("alarm_clock");
            if (cl != null && cl.size() > 0) {  // the app sends an empty list when it has no clocks to back up
                d.clocks.clear();
                for (JsonElement e : cl) if (e.isJsonObject()) putClock(d, e.getAsJsonObject());
            }
            d.online = 1;
            return m("name", "synced", "city", new ArrayList<>());
        });

        s.on("Kang/KangDevice/getKangDeviceAllAlarms", r -> {
            Store.User u = db.me(r);
            return m("alarmclock", clocks(db, db.devices.get(db.bound(u, Store.kangId(r)).deviceId), u));
        });

        s.on("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", r -> {
            Store.User u = db.me(r);
            return slots(db, db.devices.get(db.bound(u, Store.kangId(r)).deviceId), u);
        });

        s.on("Kang/KangDevice/next_alarm", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            JsonObject best = null;
            LocalDateTime bestAt = null;
            for (JsonObject c : d.clocks) {
                LocalDateTime at = nextTime(c);
                if (at != null && (bestAt == null || at.isBefore(bestAt))) {
                    best = c;
                    bestAt = at;
                }
            }
            return best == null ? null : clockOut(db, d, best, u);
        });

        s.on("Kang/KangDevice/editAlarm", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.admin(u, Store.kangId(r)).deviceId);
            if (r.json == null) throw new Fail(400, "Missing alarm");
            JsonObject c = r.json.deepCopy();
            String t = str(c, "alarm_time");
            if (!empty(t) && !t.startsWith("--")) PlanRoutes.validTime(t);
            String eff = str(c, "effect_time");
            if (!empty(eff)) for (String x : eff.split(",")) if (!x.trim().matches("[0-6]")) throw new Fail(400, "Bad weekday list: " + eff);
            if (num(str(c, "patient_id")) > 0) db.myPatient(u, num(str(c, "patient_id")));
            putClock(d, c);
            return m("alarmclock", clocks(db, d, u));
        });

        s.on("Kang/KangDevice/recentDrugs", r -> {
            Store.User u = db.me(r);
            int cid = num(r.s("patient_id", "0"));
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                Store.Patient p = db.patientOf(d, u);
                for (JsonObject c : d.clocks) {
                    int pc = num(str(c, "patient_id"));
                    if (cid == 0 || pc == cid || (pc == 0 && p != null && p.cid == cid))
                        PlanRoutes.collect(c.has("drugs") && c.get("drugs").isJsonArray() ? c.getAsJsonArray("drugs") : null, seen);
                }
            }
            return PlanRoutes.drugList(seen);
        });

        s.on("Kang/KangDevice/getPushInfo", r -> {
            Store.User u = db.me(r);
            String t = hm(r.s("alarm_time", ""));
            List<Object> l = new ArrayList<>();
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                for (JsonObject c : d.clocks) if (t.equals(str(c, "alarm_time")) && num(str(c, "status")) == 1) l.add(clockOut(db, d, c, u));
            }
            return l.isEmpty() ? null : m("list", l);
        });

        s.on("Kang/KangDevice/alarmTimesList", r -> {
            Store.User u = db.me(r);
            Map<String, Object> out = new LinkedHashMap<>();
            String[] all = {"0", "1", "2", "3", "4", "5", "6"};
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                for (JsonObject c : d.clocks) {
                    String t = str(c, "alarm_time");
                    if (num(str(c, "status")) != 1 || empty(t) || t.startsWith("--")) continue;
                    String eff = str(c, "effect_time");
                    String[] rep = empty(eff) ? all : eff.split(",");
                    out.put(t + "|" + String.join(",", rep), m("time", t, "repeat", rep));
                }
                for (Store.Alarm a : db.activeAlarms(d)) out.put(a.time + "|" + String.join(",", all), m("time", a.time, "repeat", all));
            }
            return new ArrayList<>(out.values());
        });

        s.on("Kang/KangDevice/addDeviceList", r -> {
            db.me(r);
            List<Object> l = new ArrayList<>();
            for (String t : new String[]{"M126", "M105", "M110"})
                l.add(m("name", t, "device_type_name", (t.equals("M126") ? "Smart pill box " : "Bluetooth pill box ") + t,
                        "device_type_pic", r.base + "static/" + t + ".png"));
            return l;
        });

        s.on("Kang/KangDevice/getTypeList", r -> {
            db.me(r);
            return m("list", RestServer.list(new Object[]{
                    m("pic", r.base + "static/M126.png", "equipment_series", "1", "type_list", RestServer.list(new String[]{"M126"})),
                    m("pic", r.base + "static/M105.png", "equipment_series", "2", "type_list", RestServer.list(new String[]{"M105", "M110"}))}));
        });
    }

    /** "HH:mm", "yyyy-MM-dd HH:mm[:ss]" or epoch seconds/millis -> "HH:mm". */
    private static String hm(String t) {
        if (t.trim().matches("\\d{10,13}")) {
            long v = Long.parseLong(t.trim());
            return java.time.Instant.ofEpochMilli(v < 100000000000L ? v * 1000 : v).atZone(java.time.ZoneId.systemDefault()).toLocalTime().format(Store.HM);
        }
        String[] p = t.trim().split(" ");
        String x = p[p.length - 1];
        return x.length() >= 5 ? x.substring(0, 5) : x;
    }

    static Map<String, Object> params(Store.Device d) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : KANG_PARAMS) p.put(k, d.params.get(k));
        return p;
    }

    private static int[] ints(JsonArray a) {
        int[] v = new int[a.size()];
        for (int i = 0; i < v.length; i++) v[i] = a.get(i).getAsInt() & 0xff;
        return v;
    }

    /** Stores a clock under its row (row 0 or missing = the next free row); session fields are dropped. */
    static void putClock(Store.Device d, JsonObject c) {
        c.remove("access_token");
        c.remove("uid");
        int row = num(str(c, "row"));
        if (row <= 0) {
            for (JsonObject x : d.clocks) row = Math.max(row, num(str(x, "row")));
            row++;
        }
        c.addProperty("row", row);
        c.addProperty("kang_device_id", String.valueOf(d.id));
        final int rr = row;
        d.clocks.removeIf(x -> num(str(x, "row")) == rr);
        d.clocks.add(c);
        d.clocks.sort((a, b) -> num(str(a, "row")) - num(str(b, "row")));
    }

    static JsonArray clockDrugs(Store.Device d, int row, String time) {
        for (JsonObject c : d.clocks)
            if ((row > 0 && num(str(c, "row")) == row) || (row <= 0 && time.equals(str(c, "alarm_time"))))
                return c.has("drugs") && c.get("drugs").isJsonArray() ? c.getAsJsonArray("drugs") : new JsonArray();
        return new JsonArray();
    }

    /** The next time an enabled clock rings, honouring its weekday list (0 = Sunday); null if never. */
    static LocalDateTime nextTime(JsonObject c) {
        String t = str(c, "alarm_time");
        if (num(str(c, "status")) != 1 || empty(t) || t.startsWith("--")) return null;
        LocalTime lt;
        try {
            lt = LocalTime.parse(t, Store.HM);
        } catch (Exception e) {
            return null;
        }
        String eff = str(c, "effect_time");
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < 8; i++) {
            LocalDate day = now.toLocalDate().plusDays(i);
            String wd = String.valueOf(day.getDayOfWeek().getValue() % 7);
            boolean on = empty(eff) || (',' + eff.replace(" ", "") + ',').contains(',' + wd + ',');
            LocalDateTime at = LocalDateTime.of(day, lt);
            if (on && at.isAfter(now)) return at;
        }
        return null;
    }

    static List<Object> clocks(Store db, Store.Device d, Store.User u) {
        List<Object> l = new ArrayList<>();
        for (JsonObject c : d.clocks) l.add(clockOut(db, d, c, u));
        return l;
    }

    /** Every alarm row of the box (one per cell), a row without a clock as an empty slot "--:--". */
    static List<Object> slots(Store db, Store.Device d, Store.User u) {
        List<Object> l = new ArrayList<>();
        for (int row = 1; row <= d.cells; row++) {
            JsonObject c = null;
            for (JsonObject x : d.clocks) if (num(str(x, "row")) == row) c = x;
            if (c == null) {
                c = new JsonObject();
                c.addProperty("row", row);
                c.addProperty("alarm_time", "--:--");
                c.addProperty("status", 2);
                c.addProperty("effect_time", "");
                c.addProperty("remark", "");
            }
            l.add(clockOut(db, d, c, u));
        }
        for (JsonObject x : d.clocks) if (num(str(x, "row")) > d.cells) l.add(clockOut(db, d, x, u));
        return l;
    }

    static JsonObject clockOut(Store db, Store.Device d, JsonObject c, Store.User u) {
        JsonObject o = c.deepCopy();
        Store.Patient p = db.patients.get(num(str(c, "patient_id")));
        if (p == null) p = db.patientOf(d, u);
        LocalDateTime next = nextTime(c);
        o.addProperty("kang_device_id", String.valueOf(d.id));
        o.addProperty("device_sn", d.sn);
        o.addProperty("device_name", db.displayName(d, u));
        o.addProperty("address", d.mac);
        o.addProperty("battery", String.valueOf(d.battery));
        o.addProperty("battery_volume", String.valueOf(d.batteryVolume));
        o.addProperty("alarm_date", next == null ? "" : next.toLocalDate().format(Store.DAY));
        if (!o.has("drugs") || !o.get("drugs").isJsonArray()) o.add("drugs", new JsonArray());
        if (p != null) {
            if (!o.has("patient_id") || num(str(o, "patient_id")) == 0) o.addProperty("patient_id", String.valueOf(p.cid));
            o.addProperty("patient_name", p.name);
            o.addProperty("mobile", p.mobile);
            o.addProperty("headimgurl", p.headimgurl);
        }
        return o;
    }

    static Map<String, Object> homeDevice(Store db, Store.Device d, Store.User u, String base) {
        Store.Binding mine = db.binding(u.uid, d.id);
        Store.Binding adm = db.adminOf(d);
        Store.User owner = adm == null ? null : db.users.get(adm.uid);
        Store.Patient p = db.patientOf(d, u);
        String next = "";
        if (d.kang) {
            LocalDateTime best = null;
            for (JsonObject c : d.clocks) {
                LocalDateTime at = nextTime(c);
                if (at != null && (best == null || at.isBefore(best))) best = at;
            }
            if (best != null) next = best.format(Store.MD_HM);
        } else {
            Object[] n = db.nextAlarm(d);
            if (n != null) next = ((LocalDateTime) n[1]).format(Store.MD_HM);
        }
        return m("device_id", String.valueOf(d.id), "device_sn", d.sn, "device_name", db.displayName(d, u), "device_type", d.type,
                "device_type_pic", base + "static/" + d.type + ".png", "address", d.mac, "crc", d.crc, "netType", d.kang ? 8 : d.networkType.contains("GSM") ? 1 : 4,
                "is_online", d.online, "is_synchro", d.synchro, "role", mine == null ? 0 : mine.role,
                "patient_id", p == null ? "" : String.valueOf(p.cid), "patient_name", p == null ? "" : p.name,
                "patient_headimgurl", p == null ? "" : p.headimgurl, "headimgurl", owner == null ? "" : owner.headimgurl,
                "nickname", owner == null ? "" : owner.nickname, "mobile", owner == null ? "" : owner.mobile,
                "firmware_version", d.firmware, "device_ceil_amount", String.valueOf(d.cells), "next_time", next,
                "user_name", owner == null ? "" : owner.nickname);
    }
}
