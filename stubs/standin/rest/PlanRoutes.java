// Stand-in for the app's REST backend: medication plans, Home-series alarms, drugs, taking records and
// statistics (on time / overtime / missed per day and month), all computed from the stored taking logs.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;
import static standin.rest.RestServer.num;
import static standin.rest.RestServer.str;

final class PlanRoutes {

    private PlanRoutes() {
    }

    /** Barcode -> drug name, the drug database behind get_drug_info. */
    static final String[][] DRUGS = {
            {"6901234567892", "Aspirin Enteric-coated Tablets 100mg"},
            {"6920000000017", "Vitamin C Tablets 100mg"},
            {"6930000000016", "Metformin Hydrochloride Tablets 0.5g"},
            {"6940000000015", "Amlodipine Besylate Tablets 5mg"},
            {"6950000000014", "Atorvastatin Calcium Tablets 20mg"},
    };

    /** A Home box's plan has six alarm slots; an unset slot has status 0 and no time. */
    static final int SLOTS = 6;
    static final String SLOT = "--:--";

    static void register(RestServer s) {
        Store db = s.db;

        s.on("Home/Device/get_device_plan_new", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            int planId = r.i("plan_id", 0);
            if (d.plan == null && !d.kang) plan(db, d, u);         // a Home box always has its plan of alarm slots
            if (d.plan == null || (planId > 0 && planId != d.plan.planId)) return null;
            return medication(db, d, u);
        });

