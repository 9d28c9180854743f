// Stand-in for ShareSDK's Platform: no real sign-in. showUser answers, on the main looper, as the
// test user set in the system property "standin.<name in lower case>.user" (standin.wechat.user,
// standin.facebook.user) = "unionid|openid|nickname"; with no such property it answers onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * The removeCookie argument is ignored in this stub; only the flag that isAuthValid reports is
     * cleared.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is ignored in this stub, unlike ShareSDK, where it turns client single sign-on
     * on or off.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        final String user = System.getProperty("standin." + name.toLowerCase() + ".user");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(user)) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable("No " + name + " user is signed in"));
                    return;
                }
                String[] parts = user.split("\\|", -1);
                HashMap<String, Object> res = new HashMap<>();
                res.put("unionid", parts[0]);
                res.put("openid", parts.length > 1 ? parts[1] : "");
                res.put("nickname", parts.length > 2 ? parts[2] : "");
                // Fixed values: the picture, country, province and city are always empty and sex
                // is always 1, whatever test user is set.
                res.put("headimgurl", "");
                res.put("sex", 1);
                res.put("country", "");
                res.put("province", "");
                res.put("city", "");
                authValid = true;
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }
}
