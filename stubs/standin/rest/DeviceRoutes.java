// Stand-in for the app's REST backend: Home-series devices (Wi-Fi/GSM boxes such as M126): list, bind,
// info, status, actions, bound users, parameters, time and time zones. The server holds each device's state.
package standin.rest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;

/**
 * Holds the device routes and the helpers they share. Every handler first resolves the caller with
 * db.me and then reads or changes the shared Store, so what one route changes (cells, skipped
 * alarm, params, roles) shows up in the answers of the others.
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    /** id, cn_name, en_name, zone. */
    static final String[][] ZONES = {
            {"1", "(UTC-08:00) 洛杉矶", "(UTC-08:00) Los Angeles", "America/Los_Angeles"},
            {"2", "(UTC-05:00) 纽约", "(UTC-05:00) New York", "America/New_York"},
            {"3", "(UTC+00:00) 伦敦", "(UTC+00:00) London", "Europe/London"},
            {"4", "(UTC+01:00) 柏林", "(UTC+01:00) Berlin", "Europe/Berlin"},
            {"5", "(UTC+03:00) 莫斯科", "(UTC+03:00) Moscow", "Europe/Moscow"},
            {"6", "(UTC+05:30) 新德里", "(UTC+05:30) New Delhi", "Asia/Kolkata"},
            {"7", "(UTC+07:00) 曼谷", "(UTC+07:00) Bangkok", "Asia/Bangkok"},
            {"8", "(UTC+08:00) 北京", "(UTC+08:00) Beijing", "Asia/Shanghai"},
            {"9", "(UTC+09:00) 东京", "(UTC+09:00) Tokyo", "Asia/Tokyo"},
            {"10", "(UTC+10:00) 悉尼", "(UTC+10:00) Sydney", "Australia/Sydney"},
    };

    /**
     * These are the only keys device_params stores. Any of them present makes the request a write.
     * Do-not-disturb is stored as three keys, though dynamic_device_params lists a single
     * "unfazed" tag.
     */
    static final String[] PARAM_KEYS = {"alarm_voice", "date_format", "language", "time_format", "time_out", "omitting",
            "time_zone", "unfazed_end", "unfazed_start", "unfazed_switch"};

    /**
     * Binds each path to a handler. Handlers return plain maps and lists built with m, and report
     * errors by throwing Fail with an HTTP-style status and a message.
     */
    static void register(RestServer s) {
        Store db = s.db;

        s.on("Home/Device/get_device_list_by_uid", r -> {
            Store.User u = db.me(r);
            List<Object> l = new ArrayList<>();
            // Builds one equipment entry per binding of the caller, finding the device through the
            // binding's deviceId; r.base is the prefix the routes use for static links.
            for (Store.Binding b : db.myBindings(u)) l.add(db.equipment(db.devices.get(b.deviceId), u, r.base));
            return l;
        });

        s.on("Home/Device/get_device_bundle_info", r -> {
            Store.User u = db.me(r);
            return db.equipment(db.deviceBySn(r.s("product_sn")), u, r.base);
        });

        s.on("Home/Device/bundle_device", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.deviceBySn(r.s("product_sn"));
            db.bind(u, d, null, 0);
            return db.equipment(d, u, r.base);
        });

        // Attaches a patient to the caller's binding. A positive cid picks an existing patient
        // through myPatient; otherwise a new patient is made from patient_name, which must not be
        // empty.
        s.on("Home/Device/handle_device_member_new", r -> {
            Store.User u = db.me(r);
            Store.Binding b = db.bound(u, r.i("device_id", 0));
            Store.Patient p;
            if (r.i("cid", 0) > 0) p = db.myPatient(u, r.i("cid", 0));
            else {
                if (empty(r.s("patient_name"))) throw new Fail(400, "Please choose or enter the person who takes the pills");
                p = new Store.Patient();
                // nextCid++ hands out the current value and then advances it, so patients created
                // through this Store get distinct cids.
                p.cid = db.nextCid++;
                p.owner = u.uid;
                p.name = r.s("patient_name").trim();
                p.birthday = r.s("birthday", "");
                // sex defaults to 1, and 0 or any negative value is also stored as 1; e.g. sex=0
                // stores 1 and sex=2 stores 2.
                p.sex = r.i("sex", 1) > 0 ? r.i("sex", 1) : 1;
                db.patients.put(p.cid, p);
            }
            b.cid = p.cid;
            if (!empty(r.s("my_device_name"))) b.myName = r.s("my_device_name").trim();
            Store.Device d = db.devices.get(b.deviceId);
            // Only an administrator binding (role 1) moves the device's plan to the chosen
            // patient; other members change only their own binding.
            if (b.role == 1 && d.plan != null) d.plan.cid = p.cid;
            return db.equipment(d, u, r.base);
        });

        s.on("Home/Device/get_history_device", r -> {
            Store.User u = db.me(r);
            // Both page and num are clamped to at least 1. For example, page 2 with num 50 reads
            // indexes 50 to 99 of the caller's history ids.
            int page = Math.max(1, r.i("page", 1)), num = Math.max(1, r.i("num", 50));
            List<Integer> ids = db.history.getOrDefault(u.uid, new ArrayList<>());
            List<Object> l = new ArrayList<>();
            // The upper bound is min(size, page*num), so a page past the end returns an empty list
            // instead of failing.
            for (int i = (page - 1) * num; i < Math.min(ids.size(), page * num); i++) {
                Store.Device d = db.devices.get(ids.get(i));
                // Ids whose device is gone are skipped, so a page can hold fewer than num entries.
                if (d == null) continue;
                l.add(m("device_type_name", d.name, "type_name", d.type, "device_sn", d.sn,
                        "device_type_pic", r.base + "static/" + d.type + ".png", "qrcode", r.base + "static/qr-" + d.sn + ".png",
                        "is_binding", db.binding(u.uid, d.id) != null ? 1 : 0));
            }
            return m("list", l);
        });

        s.on("Home/Device/get_device_info", r -> {
            Store.User u = db.me(r);
            Store.Binding b = db.bound(u, r.i("device_id", 0));
            return db.equipment(db.devices.get(b.deviceId), u, r.base);
        });

        s.on("Home/Device/edit_my_device_name", r -> {
            Store.User u = db.me(r);
            Store.Binding b = db.bound(u, r.i("device_id", 0));
            // An empty name is refused with 400, and the stored name is trimmed.
            if (empty(r.s("my_device_name"))) throw new Fail(400, "Please enter a device name");
            b.myName = r.s("my_device_name").trim();
            return db.equipment(db.devices.get(b.deviceId), u, r.base);
        });

        s.on("Home/Device/get_device_status", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            // wifi and gsm are reported as 0 whenever online is not 1, whatever values were last
            // stored.
            return m("battery", d.battery, "battery_volume", d.batteryVolume, "is_online", d.online,
                    "current_ceil_id", d.currentCeil, "rotate", d.rotate, "uncap", d.uncap, "wifi", d.online == 1 ? d.wifi : 0,
                    "gsm", d.online == 1 ? d.gsm : 0);
        });

        s.on("Home/Device/get_device_current_info_new", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            // next is a pair: index 0 is the Alarm and index 1 is its LocalDateTime, or next is
            // null when no alarm is due.
            Object[] next = db.nextAlarm(d);
            Store.Alarm a = next == null ? null : (Store.Alarm) next[0];
            LocalDateTime at = next == null ? null : (LocalDateTime) next[1];
            // error_info is replaced by an offline message when online is not 1. ceil_remaining
            // never drops below 0; e.g. 28 cells with currentCeil 30 gives 0.
            return m("alarmclock", a == null ? null : PlanRoutes.alarmBean(db, d, a, u),
                    "last_day", db.lastDay(d), "error_info", d.online == 1 ? d.errorInfo : "The device is offline",
                    "remark", d.remark, "ceil_remaining", Math.max(0, d.cells - d.currentCeil),
                    "ceil_used", d.plan == null ? 0 : d.plan.ceilUsed, "current_ceil_id", d.currentCeil,
                    "device_ceil_amount", d.cells, "next_drug_name", a == null ? "" : Store.drugNames(a.drugs),
                    "next_time", a == null ? "" : a.time, "next_date", at == null ? "" : at.toLocalDate().format(Store.DAY));
        });

        s.on("Home/Device/lead_get_drug", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            // Guiding needs the box online (409 otherwise) and an upcoming dose (404). It stores
            // that dose in d.led and clears rotate.
            online(d);
            Object[] next = db.nextAlarm(d);
            if (next == null) throw new Fail(404, "There is no upcoming dose to take");
            d.led = Store.at(next);
            d.rotate = 0;
            // The named cell is capped at the cell count: currentCeil 27 of 28 names cell 28, and
            // currentCeil 28 still names 28.
            d.remark = "Guided to cell " + Math.min(d.cells, d.currentCeil + 1) + " at " + RestServer.now();
            return m("name", "ok", "city", new ArrayList<>());
        });

        s.on("Home/Device/pass_alarm", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            Object[] next = db.nextAlarm(d);
            if (next == null) throw new Fail(404, "There is no upcoming alarm to skip");
            Store.Alarm a = (Store.Alarm) next[0];
            // d.skipped holds a single "date time" string, so a later skip replaces an earlier
            // one. get_box_remain_info compares its entries against this string.
            d.skipped = ((LocalDateTime) next[1]).toLocalDate().format(Store.DAY) + " " + a.time;
            return PlanRoutes.alarmBean(db, d, a, u);
        });

        s.on("Home/Device/reboot_device", r -> {
            Store.User u = db.me(r);
            // Reboot and reset look the binding up through db.admin rather than db.bound, the same
            // call device_params makes before a write. Both also require the box to be online.
            Store.Device d = db.devices.get(db.admin(u, r.i("device_id", 0)).deviceId);
            online(d);
            d.reboots++;
            d.errorInfo = "";
            return db.equipment(d, u, r.base);
        });

        s.on("Home/Device/device_reset", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.admin(u, r.i("device_id", 0)).deviceId);
            online(d);
            // Resetting the plate moves the box back to cell 0 and drops the skipped alarm; plan
            // and params stay as they are.
            d.currentCeil = 0;
            d.rotate = 0;
            d.skipped = null;
            return db.equipment(d, u, r.base);
        });

        s.on("Home/Device/relieve_device", r -> {
            Store.User u = db.me(r);
            Store.Binding b = db.bound(u, r.i("device_id", 0));
            Store.Device d = db.devices.get(b.deviceId);
            if (b.role == 1) {                                   // the administrator clears the box
                // Deletes every binding of the device, the caller's included, before clearing it.
                // Any other role only drops its own binding.
                db.bindings.removeIf(x -> x.deviceId == d.id);
                Store.clearDevice(d);
            } else {
                db.unbind(b);
            }
            return db.equipment(d, u, r.base);
        });

        s.on("Home/Device/dynamic_device_params", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            // Every tag shows "1" except wifi and gsm, which follow whether networkType contains
            // WIFI or GSM; a box whose networkType contains both shows both.
            boolean gsm = d.networkType.contains("GSM");
            List<Object> l = new ArrayList<>();
            String[][] tags = {{"time_zone", "Time zone", "1"}, {"alarm_voice", "Alarm volume", "1"}, {"language", "Language", "1"},
                    {"date_format", "Date format", "1"}, {"time_format", "Time format", "1"}, {"time_out", "Overtime reminder", "1"},
                    {"omitting", "Missed dose reminder", "1"}, {"unfazed", "Do not disturb", "1"}, {"adjust_time", "Time adjustment", "1"},
                    {"wifi", "Network setup", d.networkType.contains("WIFI") ? "1" : "0"}, {"gsm", "Mobile network", gsm ? "1" : "0"},
                    {"reboot", "Restart", "1"}, {"reset", "Reset plate", "1"}};
            for (String[] t : tags) l.add(m("tag", t[0], "name", t[1], "show", t[2]));
            return l;
        });

        s.on("Home/Device/get_device_bundle_list", r -> {
            Store.User u = db.me(r);
            return boundUsers(db, db.bound(u, r.i("device_id", 0)).deviceId);
        });

        s.on("Home/Device/set_user_role", r -> {
            Store.User u = db.me(r);
            Store.Binding mine = db.admin(u, r.i("device_id", 0));
            // type defaults to 1 (hand over admin) and replace_uid defaults to 0.
            return setRole(db, mine, r.i("replace_uid", 0), r.i("type", 1));
        });

        s.on("Home/Device/get_box_remain_info", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            List<Store.Alarm> act = db.activeAlarms(d);
            // left is the number of unused cells; the list never grows past it.
            int left = Math.max(0, d.cells - d.currentCeil), df = RestServer.num(d.params.get("date_format"));
            List<Object> l = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            // Walks forward from today one day at a time, for at most 62 days, and stops once left
            // entries are collected or when there are no active alarms. For example, with 3 cells
            // left, alarms at 08:00 and 20:00, and the time now 12:00, it gives today 20:00, then
            // tomorrow 08:00 and 20:00.
            for (int day = 0; l.size() < left && !act.isEmpty() && day < 62; day++) {
                LocalDate date = now.toLocalDate().plusDays(day);
                for (Store.Alarm a : act) {
                    LocalDateTime at = LocalDateTime.of(date, LocalTime.parse(a.time, Store.HM));
                    // Times already past are left out. The size check also stops additions partway
                    // through a day once the list is full.
                    if (at.isBefore(now) || l.size() >= left) continue;
                    // Status 2 marks the occurrence that pass_alarm stored in d.skipped; every
                    // other entry gets 0.
                    boolean skip = (date.format(Store.DAY) + " " + a.time).equals(d.skipped);
                    l.add(m("alarm_time", date.format(Store.DAY) + " " + a.time, "date_format", df, "status", skip ? 2 : 0, "drugs", a.drugs));
                }
            }
            return l;
        });

        s.on("Home/Device/device_params", r -> {
            Store.User u = db.me(r);
            int id = r.i("device_id", 0);
            Store.Binding b = db.bound(u, id);
            Store.Device d = db.devices.get(b.deviceId);
            boolean write = false;
            // If any PARAM_KEYS entry is present, the request is a write; otherwise the route only
            // reads.
            for (String k : PARAM_KEYS) write |= r.has(k);
            if (write) {
                // Only a write goes through db.admin; a plain read needs just the db.bound lookup
                // above. The returned binding is not used.
                db.admin(u, id);
                // The zone is checked before any key is stored, so an unknown time_zone leaves all
                // params unchanged.
                if (r.has("time_zone") && zone(r.s("time_zone")) == null) throw new Fail(400, "Unknown time zone");
                for (String k : PARAM_KEYS) if (r.has(k)) d.params.put(k, r.s(k));
            }
            return params(d);
        });

        s.on("Home/Device/getTimeZoneList", r -> {
            db.me(r);
            List<Object> l = new ArrayList<>();
            // Ids go out as numbers via RestServer.num, while ZONES and stored params keep them as
            // text.
            for (String[] z : ZONES) l.add(m("id", RestServer.num(z[0]), "cn_name", z[1], "en_name", z[2]));
            return l;
        });

        s.on("Home/Device/get_device_adjust_time_config", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            return m("time", "", "is_automatic", d.automaticTime);    // a time is only sent back by a calibration
        });

        s.on("Home/Device/adjust_time", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.admin(u, r.i("device_id", 0)).deviceId);
            online(d);
            if (r.i("type", 1) == 2) {                           // manual calibration: the box takes the server time
                // Clearing the offset makes deviceTime return the current time in the device's
                // zone.
                d.clockOffsetSec = 0;
                return m("time", deviceTime(d), "is_automatic", d.automaticTime);
            }
            d.automaticTime = r.i("is_automatic", d.automaticTime);   // type 1: automatic calibration on (1) or off (0)
            return m("time", "", "is_automatic", d.automaticTime);
        });
    }

    /**
     * Shared guard: any online value other than 1 fails with 409.
     */
    static void online(Store.Device d) throws Fail {
        if (d.online != 1) throw new Fail(409, "The device is offline");
    }

    /**
     * Compares the trimmed id with the ids in ZONES; null or an id not listed gives null.
     */
    static String[] zone(String id) {
        for (String[] z : ZONES) if (z[0].equals(id == null ? "" : id.trim())) return z;
        return null;
    }

    /**
     * Returns the current time in the zone stored under time_zone, or in Asia/Shanghai when that
     * is unset or unknown, shifted by clockOffsetSec. For example, zone 9 with an offset of -30
     * gives Tokyo time 30 seconds behind.
     */
    static String deviceTime(Store.Device d) {
        String[] z = zone(d.params.get("time_zone"));
        return LocalDateTime.now(ZoneId.of(z == null ? "Asia/Shanghai" : z[3])).plusSeconds(d.clockOffsetSec).format(Store.STAMP);
    }

    /**
     * time_zone comes back as an id/name object, or null for an unknown id. The numeric keys pass
     * through RestServer.num, while the do-not-disturb and reminder keys are returned as stored.
     */
    static Map<String, Object> params(Store.Device d) {
        String[] z = zone(d.params.get("time_zone"));
        return m("time_zone", z == null ? null : m("id", RestServer.num(z[0]), "cn_name", z[1], "en_name", z[2]),
                "unfazed_start", d.params.get("unfazed_start"), "unfazed_end", d.params.get("unfazed_end"),
                "unfazed_switch", d.params.get("unfazed_switch"), "omitting", d.params.get("omitting"),
                "time_out", d.params.get("time_out"), "language", RestServer.num(d.params.get("language")),
                "date_format", RestServer.num(d.params.get("date_format")), "time_format", RestServer.num(d.params.get("time_format")),
                "alarm_voice", RestServer.num(d.params.get("alarm_voice")));
    }

    static Map<String, Object> boundUser(Store db, Store.Binding b) {
        Store.User x = db.users.get(b.uid);
        // role comes from the binding, so the same user can appear with different roles on
        // different devices.
        return m("uid", x.uid, "nickname", x.nickname, "headimgurl", x.headimgurl, "mobile", x.mobile, "email", x.email, "role", b.role);
    }

    static List<Object> boundUsers(Store db, int deviceId) {
        List<Store.Binding> bs = db.bindingsOf(deviceId);
        // Sorts by role ascending, so role 1 (administrator) comes first, then by since ascending
        // within a role.
        bs.sort((a, b) -> a.role != b.role ? a.role - b.role : Long.compare(a.since, b.since));
        List<Object> l = new ArrayList<>();
        for (Store.Binding b : bs) l.add(boundUser(db, b));
        return l;
    }

    /** type 1: make replaceUid the administrator; type 2: unbind replaceUid. The caller is the admin. */
    static Map<String, Object> setRole(Store db, Store.Binding mine, int replaceUid, int type) throws Fail {
        // target is replaceUid's binding to the caller's device; if there is none, the call fails
        // with 404.
        Store.Binding target = db.binding(replaceUid, mine.deviceId);
        if (target == null) throw new Fail(404, "This user is not bound to the device");
        if (type == 1) {
            // Handing admin to oneself changes nothing. Otherwise the target becomes role 1 and
            // the caller drops to role 2.
            if (target != mine) {
                target.role = 1;
                mine.role = 2;
            }
        } else if (type == 2) {
            // The administrator cannot remove itself through this action; the error message points
            // to unbinding instead.
            if (target == mine) throw new Fail(400, "Use unbind to remove yourself");
            db.unbind(target);
        } else {
            // Any type other than 1 or 2 is refused with 400.
            throw new Fail(400, "Unknown role action");
        }
        // For type 2, the entry describes the user who was just unbound.
        return boundUser(db, target);
    }
}
