// Stand-in for the app's REST backend: accounts (login, register, codes, WeChat binding, profile) and the
// user's family members ("patients") with their medical-record reports.
package standin.rest;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;
import static standin.rest.RestServer.now;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(RestServer s) {
        Store db = s.db;

        s.on("Home/AppUser/api_login", r -> {
            int type = r.i("type", 3);
            if (type == 0) {                                     // try without an account
                Store.User g = db.newUser(r.s("country_code"), null, Long.toHexString(db.rnd.nextLong()));
                g.guest = true;
                g.nickname = "Guest";
                return db.loginBean(g, db.issueToken(g));
            }
            String account = r.s("username");
            if (empty(account)) throw new Fail(400, "Please enter your account");
            if (empty(r.s("password"))) throw new Fail(400, "Please enter your password");
            Store.User u = db.findAccount(r.s("country_code"), account);
            if (u == null) throw new Fail(404, "Account does not exist");
            if (!Store.passwordOk(u, r.s("password"))) throw new Fail(400, "Wrong password");
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/AppUser/api_login_wechat", r -> {
            String unionid = r.s("unionid");
            if (empty(unionid)) throw new Fail(400, "Missing WeChat unionid");
            Store.User u = db.findWx(unionid);
            if (u == null) {
                u = db.newUser(null, null, Long.toHexString(db.rnd.nextLong()));
                u.unionid = unionid;
                u.openid = r.s("openid");
                if (!empty(r.s("nickname"))) u.nickname = r.s("nickname");
                u.headimgurl = r.s("headimgurl", "");
                u.sex = r.i("sex", 1);
                u.country = r.s("country", "");
                u.province = r.s("province", "");
                u.city = r.s("city", "");
                db.patients.get(u.selfCid).name = u.nickname;
            }
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/AppUser/api_register", r -> {
            Store.User u = registerFrom(db, r);
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/AppUser/api_forget_password", r -> {
            Store.User u = db.findAccount(r.s("country_code"), r.s("username"));
            if (u == null) throw new Fail(404, "Account does not exist");
            if (empty(r.s("password"))) throw new Fail(400, "Please enter a new password");
            db.checkCode(r.s("country_code"), r.s("username"), r.s("safecode"), true);
            db.setPassword(u, r.s("password"));
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/AppUser/sendsafecode", r -> {
            String account = r.s("username");
            if (empty(account)) throw new Fail(400, "Please enter your phone number or e-mail");
            int usertype = r.i("usertype", 1);
            Store.User u = db.findAccount(r.s("country_code"), account);
            if ((usertype == 1 || usertype == 3) && u != null) throw new Fail(409, "This account is already registered");
            if ((usertype == 2 || usertype == 5) && u == null) throw new Fail(404, "Account does not exist");
            db.newCode(r.s("country_code"), account, usertype);
            return m();
        });

        s.on("Home/AppUser/wxSendSafecode", r -> {
            String account = r.s("username");
            if (empty(account)) throw new Fail(400, "Please enter your phone number or e-mail");
            db.newCode(r.s("country_code"), account, 6);
            return wxBundle(db, account);
        });

        s.on("Home/AppUser/checkVifCode", r -> {
            db.me(r);
            db.checkCode(r.s("country_code"), r.s("username"), r.s("safecode"), false);
            return m();
        });

        s.on("Home/AppUser/api_update_mobile", r -> {
            Store.User u = db.me(r);
            String mobile = r.s("mobile");
            if (empty(mobile)) throw new Fail(400, "Please enter the new phone number");
            Store.User other = db.findAccount(r.s("country_code"), mobile);
            if (other != null && other != u) throw new Fail(409, "This account is already registered");
            if (!empty(r.s("old_safecode")) && !u.mobile.isEmpty())
                db.checkCode(u.countryCode, u.mobile, r.s("old_safecode"), false);
            db.checkCode(r.s("country_code"), mobile, r.s("safecode"), true);
            if (!empty(r.s("old_safecode")) && !u.mobile.isEmpty()) db.codes.remove(Store.codeKey(u.countryCode, u.mobile));
            if (Store.isEmail(mobile)) u.email = mobile.trim();
            else {
                u.mobile = mobile.trim();
                u.countryCode = Store.cc(r.s("country_code"));
            }
            return db.loginBean(u, r.s("access_token"));
        });

        s.on("Home/User/api_update_email", r -> {
            Store.User u = db.me(r);
            String email = r.s("email");
            if (empty(email) || !Store.isEmail(email)) throw new Fail(400, "Please enter a valid e-mail address");
            Store.User other = db.findAccount(null, email);
            if (other != null && other != u) throw new Fail(409, "This e-mail is already registered");
            db.checkCode(null, email, r.s("safecode"), true);
            u.email = email.trim();
            return db.loginBean(u, r.s("access_token"));
        });

        s.on("Home/AppUser/wxOrPhoneIsBundle", r -> wxBundle(db, r.s("mobile")));

        s.on("Home/AppUser/apiBundleWx", r -> {
            Store.User u;
            if (r.has("safecode")) {                             // bind an account (new or existing) to WeChat
                String account = r.s("username");
                if (empty(account)) throw new Fail(400, "Please enter your phone number or e-mail");
                u = db.findAccount(r.s("country_code"), account);
                if (u == null && empty(r.s("password"))) throw new Fail(400, "Please enter a password");
                if (u != null) {                                 // an existing account: its password, as login checks it
                    if (empty(r.s("password"))) throw new Fail(400, "Please enter your password");
                    if (!Store.passwordOk(u, r.s("password"))) throw new Fail(400, "Wrong password");
                }
                db.checkCode(r.s("country_code"), account, r.s("safecode"), true);
                if (u == null) {                                 // a new account takes the WeChat name
                    u = db.newUser(r.s("country_code"), account, r.s("password"));
                    if (!empty(r.s("nickname"))) u.nickname = db.patients.get(u.selfCid).name = r.s("nickname");
                }
            } else {                                             // bind the logged-in account
                u = db.me(r);
            }
            attachWx(db, u, r);
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/User/wx_register_bind", r -> {
            Store.User u = registerFrom(db, r);
            attachWx(db, u, r);
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/User/wx_login_bind", r -> {
            Store.User u = db.findAccount(r.s("country_code"), r.s("username"));
            if (u == null) throw new Fail(404, "Account does not exist");
            if (!Store.passwordOk(u, r.s("password"))) throw new Fail(400, "Wrong password");
            attachWx(db, u, r);
            return db.loginBean(u, db.issueToken(u));
        });

        s.on("Home/AppUser/api_out_login", r -> {
            db.me(r);
            db.tokens.remove(r.s("access_token"));
            return m("info", 0, "desc", "", "url", "");
        });

        s.on("Home/User/change_language", r -> {
            Store.User u = db.me(r);
            String lang = r.s("lang");
            if (!"zh-cn".equals(lang) && !"en-us".equals(lang)) throw new Fail(400, "Unsupported language: " + lang);
            u.lang = lang;
            return m("info", 0, "desc", "", "url", "");
        });

        s.on("Home/User/refresh_token", r -> {
            String old = r.s("refresh_token");
            Integer uid = old == null ? null : db.tokens.get(old);
            if (uid == null || (!empty(r.s("uid")) && !r.s("uid").equals(String.valueOf(uid))))
                throw new Fail(401, "Login expired, please log in again");
            db.tokens.remove(old);
            Store.User u = db.users.get(uid);
            return m("access_token", db.issueToken(u), "uid", String.valueOf(uid), "data", db.profile(u));
        });

        s.on("Home/User/api_get_member_info", r -> db.profile(db.me(r)));

        s.on("Home/User/api_update_member_info", r -> {
            Store.User u = db.me(r);
            JsonObject d = r.obj("data");
            if (d == null) throw new Fail(400, "Nothing to update");
            String v;
            if ((v = RestServer.str(d, "nickname")) != null) {
                if (v.trim().isEmpty()) throw new Fail(400, "Nickname cannot be empty");
                u.nickname = v.trim();
                db.patients.get(u.selfCid).name = u.nickname;
            }
            if ((v = RestServer.str(d, "headimgurl")) != null) u.headimgurl = db.patients.get(u.selfCid).headimgurl = v;
            if ((v = RestServer.str(d, "sex")) != null) u.sex = db.patients.get(u.selfCid).sex = RestServer.num(v);
            if ((v = RestServer.str(d, "birthday")) != null) u.birthday = db.patients.get(u.selfCid).birthday = v;
            if ((v = RestServer.str(d, "country")) != null) u.country = v;
            if ((v = RestServer.str(d, "province")) != null) u.province = v;
            if ((v = RestServer.str(d, "city")) != null) u.city = v;
            return db.loginBean(u, r.s("access_token"));
        });

        s.on("Home/User/user_params", r -> {
            Store.User u = db.me(r);
            if (r.has("push_switch")) u.pushSwitch = r.i("push_switch", u.pushSwitch);
            if (r.has("timeout_push_switch")) u.timeoutPushSwitch = r.i("timeout_push_switch", u.timeoutPushSwitch);
            if (r.has("timeout_push_type")) u.timeoutPushType = r.i("timeout_push_type", u.timeoutPushType);
            return m("push_switch", u.pushSwitch, "timeout_push_switch", u.timeoutPushSwitch, "timeout_push_type", u.timeoutPushType);
        });

        // ---- family members ----

        s.on("Home/User/get_patient_info_by_uid", r -> {
            Store.User u = db.me(r);
            boolean self = r.i("show_self", 0) == 1;
            List<Object> l = new ArrayList<>();
            for (Store.Patient p : db.patients.values())
                if (p.owner == u.uid && (self || !p.self)) l.add(attention(db, u, p));
            return l;
        });

        s.on("Home/User/add_patient", r -> {
            Store.User u = db.me(r);
            if (empty(r.s("patient_name"))) throw new Fail(400, "Please enter a name");
            Store.Patient p = new Store.Patient();
            p.cid = db.nextCid++;
            p.owner = u.uid;
            fill(p, r);
            db.patients.put(p.cid, p);
            return attention(db, u, p);
        });

        s.on("Home/User/edit_patient_info", r -> {
            Store.User u = db.me(r);
            Store.Patient p = db.myPatient(u, r.i("cid", 0));
            if (r.has("patient_name") && empty(r.s("patient_name"))) throw new Fail(400, "Please enter a name");
            fill(p, r);
            if (p.self) {
                u.nickname = p.name;
                u.sex = p.sex;
                if (!p.birthday.isEmpty()) u.birthday = p.birthday;
            }
            return attention(db, u, p);
        });

        s.on("Home/User/del_patient", r -> {
            Store.User u = db.me(r);
            Store.Patient p = db.myPatient(u, r.i("cid", 0));
            if (p.self) throw new Fail(400, "You cannot delete yourself");
            Object bean = attention(db, u, p);
            db.patients.remove(p.cid);
            for (Store.Binding b : db.bindings) if (b.cid == p.cid) b.cid = 0;
            db.reports.values().removeIf(x -> x.cid == p.cid);
            return bean;
        });

        s.on("Home/User/get_device_info_by_patient", r -> {
            Store.User u = db.me(r);
            Store.Patient p = db.myPatient(u, r.i("cid", 0));
            List<Object> l = new ArrayList<>();
            for (Store.Binding b : db.myBindings(u)) {
                if (b.cid != p.cid) continue;
                Store.Device d = db.devices.get(b.deviceId);
                l.add(m("device_id", d.id, "my_device_name", db.displayName(d, u), "device_name", d.name,
                        "device_desc", d.type + " " + (d.kang ? "Bluetooth" : "Wi-Fi/GSM") + " pill box", "device_sn", d.sn));
            }
            return l;
        });

        s.on("Home/User/getPatientsForDevices", r -> {
            Store.User u = db.me(r);
            List<Object> l = new ArrayList<>();
            for (Store.Patient p : db.patients.values())
                if (p.owner == u.uid && deviceCount(db, u, p) > 0)
                    l.add(m("patient_id", String.valueOf(p.cid), "patient_name", p.name, "mobile", p.mobile, "is_remind", p.isRemind));
            return l;
        });

        s.on("Home/User/setPatientRemind", r -> {
            Store.User u = db.me(r);
            Store.Patient p = db.myPatient(u, RestServer.num(r.s("bindall", "0")));
            int type = r.i("type", -1);
            p.isRemind = type == 0 || type == 1 ? type : 1 - p.isRemind;
            return m("name", p.name, "city", new ArrayList<>());
        });

        // ---- medical records (reports) ----

        s.on("Home/User/get_patient_records", r -> {
            Store.User u = db.me(r);
            int type = r.i("type", 0);
            String query = r.s("query"), cid = r.s("cid");
            List<Object> l = new ArrayList<>();
            for (Store.Patient p : db.patients.values()) {
                if (p.owner != u.uid || (!empty(cid) && RestServer.num(cid) != p.cid)) continue;
                boolean nameHit = empty(query) || p.name.contains(query.trim());
                List<Store.Report> rs = new ArrayList<>();
                for (Store.Report x : db.reports.values())
                    if (x.cid == p.cid && (type == 0 || x.type == type) && (nameHit || x.datetime.contains(query.trim()))) rs.add(x);
                if (!rs.isEmpty() || nameHit) l.add(reportBean(db, p, rs, r.base));  // members without records too: the list offers "add" for them
            }
            return l;
        });

        s.on("Home/User/upload_patient_record", r -> {
            Store.User u = db.me(r);
            List<Integer> ids = ids(r.s("img_ids"));
            for (int id : ids) if (!db.files.containsKey(id)) throw new Fail(404, "Unknown image: " + id);
            Store.Report x;
            int recordId = r.i("record_id", 0);
            if (recordId > 0) {
                x = db.reports.get(recordId);
                if (x == null) throw new Fail(404, "Record not found");
                db.myPatient(u, x.cid);
            } else {
                if (ids.isEmpty()) throw new Fail(400, "Please add at least one picture");
                Store.Patient p = db.myPatient(u, r.i("cid", 0));
                x = new Store.Report();
                x.recordId = db.nextRecord++;
                x.cid = p.cid;
                x.type = r.i("type", 1);
                x.datetime = now();
                db.reports.put(x.recordId, x);
            }
            for (int id : ids) if (!x.imgIds.contains(id)) x.imgIds.add(id);
            List<Store.Report> one = new ArrayList<>();
            one.add(x);
            return reportBean(db, db.patients.get(x.cid), one, r.base);
        });

        s.on("Home/User/del_patient_record", r -> {
            Store.User u = db.me(r);
            Store.Report x = db.reports.get(r.i("record_id", 0));
            if (x == null) throw new Fail(404, "Record not found");
            Store.Patient p = db.myPatient(u, x.cid);
            List<Integer> ids = ids(r.s("img_ids"));
            if (ids.isEmpty()) db.reports.remove(x.recordId);
            else {
                x.imgIds.removeAll(ids);
                if (x.imgIds.isEmpty()) db.reports.remove(x.recordId);
            }
            List<Store.Report> rs = new ArrayList<>();
            for (Store.Report y : db.reports.values()) if (y.cid == p.cid) rs.add(y);
            return reportBean(db, p, rs, r.base);
        });
    }

    private static Store.User registerFrom(Store db, Req r) throws Fail {
        String account = r.s("username"), pw = r.s("password");
        if (empty(account)) throw new Fail(400, "Please enter your phone number or e-mail");
        if (r.i("type", 3) == 2 && !Store.isEmail(account)) throw new Fail(400, "Please enter a valid e-mail address");
        if (empty(pw)) throw new Fail(400, "Please enter a password");
        if (r.has("repassword") && !pw.equals(r.s("repassword"))) throw new Fail(400, "The two passwords do not match");
        if (db.findAccount(r.s("country_code"), account) != null) throw new Fail(409, "This account is already registered");
        db.checkCode(r.s("country_code"), account, r.s("safecode"), true);
        return db.newUser(r.s("country_code"), account, pw);
    }

    private static Map<String, Object> wxBundle(Store db, String account) {
        Store.User u = db.findAccount(null, account);
        return m("is_bundle", u != null && u.unionid != null ? 1 : 0, "is_registered", u != null ? 1 : 0);
    }

    /** Moves a WeChat identity onto an account (a WeChat-only placeholder account gives it up). */
    private static void attachWx(Store db, Store.User u, Req r) throws Fail {
        String unionid = r.s("unionid");
        if (empty(unionid)) throw new Fail(400, "Missing WeChat unionid");
        for (Store.User o : db.users.values()) {
            if (o == u || !unionid.equals(o.unionid)) continue;
            if (Store.hasAccount(o)) throw new Fail(409, "This WeChat account is already bound to another account");
            if (u.headimgurl.isEmpty()) u.headimgurl = o.headimgurl;
            o.unionid = null;
        }
        u.unionid = unionid;
        u.openid = r.s("openid");
        if (!empty(r.s("headimgurl")) && u.headimgurl.isEmpty()) u.headimgurl = r.s("headimgurl");
        if (r.has("sex")) u.sex = r.i("sex", u.sex);
    }

    static int deviceCount(Store db, Store.User u, Store.Patient p) {
        int n = 0;
        for (Store.Binding b : db.myBindings(u)) if (b.cid == p.cid) n++;
        return n;
    }

    static Map<String, Object> attention(Store db, Store.User u, Store.Patient p) {
        return m("cid", p.cid, "patient_name", p.name, "headimgurl", p.headimgurl, "sex", p.sex, "birthday", p.birthday,
                "age", Store.age(p.birthday), "mobile", p.mobile, "email", p.email, "address", p.address,
                "patient_remark", p.remark, "role", 1, "device_count", deviceCount(db, u, p), "is_remind", p.isRemind);
    }

    private static void fill(Store.Patient p, Req r) {
        if (r.has("patient_name")) p.name = r.s("patient_name").trim();
        if (r.has("birthday")) p.birthday = r.s("birthday");
        if (r.has("address")) p.address = r.s("address");
        if (r.has("email")) p.email = r.s("email");
        if (r.has("mobile")) p.mobile = r.s("mobile");
        if (r.has("headimgurl")) p.headimgurl = r.s("headimgurl");
        if (r.has("patient_remark")) p.remark = r.s("patient_remark");
        if (r.i("sex", 0) > 0) p.sex = r.i("sex", 1);
    }

    private static List<Integer> ids(String csv) {
        List<Integer> l = new ArrayList<>();
        if (csv != null) for (String t : csv.split(",")) if (!t.trim().isEmpty()) l.add(RestServer.num(t));
        return l;
    }

    static String imgurl(Store.FileRec f, String base) {
        return base + "uploads/" + f.id + "/" + f.name;
    }

    private static Map<String, Object> reportBean(Store db, Store.Patient p, List<Store.Report> rs, String base) {
        List<Object> records = new ArrayList<>();
        rs.sort((a, b) -> b.datetime.compareTo(a.datetime));
        for (Store.Report x : rs) {
            List<Object> img = new ArrayList<>();
            StringBuilder csv = new StringBuilder();
            for (int id : x.imgIds) {
                Store.FileRec f = db.files.get(id);
                if (f == null) continue;
                img.add(m("img_id", id, "imgurl", imgurl(f, base)));
                csv.append(csv.length() > 0 ? "," : "").append(id);
            }
            records.add(m("record_id", x.recordId, "upload_datetime", x.datetime, "upload_time", x.datetime.substring(0, 10),
                    "img_ids", csv.toString(), "img", img, "type", x.type));
        }
        return m("cid", p.cid, "role", 1, "patient_name", p.name, "records", records);
    }
}
