/*
 * Holds one device row, mostly as strings, and derives three values from it: a colon-separated
 * Bluetooth MAC from address, an online flag that a live Bluetooth connection can override, and a
 * next-time label. getIs_online_use calls getBluetoothMac and asks the M105BleController singleton
 * whether that MAC is connected, so the override only works when address converts to the same form
 * the controller uses. getNext_time_label needs an Android Context for string resources and
 * formatting.
 */
package com.dorrevik.cn.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.util.DisplayUtils;

import java.io.Serializable;

public class HomeDeviceBean implements Serializable {
   private String headimgurl;
   private String crc;
   private String device_type_pic;
   private String device_sn;
   private String user_name;
   /**
    * Input for getBluetoothMac; setAddress stores it as given and the MAC form is recomputed on
    * each call.
    */
   private String address;
   private String mobile;
   private String nickname;
   private String patient_id;
   private String device_id;
   private String next_time;
   private String device_ceil_amount;
   private String device_name;
   private String firmware_version;
   private String patient_name;
   private String patient_headimgurl;
   private String device_type;
   private int is_online;
   private int is_synchro;
   private int role;
   /**
    * Only compared against 8 in getIs_online_use; the value comes from outside through setNetType.
    */
   private int netType;

   public String getAddress() {
      return address;
   }

   // Skips leading '0' characters and groups the rest into colon-separated pairs
   public String getBluetoothMac() {
      String hex = "";
      if (!TextUtils.isEmpty(address)) {
         // The first loop finds the index of the first non-'0' character; if every character is
         // '0' the index stays 0 and the whole string is kept. Example: "00a1b2c3" gives index 2.
         int index = 0;
         for (int i = 0; i < address.length(); i++) {
            char hexChar = address.charAt(i);
            if (hexChar != '0') {
               index = i;
               break;
            }
         }
         // count tracks characters copied, so a colon goes after every second one; the check j !=
         // last index stops a trailing colon. "a1b2c3" becomes "a1:b2:c3", then "A1:B2:C3" after
         // upper-casing; an odd-length rest such as "abc" gives "AB:C".
         int count = 0;
         for (int j = index; j < address.length(); j++) {
            char hexChar = address.charAt(j);
            hex = hex + hexChar;
            count++;
            if (count % 2 == 0 && j != address.length() - 1) {
               hex = hex + ":";
            }
         }
         return hex.toUpperCase();
      }
      // A null or empty address gives "" here, so getIs_online_use still passes a non-null MAC to
      // the controller.
      return "";
   }

   public String getCrc() {
      return crc;
   }

   public String getDevice_ceil_amount() {
      return device_ceil_amount;
   }

   public String getDevice_id() {
      return device_id;
   }

   public String getDevice_name() {
      return device_name;
   }

   public String getDevice_sn() {
      return device_sn;
   }

   public String getDevice_type() {
      return device_type;
   }

   public String getDevice_type_pic() {
      return device_type_pic;
   }

   public String getFirmware_version() {
      return firmware_version;
   }

   public String getHeadimgurl() {
      return headimgurl;
   }

   public int getIs_online() {
      return is_online;
   }

   public int getIs_online_use() {
      // Returns 1 only when netType is 8 and the controller reports the computed MAC as connected;
      // in every other case the stored is_online value passes through, and is_online itself is
      // never changed by this check.
      if (netType == 8 && M105BleController.getInstance().isConnected(getBluetoothMac())) {
         return 1;
      } else {
         return is_online;
      }
   }

   public int getIs_synchro() {
      return is_synchro;
   }

   public String getMobile() {
      return mobile;
   }

   public int getNetType() {
      return netType;
   }

   public String getNext_time() {
      return next_time;
   }

   public String getNext_time_label(Context context) {
      // An empty or null next_time shows the R.string.none text; otherwise the raw string is
      // handed, with the Context, to DisplayUtils.formatMonthDayTimeByPreference.
      if (TextUtils.isEmpty(next_time)) {
         return context.getString(R.string.none);
      } else {
         return DisplayUtils.formatMonthDayTimeByPreference(context, next_time);
      }
   }

   public String getNickname() {
      return nickname;
   }

   public String getPatient_headimgurl() {
      return patient_headimgurl;
   }

   public String getPatient_id() {
      return patient_id;
   }

   public String getPatient_name() {
      return patient_name;
   }

   public int getRole() {
      return role;
   }

   public String getUser_name() {
      return user_name;
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public void setCrc(String crc) {
      this.crc = crc;
   }

   public void setDevice_ceil_amount(String device_ceil_amount) {
      this.device_ceil_amount = device_ceil_amount;
   }

   public void setDevice_id(String device_id) {
      this.device_id = device_id;
   }

   public void setDevice_name(String device_name) {
      this.device_name = device_name;
   }

   public void setDevice_sn(String device_sn) {
      this.device_sn = device_sn;
   }

   public void setDevice_type(String device_type) {
      this.device_type = device_type;
   }

   public void setDevice_type_pic(String device_type_pic) {
      this.device_type_pic = device_type_pic;
   }

   public void setFirmware_version(String firmware_version) {
      this.firmware_version = firmware_version;
   }

   public void setHeadimgurl(String headimgurl) {
      this.headimgurl = headimgurl;
   }

   public void setIs_online(int is_online) {
      this.is_online = is_online;
   }

   public void setIs_synchro(int is_synchro) {
      this.is_synchro = is_synchro;
   }

   public void setMobile(String mobile) {
      this.mobile = mobile;
   }

   public void setNetType(int netType) {
      this.netType = netType;
   }

   public void setNext_time(String next_time) {
      this.next_time = next_time;
   }

   public void setNickname(String nickname) {
      this.nickname = nickname;
   }

   public void setPatient_headimgurl(String patient_headimgurl) {
      this.patient_headimgurl = patient_headimgurl;
   }

   public void setPatient_id(String patient_id) {
      this.patient_id = patient_id;
   }

   public void setPatient_name(String patient_name) {
      this.patient_name = patient_name;
   }

   public void setRole(int role) {
      this.role = role;
   }

   public void setUser_name(String user_name) {
      this.user_name = user_name;
   }
}
