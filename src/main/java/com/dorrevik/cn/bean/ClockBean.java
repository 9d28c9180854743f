/*
 * Holds one alarm entry with its patient, device and drug details as a Serializable bean whose
 * fields are filled through plain setters. Several read-only helpers turn raw values into display
 * forms. The alarm time becomes a SpannableString through DisplayUtils.buildSpannedTime. The
 * comma-separated weekday list in effect_time becomes a label or a seven-slot flag array. The
 * remark and battery level get fallback labels, and address or device_sn becomes a colon-separated
 * uppercase MAC string. No helper changes any field; each reads the current values.
 */
package com.dorrevik.cn.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.DisplayUtils;

import java.io.Serializable;
import java.util.List;

public class ClockBean implements Serializable {

    private String kang_device_id;
    private int row;
    private int repeat;
    private String patient_id;
    private String patient_name;
    private String mobile;
    private String headimgurl;
    private String device_sn;
    private String alarm_date;
    private String battery_volume;
    private String is_ring;
    private String battery;
    private String access_token;
    private String uid;
    /**
     * isOpen treats only 1 as open, so any other value, including the unset default 0, counts as
     * closed.
     */
    private int status;
    private String device_name;
    private String address;
    private List<DrugBean> drugs;
    private String alarm_time;
    /**
     * Comma-separated weekday indexes 0 to 6; index i maps to week_days[i] in getEffect_time_label
     * and to slot i in getRepeatArray.
     */
    private String effect_time;
    private String remark;

    public String getKang_device_id() {
        return kang_device_id;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    public String getBattery_volume() {
        return battery_volume;
    }

    public void setBattery_volume(String battery_volume) {
        this.battery_volume = battery_volume;
    }

    public String getIs_ring() {
        return is_ring;
    }

    public void setIs_ring(String is_ring) {
        this.is_ring = is_ring;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    /**
     * The type argument is not read. An empty or null time, or the literal "--:--", yields a plain
     * "--:--" placeholder; anything else is styled by DisplayUtils.buildSpannedTime.
     */
    public SpannableString getAlarm_time_item(Context context, int type) {
        if (TextUtils.isEmpty(alarm_time) || alarm_time.equals("--:--")) {
            return new SpannableString("--:--");
        } else {
            return DisplayUtils.buildSpannedTime(context, alarm_time);
        }
    }

    /**
     * Unlike getAlarm_time_item, only an empty or null time falls back, here to the localized
     * R.string.none text; a stored "--:--" is still passed to buildSpannedTime.
     */
    public SpannableString getAlarm_time_label(Context context) {
        if (TextUtils.isEmpty(alarm_time)) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.none));
            return spannableString;
        } else {
            return DisplayUtils.buildSpannedTime(context, alarm_time);
        }
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getEffect_time() {
        return effect_time;
    }

    /**
     * The two shortcuts are exact text matches: "0,1,2,3,4,5,6" gives every_day and "1,2,3,4,5"
     * gives work_day. The same days in another order or with spaces fall through to the per-day
     * path. An empty or null value gives "".
     */
    public String getEffect_time_label(Context context) {
        if (TextUtils.isEmpty(effect_time)) {
            return "";
        }
        if (effect_time.equals("0,1,2,3,4,5,6")) {
            return context.getResources().getString(R.string.every_day);
        }
        if (effect_time.equals("1,2,3,4,5")) {
            return context.getResources().getString(R.string.work_day);
        }
        // Each token "0" to "6" appends a space and week_days at that index, in stored order, and
        // unknown tokens are skipped. For example, "0,6" gives " " + days[0] + " " + days[6], with
        // a leading space. The array needs at least seven entries.
        String[] days = context.getResources().getStringArray(R.array.week_days);
        String[] datas = effect_time.split(",");
        String label = "";
        for (int i = 0; i < datas.length; i++) {
            if (datas[i].equals("0")) {
                label = label + " " + days[0];
            } else if (datas[i].equals("1")) {
                label = label + " " + days[1];
            } else if (datas[i].equals("2")) {
                label = label + " " + days[2];
            } else if (datas[i].equals("3")) {
                label = label + " " + days[3];
            } else if (datas[i].equals("4")) {
                label = label + " " + days[4];
            } else if (datas[i].equals("5")) {
                label = label + " " + days[5];
            } else if (datas[i].equals("6")) {
                label = label + " " + days[6];
            }
        }
        return label;
    }

