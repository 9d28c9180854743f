// Stand-in for the app's REST backend: uploads (kept in memory, served back by URL), feedback, regions,
// app version check, article pages and the web sign-up page (plain HTML) and the weather held per area code,
// answered in AMap's own shape.
package standin.rest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.rest.RestServer.empty;
import static standin.rest.RestServer.m;

final class MiscRoutes {

    private MiscRoutes() {
    }

    /** country -> province -> cities. */
    static final String[][][] REGIONS = {
            {{"中国", "CN"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}, {"上海市", "黄浦区", "徐汇区", "浦东新区"},
                    {"广东省", "广州市", "深圳市", "佛山市", "东莞市"}, {"浙江省", "杭州市", "宁波市", "温州市"}},
            {{"United States", "US"}, {"California", "Los Angeles", "San Francisco", "San Diego"}, {"New York", "New York City", "Buffalo"}},
            {{"United Kingdom", "GB"}, {"England", "London", "Manchester", "Birmingham"}, {"Scotland", "Edinburgh", "Glasgow"}},
            {{"Germany", "DE"}, {"Bavaria", "Munich", "Nuremberg"}, {"Berlin", "Berlin"}},
    };

    /** adcode -> province, city, weather, temperature: the live weather held per area. */
    static final String[][] WEATHER = {
            {"110000", "北京", "北京市", "晴", "20"}, {"110101", "北京", "东城区", "晴", "21"}, {"110105", "北京", "朝阳区", "多云", "20"},
            {"310000", "上海", "上海市", "小雨", "24"}, {"310101", "上海", "黄浦区", "小雨", "23"},
            {"440100", "广东", "广州市", "阵雨", "29"}, {"440300", "广东", "深圳市", "多云", "30"}, {"330100", "浙江", "杭州市", "阴", "22"},
    };

    static void register(RestServer s) {
        Store db = s.db;

        s.on("Home/File/uploadPicture", r -> {
            if (r.files.isEmpty()) throw new Fail(400, "No file uploaded");
            List<Object> l = new ArrayList<>();
            for (Req.Part p : r.files) {
                if (p.bytes.length == 0) throw new Fail(400, "Empty file: " + p.filename);
                Store.FileRec f = new Store.FileRec();
                f.id = db.nextFile++;
                String name = p.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                f.name = name.isEmpty() ? "file" + f.id : name;
                f.type = empty(p.type) ? "application/octet-stream" : p.type;
                f.bytes = p.bytes;
                db.files.put(f.id, f);
                l.add(m("img_id", f.id, "imgurl", UserRoutes.imgurl(f, r.base)));
            }
            return l;
        });

        s.on("Home/User/feedback", r -> {
            Store.User u = db.me(r);
            if (empty(r.s("content"))) throw new Fail(400, "Please describe the problem");
            String entry = RestServer.now() + " uid=" + u.uid + " mobile=" + r.s("mobile", "") + " pics=" + r.s("pics_path", "") + " : " + r.s("content");
            db.feedback.add(entry);
            System.out.println("[rest] feedback " + entry);
            return m("access_token", r.s("access_token"), "uid", String.valueOf(u.uid), "data", null);
        });

        s.on("Home/User/get_regions", r -> {
            List<Object> l = new ArrayList<>();
            for (String[][] c : REGIONS) {
                List<Object> provinces = new ArrayList<>();
                for (int i = 1; i < c.length; i++) {
                    List<Object> cities = new ArrayList<>();
                    for (int j = 1; j < c[i].length; j++) cities.add(m("name", c[i][j]));
                    provinces.add(m("name", c[i][0], "sub", cities));
                }
                l.add(m("name", c[0][0], "country", c[0][0], "code", c[0][1], "sub", provinces));
            }
            return l;
        });

        s.on("Home/User/check_app_version", r -> {
            int code = r.i("version_code", 0);
            if (code >= db.latestCode) return m("info", 0, "desc", "", "url", "");
            return m("info", db.forced ? 2 : 1, "desc", "<p>Version " + db.latestName + " is available.</p><ul><li>Bug fixes and improvements</li></ul>",
                    "url", r.base + "static/app-" + db.latestName + ".apk", "version_name", db.latestName, "version_code", db.latestCode);
        });

        RestServer.Route article = r -> {
            int id = r.i("id", 0);
            String[] page = articleText(id);
            return RestServer.Raw.html(page[0], page[1]);
        };
        s.on("Home/Article/h5_page", r -> h5Page(r.i("page", 0)));
        s.on("Home/Article/get_article", article);
        s.on("Kang/Article/get_article", article);
    }

