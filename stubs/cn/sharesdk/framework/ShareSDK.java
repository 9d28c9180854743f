// Stand-in for ShareSDK's ShareSDK: no third-party sign-in service; hands out Platform stand-ins by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    /**
     * Each call builds a fresh Platform whose isAuthValid is false until its own showUser
     * succeeds, whereas ShareSDK keeps a platform's sign-in across calls.
     */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
