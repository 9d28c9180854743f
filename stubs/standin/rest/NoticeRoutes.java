// Stand-in for the app's REST backend: per-device SMS/phone/e-mail notices (Home/Device) and push settings
// with push mailboxes (Home/Pushs). Verification mails are "sent" by printing the confirm link to stdout.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;
import static standin.rest.RestServer.str;

final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static final String[][] TEMPLATES = {
            {"1", "[Reminder] {name} has not taken the {time} dose yet."},
            {"2", "[Reminder] {name}'s {time} dose is overdue, please remind them."},
            {"3", "[Alert] {name} missed the {time} dose."},
            {"4", "[Alert] {name} missed the {time} dose, please call them."},
    };

    static final String[] FLAGS = {"all_push", "day_num", "is_day", "is_fault", "is_forget", "is_online", "is_ontime", "is_outtime", "is_zero", "is_bundle"};

    static void register(RestServer s) {
        Store db = s.db;

        s.on("Home/Device/emailGetAllInfo", r -> {
            Store.Device d = dev(db, r, false);
            List<Object> l = new ArrayList<>();
            l.add(m("email", new ArrayList<>(d.emails), "e_chao_t", d.eChaoT, "e_lou_t", d.eLouT, "is_e_chao", d.isEChao, "is_e_lou", d.isELou));
            return l;
        });

        s.on("Home/Device/emailPushSetALL", r -> {
            Store.Device d = dev(db, r, true);
            if (r.has("e_chao_t")) d.eChaoT = r.s("e_chao_t");         // e-mails carry the caregiver's own text
            if (r.has("e_lou_t")) d.eLouT = r.s("e_lou_t");
            d.isEChao = r.i("is_e_chao", d.isEChao);
            d.isELou = r.i("is_e_lou", d.isELou);
            return ok();
        });

        s.on("Home/Device/emailPushSetEmail", r -> {
            Store.Device d = dev(db, r, true);
            JsonArray a = r.arr("email");
            List<String> l = new ArrayList<>();
            if (a != null) for (JsonElement e : a) {
                if (e.isJsonNull() || e.getAsString().trim().isEmpty()) continue;
                String v = e.getAsString().trim();
                if (!Store.isEmail(v)) throw new Fail(400, "Invalid e-mail address: " + v);
                if (!l.contains(v)) l.add(v);
            }
            d.emails.clear();
            d.emails.addAll(l);
            return ok();
        });

        s.on("Home/Device/phoneGetAllInfo", r -> {
            Store.Device d = dev(db, r, false);
            List<Object> phones = new ArrayList<>();
            for (String[] p : d.phones) phones.add(m("country_code", p[0], "num", p[1]));
            return m("phone", phones, "p_chao_t", d.pChaoT, "p_lou_t", d.pLouT, "is_p_chao", d.isPChao, "is_p_lou", d.isPLou);
        });

        s.on("Home/Device/phonePushSetALL", r -> {
            Store.Device d = dev(db, r, true);
            if (r.has("p_chao_t")) d.pChaoT = template(r.s("p_chao_t"));
            if (r.has("p_lou_t")) d.pLouT = template(r.s("p_lou_t"));
            d.isPChao = r.i("is_p_chao", d.isPChao);
            d.isPLou = r.i("is_p_lou", d.isPLou);
            return ok();
        });

        s.on("Home/Device/phonePushSetNember", r -> {
            Store.Device d = dev(db, r, true);
            JsonArray a = r.arr("phone");
            List<String[]> l = new ArrayList<>();
            if (a != null) for (JsonElement e : a) {
                if (!e.isJsonObject()) continue;
                String cc = str(e.getAsJsonObject(), "country_code"), num = str(e.getAsJsonObject(), "num");
                if (empty(num)) continue;
                if (!num.trim().matches("[0-9 +-]{3,20}")) throw new Fail(400, "Invalid phone number: " + num);
                l.add(new String[]{Store.cc(cc), num.trim()});
            }
            d.phones.clear();
            d.phones.addAll(l);
            return ok();
        });

        s.on("Home/Device/phoneGetTemplateInfo", r -> {
            dev(db, r, false);
            List<Object> l = new ArrayList<>();
            for (String[] t : TEMPLATES) l.add(m("key", t[0], "value", t[1]));
            return l;
        });

        // ---- push settings ----

        s.on("Home/Pushs/pushAdmin", r -> {
            Store.User u = db.me(r);
            boolean kang = "2".equals(r.s("equipment_series"));
            List<Object> l = new ArrayList<>();
            for (Store.Binding b : db.myBindings(u)) {
                Store.Device d = db.devices.get(b.deviceId);
                if (d.kang != kang) continue;
                l.add(m("device_id", d.id, "push_id", String.valueOf(b.pushId), "my_device_name", db.displayName(d, u),
                        "role", b.role, "all_push", b.push.get("all_push")));
            }
            return l;
        });

        s.on("Home/Pushs/pushAllSwutch", r -> {
            Store.User u = db.me(r);
            int type = r.i("type", 0);
            if (type != 1 && type != 2) throw new Fail(400, "type must be 2 (on) or 1 (off)");
            for (Store.Binding b : db.myBindings(u)) b.push.put("all_push", type);
            return new ArrayList<>();
        });

        s.on("Home/Pushs/pushAllDisplay", r -> {
            Store.User u = db.me(r);
            List<Store.Binding> bs = pushes(db, u, r.s("push_ids"));
            return detail(db, bs.get(0));
        });

        s.on("Home/Pushs/pushSetAllOrOne", r -> {
            Store.User u = db.me(r);
            List<Store.Binding> bs = pushes(db, u, r.s("push_ids"));
            for (Store.Binding b : bs) {
                for (String k : FLAGS) if (!empty(r.s(k))) b.push.put(k, r.i(k, b.push.getOrDefault(k, 0)));
                if (!empty(r.s("push_mode"))) b.pushMode = r.s("push_mode");
            }
            return new ArrayList<>();
        });

        s.on("Home/Pushs/pushEmailDisplay", r -> {
            Store.User u = db.me(r);
            Store.Binding b = pushes(db, u, r.s("push_id")).get(0);
            List<Object> l = new ArrayList<>();
            for (Store.PushEmail e : b.emails) l.add(emailBean(e));
            return l;
        });

        s.on("Home/Pushs/pushAddEmail", r -> {
            Store.User u = db.me(r);
            Store.Binding b = pushes(db, u, r.s("push_id")).get(0);
            String email = validEmail(r.s("email"));
            String row = empty(r.s("row")) ? null : r.s("row").trim();
            if (row == null) for (int i = 1; i <= 3 && row == null; i++) {
                final String x = String.valueOf(i);
                if (b.emails.stream().noneMatch(e -> x.equals(e.row))) row = x;
            }
            if (row == null) throw new Fail(409, "All three mailboxes are in use");
            for (Store.PushEmail e : b.emails) if (e.email.equalsIgnoreCase(email) && !row.equals(e.row)) throw new Fail(409, "This e-mail is already added");
            final String rr = row;
            b.emails.removeIf(e -> rr.equals(e.row));
            Store.PushEmail e = new Store.PushEmail();
            e.eId = db.nextEmail++;
            e.pushId = b.pushId;
            e.row = row;
            e.email = email;
            b.emails.add(e);
            b.emails.sort((x, y) -> x.row.compareTo(y.row));
            sendVerification(db, e, r.base);
            return new ArrayList<>();
        });

        s.on("Home/Pushs/pushVifEmailAgain", r -> {
            Store.User u = db.me(r);
            Store.PushEmail e = email(pushes(db, u, r.s("push_id")).get(0), r.s("e_id"));
            if (!empty(r.s("email"))) e.email = validEmail(r.s("email"));
            sendVerification(db, e, r.base);
            return new ArrayList<>();
        });

        s.on("Home/Pushs/pushEmailEdit", r -> {
            Store.User u = db.me(r);
            Store.Binding b = pushes(db, u, r.s("push_id")).get(0);
            b.emails.remove(email(b, r.s("e_id")));
            return new ArrayList<>();
        });

        // the link in the verification mail (a browser GET, answered with a page)
        s.on("Home/Pushs/verifyEmail", r -> {
            for (Store.Binding b : db.bindings)
                for (Store.PushEmail e : b.emails)
                    if (String.valueOf(e.eId).equals(r.s("e_id")) && e.token != null && e.token.equals(r.s("code"))) {
                        e.status = 2;
                        e.token = null;
                        return RestServer.Raw.html("E-mail verified", "<p>" + e.email.replace("&", "&amp;").replace("<", "&lt;") + " will now receive reminders.</p>");
                    }
            return RestServer.Raw.html("Link expired", "<p>This verification link is not valid any more.</p>");
        });
    }

    private static Map<String, Object> ok() {
        return m("name", "ok", "city", new ArrayList<>());
    }

    private static Store.Device dev(Store db, Req r, boolean write) throws Fail {
        Store.User u = db.me(r);
        int id = r.i("device_id", 0);
        return db.devices.get((write ? db.admin(u, id) : db.bound(u, id)).deviceId);
    }

    private static String template(String key) throws Fail {
        for (String[] t : TEMPLATES) if (t[0].equals(key == null ? "" : key.trim())) return t[0];
        throw new Fail(400, "Unknown message template: " + key);
    }

    private static String validEmail(String v) throws Fail {
        if (empty(v) || !v.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid e-mail address");
        return v.trim();
    }

    /** The caller's bindings named by a comma list of push ids (404 when one is not theirs). */
    private static List<Store.Binding> pushes(Store db, Store.User u, String ids) throws Fail {
        List<Store.Binding> l = new ArrayList<>();
        if (ids != null) for (String t : ids.split(",")) {
            if (t.trim().isEmpty()) continue;
            Store.Binding hit = null;
            for (Store.Binding b : db.myBindings(u)) if (String.valueOf(b.pushId).equals(t.trim())) hit = b;
            if (hit == null) throw new Fail(404, "Unknown push setting: " + t.trim());
            l.add(hit);
        }
        if (l.isEmpty()) throw new Fail(400, "Please choose a device");
        return l;
    }

    private static Store.PushEmail email(Store.Binding b, String eId) throws Fail {
        for (Store.PushEmail e : b.emails) if (String.valueOf(e.eId).equals(eId == null ? "" : eId.trim())) return e;
        throw new Fail(404, "Mailbox not found");
    }

    private static void sendVerification(Store db, Store.PushEmail e, String base) {
        e.status = 1;
        e.token = Long.toHexString(db.rnd.nextLong() & Long.MAX_VALUE);
        System.out.println("[rest] verification mail to " + e.email + ": " + base + "index.php?s=/Home/Pushs/verifyEmail&e_id=" + e.eId + "&code=" + e.token);
    }

    private static Map<String, Object> emailBean(Store.PushEmail e) {
        return m("e_id", String.valueOf(e.eId), "push_id", e.pushId, "email", e.email, "row", e.row, "status", e.status,
                "is_state", e.status == 1 ? "Awaiting verification" : e.status == 3 ? "Verification expired" : e.email);
    }

    private static Map<String, Object> detail(Store db, Store.Binding b) {
        List<Object> emails = new ArrayList<>();
        for (Store.PushEmail e : b.emails) emails.add(emailBean(e));
        Map<String, Object> d = m("id", b.pushId, "device_id", b.deviceId);
        for (String k : FLAGS) d.put(k, b.push.getOrDefault(k, 0));
        d.put("push_mode", b.pushMode);
        d.put("email", emails);
        return d;
    }
}
