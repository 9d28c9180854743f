// Stand-in for SdkAgent (crash and page analytics): nothing is collected; the calls are accepted and dropped.
package sdk.agent.core;

import android.content.Context;

public class SdkAgent {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void setCrashCatchEnabled(boolean enabled) {
    }

    public static void setPageTrackEnabled(boolean enabled) {
    }

    public static void onAppExit(Context context) {
    }
}