    public void setEffect_time(String effect_time) {
        this.effect_time = effect_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_label(Context context, int type) {
        if (TextUtils.isEmpty(remark)) {
            if (type == 0) {
                return context.getString(R.string.none);
            }
            return context.getString(R.string.no_remark_m11x);
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isOpen() {
        return status == 1;
    }

    /**
     * Returns one flag per weekday index 0 to 6, where 1 means the day is selected. An empty or
     * null effect_time means all seven days on, not none. For "1,3" the result is {0,1,0,1,0,0,0};
     * duplicates set the same slot again and unknown tokens are ignored.
     */
    public int[] getRepeatArray() {
        // This local array shadows the repeat field, which the method neither reads nor writes.
        int[] repeat = new int[7];
        if (TextUtils.isEmpty(effect_time)) {
            return new int[]{1, 1, 1, 1, 1, 1, 1};
        } else {
            String[] datas = effect_time.split(",");
            for (int i = 0; i < datas.length; i++) {
                if (datas[i].equals("0")) {
                    repeat[0] = 1;
                } else if (datas[i].equals("1")) {
                    repeat[1] = 1;
                } else if (datas[i].equals("2")) {
                    repeat[2] = 1;
                } else if (datas[i].equals("3")) {
                    repeat[3] = 1;
                } else if (datas[i].equals("4")) {
                    repeat[4] = 1;
                } else if (datas[i].equals("5")) {
                    repeat[5] = 1;
                } else if (datas[i].equals("6")) {
                    repeat[6] = 1;
                }
            }
            return repeat;
        }
    }

    /**
     * Appends a percent sign to the raw text, as "80" gives "80%"; an empty or null value gives
     * "".
     */
    public String getBattery_volume_label() {
        if (TextUtils.isEmpty(battery_volume)) {
            return "";
        }
        return battery_volume + "%";
    }

    /**
     * address takes priority over device_sn, and if both are empty the result is "". Copying
     * starts at the first non-'0' character, with a colon after every second copied character
     * except the last, and the result is uppercased. For example, "00a1b2c3" gives "A1:B2:C3", and
     * an odd count leaves a lone tail, as "abc" gives "AB:C".
     */
    public String getBluetoothMac() {
        String blueMac = "";
        int sum = 0;
        if (!TextUtils.isEmpty(address)) {
            // skip leading zeros; if all are zeros, start from the beginning
            int first = 0;
            for (int i = 0; i < address.length(); i++) {
                if (address.charAt(i) != '0') {
                    first = i;
                    break;
                }
            }
            for (int i = first; i < address.length(); i++) {
                blueMac = blueMac + address.charAt(i);
                sum++;
                // sum counts copied characters rather than string positions, so colons are placed
                // relative to the first copied character.
                if (sum % 2 == 0 && i != address.length() - 1) {
                    blueMac = blueMac + ":";
                }
            }
            return blueMac.toUpperCase();
        } else if (!TextUtils.isEmpty(device_sn)) {
            int first = 0;
            for (int i = 0; i < device_sn.length(); i++) {
                if (device_sn.charAt(i) != '0') {
                    first = i;
                    break;
                }
            }
            for (int i = first; i < device_sn.length(); i++) {
                blueMac = blueMac + device_sn.charAt(i);
                sum++;
                if (sum % 2 == 0 && i != device_sn.length() - 1) {
                    blueMac = blueMac + ":";
                }
            }
            return blueMac.toUpperCase();
        }
        return "";
    }
}
