/*
 * A singleton that owns at most one playing Ringtone and one repeating vibration. startAlarm
 * always stops the previous ones first. stopAlarm releases both and clears the fields, so it can
 * be called any number of times, even before any start.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * Rings the default alarm sound (the notification sound when no alarm sound is set) and vibrates
 * until stopAlarm.
 */
public class AlarmPlayer {

    private static final AlarmPlayer instance = new AlarmPlayer();
    private Ringtone ringtone;
    private Vibrator vibrator;

    private AlarmPlayer() {
    }

    public static AlarmPlayer getInstance() {
        return instance;
    }

    public void startAlarm(Context context) {
        // Without this, a second start would overwrite the fields and leave the earlier sound and
        // vibration running with no reference left to stop them.
        stopAlarm();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // 1 s on, 1 s off, repeated from index 0
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        }
    }

    public void stopAlarm() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