        s.on("Home/Device/modify_device_plan_new", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.admin(u, r.i("device_id", 0)).deviceId);
            Store.Plan p = plan(db, d, u);
            if (r.has("always_use")) p.alwaysUse = r.i("always_use", p.alwaysUse);
            if (r.i("ceil_used", 0) > 0) p.ceilUsed = r.i("ceil_used", 1);
            if (r.i("cid", 0) > 0) p.cid = db.myPatient(u, r.i("cid", 0)).cid;
            if (!empty(r.s("start_date"))) p.start = r.s("start_date");   // an always-effective plan keeps its dates
            if (!empty(r.s("end_date"))) p.end = r.s("end_date");
            checkDates(p);
            return medication(db, d, u);
        });

        s.on("Home/Device/edit_device_plan", r -> {
            Store.User u = db.me(r);
            JsonObject data = r.obj("data");
            if (data == null) throw new Fail(400, "Missing plan data");
            Store.Device d = db.devices.get(db.admin(u, num(str(data, "device_id"))).deviceId);
            Store.Plan p = plan(db, d, u);
            if (str(data, "always_use") != null) p.alwaysUse = num(str(data, "always_use"));
            if (num(str(data, "ceil_used")) > 0) p.ceilUsed = num(str(data, "ceil_used"));
            if (num(str(data, "cid")) > 0) p.cid = db.myPatient(u, num(str(data, "cid"))).cid;
            if (!empty(str(data, "start_date"))) p.start = str(data, "start_date");
            if (!empty(str(data, "end_date"))) p.end = str(data, "end_date");
            if (str(data, "time_out") != null) p.timeOut = str(data, "time_out");
            checkDates(p);
            if (data.has("alarmclock") && data.get("alarmclock").isJsonArray()) {
                List<Store.Alarm> keep = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("alarmclock")) {
                    if (!e.isJsonObject()) continue;
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "alarm_time") == null && num(str(o, "alarm_id")) == 0) continue;   // a blank slot of the screen
                    Store.Alarm a = db.alarm(d, num(str(o, "alarm_id")));
                    if (a == null) a = newAlarm(db, d);
                    fillAlarm(a, o, p);
                    for (Store.Alarm k : keep) if (k.time.equals(a.time) && !k.time.equals(SLOT)) throw new Fail(409, "Two alarms at " + a.time);
                    keep.add(a);
                }
                d.alarms.clear();
                d.alarms.addAll(keep);
            }
            return m("plan_id", p.planId);
        });

        s.on("Home/Device/modify_device_alarmclock_new", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.admin(u, r.i("device_id", 0)).deviceId);
            JsonObject o = r.json == null ? new JsonObject() : r.json;
            Store.Plan p = plan(db, d, u);
            if (num(str(o, "cid")) > 0 && p.cid == 0) p.cid = db.myPatient(u, num(str(o, "cid"))).cid;
            int id = num(str(o, "alarm_id"));
            Store.Alarm a = id > 0 ? db.alarm(d, id) : null;
            if (id > 0 && a == null) throw new Fail(404, "Alarm not found");
            String time = str(o, "alarm_time");
            if (time != null) {
                validTime(time);
                for (Store.Alarm x : d.alarms) if (x != a && x.time.equals(time)) throw new Fail(409, "There is already an alarm at " + time);
            } else if (a == null) {
                throw new Fail(400, "Please set the alarm time");
            }
            if (a == null) for (Store.Alarm x : d.alarms) if (x.status == 0 && x.time.equals(SLOT)) {   // a new alarm takes a free slot
                a = x;
                break;
            }
            if (a == null) {
                a = newAlarm(db, d);
                d.alarms.add(a);
            }
            fillAlarm(a, o, p);
            return alarmBean(db, d, a, u);
        });

        s.on("Home/Device/edit_alarmaclock_status", r -> {
            Store.User u = db.me(r);
            int id = r.i("alarm_id", 0);
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                Store.Alarm a = db.alarm(d, id);
                if (a == null) continue;
                db.admin(u, d.id);
                a.status = r.i("status", a.status) == 1 ? 1 : 2;       // 2: switched off (0 is an unset slot)
                return m("name", a.time, "city", new ArrayList<>());
            }
            throw new Fail(404, "Alarm not found");
        });

        s.on("Home/Device/recent_drugs", r -> {
            Store.User u = db.me(r);
            int cid = r.i("cid", 0);
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                Store.Patient p = db.patientOf(d, u);
                if (cid > 0 && (p == null || p.cid != cid) && (d.plan == null || d.plan.cid != cid)) continue;
                for (Store.Alarm a : d.alarms) collect(a.drugs, seen);
            }
            return drugList(seen);
        });

        s.on("Home/Device/get_drug_info", r -> {
            String code = r.s("drug_code");
            if (empty(code)) throw new Fail(400, "Please scan the drug barcode");
            for (String[] x : DRUGS)
                if (x[0].equals(code.trim())) return m("drug_name", x[1], "drug_amount", "1", "drug_imgurl", "", "candelete", true);
            throw new Fail(404, "No drug found for barcode " + code.trim());
        });

        // ---- records & statistics ----

        s.on("Home/Device/get_device_record_daily", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            String date = empty(r.s("date")) ? RestServer.today() : day(r.s("date"));
            List<Object> clocks = new ArrayList<>();
            List<Store.Log> used = new ArrayList<>();
            for (Store.Alarm a : db.activeAlarms(d)) {
                Store.Log hit = null;
                for (Store.Log l : d.logs) if (l.date.equals(date) && l.alarmTime.equals(a.time)) hit = l;
                if (hit != null) used.add(hit);
                clocks.add(m("alarm_time", a.time, "current_ceil_id", hit == null ? 0 : hit.row, "drugsname", Store.drugNames(a.drugs),
                        "status", hit == null ? 0 : hit.status));
            }
            for (Store.Log l : d.logs)
                if (l.date.equals(date) && !used.contains(l))
                    clocks.add(m("alarm_time", l.alarmTime, "current_ceil_id", l.row, "drugsname", "", "status", l.status));
            clocks.sort((x, y) -> ((String) ((Map<?, ?>) x).get("alarm_time")).compareTo((String) ((Map<?, ?>) y).get("alarm_time")));
            List<Object> records = new ArrayList<>();
            Map<String, int[]> days = perDay(d.logs, date);
            for (Map.Entry<String, int[]> e : days.entrySet()) records.add(m("date", e.getKey(), "status", e.getValue()[0], "take_times", e.getValue()[1]));
            return m("alarmclock", clocks, "last_day", db.lastDay(d), "records", records);
        });

        s.on("Home/Device/get_device_record_monthly", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, r.i("device_id", 0)).deviceId);
            String ym = month(r.s("year_month"));
            int filter = r.i("type", 0), on = 0, over = 0, miss = 0;
            for (Store.Log l : d.logs) {
                if (!l.date.startsWith(ym)) continue;
                if (l.status == 1) on++;
                else if (l.status == 2 || l.status == 3) over++;
                else if (l.status == 4) miss++;
            }
            List<Object> records = new ArrayList<>();
            for (Map.Entry<String, int[]> e : perDay(d.logs, ym).entrySet()) {
                int st = e.getValue()[0];
                boolean keep = filter == 0 || filter == st || (filter == 3 && st == 2) || (filter == 2 && st == 3);
                if (keep) records.add(m("date", e.getKey(), "status", st, "take_times", e.getValue()[1]));
            }
            return m("count_ontime", on, "count_overtime", over, "count_omitting", miss, "last_day", db.lastDay(d), "records", records);
        });

        s.on("Kang/KangDevice/totalRecords", r -> {
            Store.User u = db.me(r);
            Store.Device d = db.devices.get(db.bound(u, Store.kangId(r)).deviceId);
            String ym = empty(r.s("date_time")) ? "" : month(r.s("date_time"));
            int in = 0, out = 0;
            List<Object> datas = new ArrayList<>();
            for (Store.Log l : d.logs) {
                if (!l.date.startsWith(ym)) continue;
                if (l.status == 1) in++;
                else out++;
                LocalDate ld = LocalDate.parse(l.date, Store.DAY);
                JsonArray drugs = KangRoutes.clockDrugs(d, l.row, l.alarmTime);
                datas.add(m("alarm_year", String.valueOf(ld.getYear()), "alarm_month", String.valueOf(ld.getMonthValue()),
                        "alarm_date", String.valueOf(ld.getDayOfMonth()), "alarm_time", l.alarmTime, "drug_time", l.drugTime,
                        "status", l.status, "ahead", l.ahead, "drugs", Store.drugNames(drugs), "drug_detail", drugs));
            }
            return m("total_in_time", String.valueOf(in), "total_out_time", String.valueOf(out), "datas", datas);
        });

        s.on("Kang/KangDevice/countBox", r -> {
            Store.User u = db.me(r);
            List<Object> l = new ArrayList<>();
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                Store.Patient p = db.patientOf(d, u);
                int on = 0, out = 0;
                for (Store.Log x : d.logs) if (x.status == 1) on++; else out++;
                Store.Log last = d.logs.isEmpty() ? null : d.logs.get(d.logs.size() - 1);
                l.add(m("patient_id", p == null ? "" : String.valueOf(p.cid), "patient_name", p == null ? db.displayName(d, u) : p.name,
                        "type", d.type, "status", last == null ? "0" : String.valueOf(last.status),
                        "alarm_date", last == null ? "" : last.date, "alarm_time", last == null ? "" : last.alarmTime,
                        "accetion", rate(on, on + out), "count_ontime", String.valueOf(on), "count_outtime", String.valueOf(out)));
            }
            return l;
        });

        s.on("Kang/KangDevice/countMixBox", r -> {
            Store.User u = db.me(r);
            int cid = num(r.s("patient_id", "0"));
            List<Store.Log> logs = new ArrayList<>();
            boolean any = false;
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                Store.Patient p = db.patientOf(d, u);
                if (p != null && p.cid == cid) {
                    any = true;
                    logs.addAll(d.logs);
                }
            }
            if (!any) db.myPatient(u, cid);
            LocalDate today = LocalDate.now();
            return m("week", node(logs, today.minusDays(6), today), "month", node(logs, today.minusDays(29), today));
        });

        s.on("Kang/KangDevice/addAlarmLogs", r -> {
            Store.User u = db.me(r);
            JsonArray logs = r.arr("drug_logs");
            if (logs == null) throw new Fail(400, "Missing drug_logs");
            int n = 0;
            for (JsonElement e : logs) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                Store.Binding b = db.binding(u.uid, num(str(o, "kang_device_id")));
                if (b == null) continue;                         // the cumulative list may name boxes unbound since
                Store.Device d = db.devices.get(b.deviceId);
                String date = logDate(o);
                String time = str(o, "alarm_time");
                if (date == null || empty(time)) throw new Fail(400, "Bad taking log: " + o);
                db.addLog(d, date, time.trim(), str(o, "drug_time"), num(str(o, "status")), num(str(o, "row")), num(str(o, "ahead")));
                n++;
            }
            return m("name", String.valueOf(n), "city", new ArrayList<>());
        });
    }

    // ---- helpers ----

    static Store.Plan plan(Store db, Store.Device d, Store.User u) {
        if (d.plan == null) {
            Store.Plan p = new Store.Plan();
            p.planId = db.nextPlan++;
            p.deviceId = d.id;
            Store.Patient pt = db.patientOf(d, u);
            p.cid = pt == null ? 0 : pt.cid;
            p.start = RestServer.today();
            p.end = p.start;
            p.timeOut = d.params.getOrDefault("time_out", "00:30");
            d.plan = p;
            if (!d.kang && d.alarms.isEmpty()) {
                for (int i = 0; i < SLOTS; i++) {
                    Store.Alarm a = newAlarm(db, d);
                    a.status = 0;
                    a.time = SLOT;
                    a.planId = p.planId;
                    a.cid = p.cid;
                    d.alarms.add(a);
                }
            }
        }
        return d.plan;
    }

    static void checkDates(Store.Plan p) throws Fail {
        if (p.alwaysUse == 0 && !p.start.isEmpty() && !p.end.isEmpty() && p.end.compareTo(p.start) < 0)
            throw new Fail(400, "The end date is before the start date");
    }

    static void validTime(String t) throws Fail {
        try {
            LocalTime.parse(t, Store.HM);
        } catch (Exception e) {
            throw new Fail(400, "Invalid alarm time: " + t);
        }
    }

    static Store.Alarm newAlarm(Store db, Store.Device d) {
        Store.Alarm a = new Store.Alarm();
        a.alarmId = db.nextAlarm++;
        a.deviceId = d.id;
        return a;
    }

    static void fillAlarm(Store.Alarm a, JsonObject o, Store.Plan p) throws Fail {
        if (str(o, "alarm_time") != null) {
            if (!SLOT.equals(str(o, "alarm_time"))) validTime(str(o, "alarm_time"));   // a whole plan sent back keeps its unset slots
            a.time = str(o, "alarm_time");
        }
        if (str(o, "status") != null) a.status = num(str(o, "status")) == 1 || num(str(o, "status")) == 2 ? num(str(o, "status")) : 0;
        if (str(o, "remark") != null) a.remark = str(o, "remark");
        if (o.has("drugs") && o.get("drugs").isJsonArray()) a.drugs = o.getAsJsonArray("drugs").deepCopy();
        a.planId = p.planId;
        a.cid = p.cid;
    }

    static Map<String, Object> alarmBean(Store db, Store.Device d, Store.Alarm a, Store.User u) {
        Store.Patient p = db.patientOf(d, u);
        Store.Binding b = u == null ? null : db.binding(u.uid, d.id);
        JsonObject first = a.drugs.size() > 0 && a.drugs.get(0).isJsonObject() ? a.drugs.get(0).getAsJsonObject() : null;
        return m("alarm_id", a.alarmId, "alarm_time", a.time, "drugs", a.drugs, "remark", a.remark, "status", a.status,
                "is_lead", lead(db, d, a), "cid", a.cid, "device_id", d.id, "plan_id", a.planId, "device_name", d.name,
                "my_device_name", db.displayName(d, u), "patient_name", p == null ? "" : p.name,
                "patient_headimgurl", p == null ? "" : p.headimgurl, "patient_mobile", p == null ? "" : p.mobile,
                "role", b == null ? 0 : b.role, "mac", d.mac, "drug_name", str(first, "drug_name"), "imgurl", str(first, "drug_imgurl"));
    }

    /** 1 for the alarm of the device's next dose (the one next_time names) while that dose is not taken early. */
    static int lead(Store db, Store.Device d, Store.Alarm a) {
        Object[] next = db.nextAlarm(d);
        return next != null && next[0] == a && !Store.at(next).equals(d.led) ? 1 : 0;
    }

    static Map<String, Object> medication(Store db, Store.Device d, Store.User u) {
        Store.Plan p = d.plan;
        Store.Patient pt = db.patients.get(p.cid);
        List<Object> alarms = new ArrayList<>();
        List<Store.Alarm> sorted = new ArrayList<>(d.alarms);
        sorted.sort((x, y) -> (x.time.equals(SLOT) ? "~" : x.time).compareTo(y.time.equals(SLOT) ? "~" : y.time));   // unset slots last
        for (Store.Alarm a : sorted) alarms.add(alarmBean(db, d, a, u));
        return m("plan_id", p.planId, "device_id", d.id, "cid", p.cid, "patient_name", pt == null ? "" : pt.name,
                "my_device_name", db.displayName(d, u), "start_date", p.start, "end_date", p.end, "always_use", p.alwaysUse,
                "ceil_used", p.ceilUsed, "device_ceil_amount", d.cells, "is_line", d.online == 1 ? 0 : 1, "time_out", p.timeOut, "alarmclock", alarms);
    }

    static void collect(JsonArray drugs, Map<String, JsonObject> seen) {
        if (drugs == null) return;
        for (JsonElement e : drugs) {
            if (!e.isJsonObject()) continue;
            String n = str(e.getAsJsonObject(), "drug_name");
            if (!empty(n)) {
                seen.remove(n);
                seen.put(n, e.getAsJsonObject());
            }
        }
    }

    static List<Object> drugList(Map<String, JsonObject> seen) {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : seen.values())
            l.add(0, m("drug_name", str(o, "drug_name"), "drug_amount", str(o, "drug_amount"), "drug_imgurl", str(o, "drug_imgurl"), "candelete", true));
        return l;
    }

    /** Per day (in date order) of the logs whose date starts with prefix: {worst status, doses taken}. */
    static Map<String, int[]> perDay(List<Store.Log> logs, String prefix) {
        Map<String, int[]> days = new LinkedHashMap<>();
        for (Store.Log l : logs) {
            if (!l.date.startsWith(prefix)) continue;
            int[] v = days.computeIfAbsent(l.date, k -> new int[2]);
            v[0] = worse(v[0], l.status);
            if (l.status >= 1 && l.status <= 3) v[1]++;
        }
        return days;
    }

    private static int worse(int a, int b) {
        int ra = a == 4 ? 3 : a == 2 || a == 3 ? 2 : a == 1 ? 1 : 0, rb = b == 4 ? 3 : b == 2 || b == 3 ? 2 : b == 1 ? 1 : 0;
        return rb > ra ? b : a;
    }

    static String rate(int on, int total) {
        return total == 0 ? "0" : String.format(Locale.US, "%.2f", on * 100f / total);
    }

    private static Map<String, Object> node(List<Store.Log> logs, LocalDate from, LocalDate to) {
        List<Object> result = new ArrayList<>();
        int on = 0, total = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            String key = d.format(Store.DAY);
            int dOn = 0, dTotal = 0;
            for (Store.Log l : logs) if (l.date.equals(key)) {
                dTotal++;
                if (l.status == 1) dOn++;
            }
            on += dOn;
            total += dTotal;
            result.add(m("date", key, "sig_accetion", dTotal == 0 ? 0f : dOn * 100f / dTotal, "sig_on_time", (float) dOn, "sig_total", (float) dTotal));
        }
        return m("accetion", rate(on, total), "count_start_date", from.format(Store.DAY), "count_end_date", to.format(Store.DAY),
                "out_time", String.valueOf(total - on), "total", String.valueOf(total), "result", result);
    }

    /** "yyyy-M", "yyyy-MM" or "yyyy-MM-dd..." -> "yyyy-MM". */
    static String month(String s) throws Fail {
        try {
            String[] p = s.trim().split("[-/]");
            return String.format("%04d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (Exception e) {
            throw new Fail(400, "Bad month: " + s);
        }
    }

    /** "yyyy-M-d" or "yyyy-MM-dd" -> "yyyy-MM-dd". */
    static String day(String s) throws Fail {
        try {
            String[] p = s.trim().split("[-/ ]");
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (Exception e) {
            throw new Fail(400, "Bad date: " + s);
        }
    }

    /** A BLE taking log carries year, month and date (day of month, or a whole date). */
    private static String logDate(JsonObject o) {
        try {
            String date = str(o, "date");
            if (date != null && date.contains("-")) return day(date);
            int y = num(str(o, "year")), mo = num(str(o, "month")), d = num(str(o, "date"));
            if (y < 100) y += 2000;
            return LocalDate.of(y, mo, d).format(Store.DAY);
        } catch (Exception e) {
            return null;
        }
    }
}
