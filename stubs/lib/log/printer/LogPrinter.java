// Stand-in for lib.log.printer.LogPrinter: writes the text to the Android debug log.
package lib.log.printer;

import android.util.Log;

public class LogPrinter {
    public static void print(String msg) {
        Log.d("LogPrinter", msg);
    }
}
