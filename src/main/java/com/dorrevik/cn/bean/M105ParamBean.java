/*
 * Keeps five device parameters as strings and exposes them as ints, with -1 standing for an empty
 * value. The alarm clock duration is stored as a count of minutes and also has label forms that
 * convert to and from "HH:mm".
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.util.Locale;

public class M105ParamBean {

   private String alarm_clock_duration;
   private String alarm_ring;
   private String alarm_voice;
   private String keypad_tone;
   private String time_format;

   public int getAlarm_clock_duration() {
      // Empty or null gives -1; a non-numeric value throws NumberFormatException from
      // Integer.parseInt, since nothing catches it. The same holds for the four other int getters.
      if (TextUtils.isEmpty(alarm_clock_duration)) {
         return -1;
      } else {
         return Integer.parseInt(alarm_clock_duration);
      }
   }


   public String getAlarm_clock_duration_label() {
      if (TextUtils.isEmpty(alarm_clock_duration)) {
         return "";
      } else {
         // Example: "95" gives 95 / 60 = 1 and 95 % 60 = 35, so "01:35"; 6000 minutes gives
         // "100:00", as %02d only pads and never truncates.
         int time = Integer.parseInt(alarm_clock_duration);
         String hour = String.format(Locale.getDefault(), "%02d", (time / 60));
         String minute = String.format(Locale.getDefault(), "%02d", (time % 60));
         return hour + ":" + minute;
      }
   }

   public int getAlarm_ring_label() {
      if (TextUtils.isEmpty(alarm_ring)) {
         return -1;
      } else {
         return Integer.parseInt(alarm_ring);
      }
   }

   public int getAlarm_voice_label() {
      if (TextUtils.isEmpty(alarm_voice)) {
         return -1;
      } else {
         return Integer.parseInt(alarm_voice);
      }
   }

   public int getKeypad_tone_label() {
      if (TextUtils.isEmpty(keypad_tone)) {
         return -1;
      } else {
         return Integer.parseInt(keypad_tone);
      }
   }

   public int getTime_format_label() {
      if (TextUtils.isEmpty(time_format)) {
         return -1;
      } else {
         return Integer.parseInt(time_format);
      }
   }

   public void setAlarm_clock_duration(String alarm_clock_duration) {
      this.alarm_clock_duration = alarm_clock_duration;
   }

   // Parses "HH:mm" into total minutes; anything else stores "0"
   public void setAlarm_clock_duration_label(String alarm_clock_duration) {
      if (!TextUtils.isEmpty(alarm_clock_duration)) {
         String[] str = alarm_clock_duration.split(":");
         if (str.length == 2) {
            int hour = Integer.parseInt(str[0]);
            int minute = Integer.parseInt(str[1]);
            // Example: "01:35" gives 1 * 60 + 35 = 95, stored as "95". Parts that are not integers
            // throw NumberFormatException; a string with no colon or more than one, such as "12"
            // or "1:2:3", falls through to "0".
            int time = hour * 60 + minute;
            this.alarm_clock_duration = String.valueOf(time);
            return;
         }
      }
      this.alarm_clock_duration = "0";
   }

   public void setAlarm_ring(String alarm_ring) {
      this.alarm_ring = alarm_ring;
   }

   public void setAlarm_voice(String alarm_voice) {
      this.alarm_voice = alarm_voice;
   }

   public void setKeypad_tone(String keypad_tone) {
      this.keypad_tone = keypad_tone;
   }

   public void setTime_format(String time_format) {
      this.time_format = time_format;
   }
}