    /**
     * Page 3: the web sign-up page. Its buttons call the app's JSBridge.triggerNative(action, data, data2)
     * as ShareLoginHelper expects: phoneRegister / emailRegister with the sign-up answer (LoginBean JSON),
     * forget, weixin with {country_code, mobile} of the account to link, back.
     */
    static RestServer.Raw h5Page(int page) {
        if (page != 3) return RestServer.Raw.html("Page " + page, "<p>No content yet.</p>");
        String script = "<script>"
                + "function v(id){return document.getElementById(id).value;}"
                + "function post(route,body,done){var x=new XMLHttpRequest();x.open('POST','index.php?s='+route);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var a=JSON.parse(x.responseText);if(a.code==200)done(a.data);else document.getElementById('msg').textContent=a.msg;};"
                + "x.send(body);}"
                + "function form(o){var p=[];for(var k in o)p.push(encodeURIComponent(k)+'='+encodeURIComponent(o[k]));return p.join('&');}"
                + "function mail(){return v('account').indexOf('@')>0;}"
                + "function code(){post('/Home/AppUser/sendsafecode',form({country_code:v('cc'),username:v('account'),usertype:1,type:mail()?2:3}),"
                + "function(){document.getElementById('msg').textContent='Code sent';});}"
                + "function register(){post('/Home/AppUser/api_register',form({country_code:v('cc'),username:v('account'),password:v('password'),"
                + "repassword:v('password'),safecode:v('code'),type:mail()?2:3}),function(d){"
                + "JSBridge.triggerNative(mail()?'emailRegister':'phoneRegister',JSON.stringify(d),'');});}"
                + "function weixin(){JSBridge.triggerNative('weixin',JSON.stringify({country_code:v('cc'),mobile:v('account')}),'');}"
                + "</script>";
        String body = script
                + "<p><input id=\"cc\" value=\"86\" size=\"4\"> <input id=\"account\" placeholder=\"Phone or e-mail\"></p>"
                + "<p><input id=\"code\" placeholder=\"Code\"> <button onclick=\"code()\">Get code</button></p>"
                + "<p><input id=\"password\" type=\"password\" placeholder=\"Password\"></p>"
                + "<p><button onclick=\"register()\">Sign up</button></p>"
                + "<p><button onclick=\"weixin()\">Link WeChat</button> "
                + "<button onclick=\"JSBridge.triggerNative('forget','','')\">Forgot password</button> "
                + "<button onclick=\"JSBridge.triggerNative('back','','')\">Back</button></p>"
                + "<p id=\"msg\"></p>";
        return RestServer.Raw.html("Sign up", body);
    }

    static String[] articleText(int id) {
        switch (id) {
            case 1:
            case 3:
                return new String[]{"Help", "<p><b>Bind a box:</b> scan the QR code on the box or type its serial number.</p>"
                        + "<p><b>Plans:</b> set the alarm times and drugs; the box rings and opens the right cell.</p>"
                        + "<p><b>Records:</b> every taking is reported as on time, overtime or missed.</p>"};
            case 8:
            case 9:
                return new String[]{"User agreement", "<p>By using this service you agree to keep your account details private "
                        + "and to use the reminders only as a help, not as medical advice.</p>"};
            case 12:
            case 16:
            case 17:
                return new String[]{"Privacy policy", "<p>We store your account, family members, devices and taking records "
                        + "only to provide the reminders. You can delete them at any time.</p>"};
            case 13:
            case 14:
                return new String[]{"Bluetooth box handbook", "<p>Keep the phone near the box to sync alarms and records.</p>"
                        + "<p>Press the key once to stop the alarm after taking the pills.</p>"};
            default:
                return new String[]{"Article " + id, "<p>No content yet.</p>"};
        }
    }

    /** The live-weather answer as AMap's weatherInfo API gives it: no lives for an unknown code, an error without one. */
    static Map<String, Object> weather(String adcode) {
        if (empty(adcode)) return m("status", "0", "info", "MISSING_REQUIRED_PARAMS", "infocode", "20001");
        List<Object> lives = new ArrayList<>();
        for (String[] w : WEATHER)
            if (w[0].equals(adcode.trim()))
                lives.add(m("province", w[1], "city", w[2], "adcode", w[0], "weather", w[3], "temperature", w[4],
                        "winddirection", "东", "windpower", "≤3", "humidity", "50", "reporttime", LocalDateTime.now().format(Store.STAMP)));
        // AMap's live weather answer reports the wind direction, wind power, humidity and report
        // time observed for that area, while this stub gives every matching area the same fixed
        // wind and humidity and stamps reporttime with the moment of the request, so only the
        // weather text and temperature differ per adcode.
        return m("status", "1", "count", String.valueOf(lives.size()), "info", "OK", "infocode", "10000", "lives", lives);
    }
}
