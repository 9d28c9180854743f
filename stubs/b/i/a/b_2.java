// Stand-in for the page-statistics agent the code calls by its minified name b.i.a.b_2 (the agent
// itself can't be had): resume/pause, page start/end and sign-in calls are accepted and dropped.
package b.i.a;

import android.content.Context;

public class b_2 {
    public static void c(Context context) {
    }

    public static void b(Context context) {
    }

    public static void b(String page) {
    }

    public static void a(String page) {
    }

    public static void c(String uid) {
    }

    public static void a(String provider, String uid) {
    }
}
