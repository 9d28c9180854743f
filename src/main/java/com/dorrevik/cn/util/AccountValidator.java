/*
 * Checks account input strings against fixed patterns, and every check first rejects null or empty
 * text through TextUtils.isEmpty, so callers can pass field contents directly. The phone check
 * depends on the selected country code, and isChinaCountry tells country names from the Chinese
 * list apart.
 */
package com.dorrevik.cn.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the login, register and account screens.
 */
public class AccountValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // Mainland China mobile number: 11 digits starting with 13 to 19.
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    // 6 to 16 letters or digits.
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && CHINA_PHONE.matcher(phone).matches();
    }

    /**
     * countryCode as shown in the country field, with or without "+" and the country name before
     * it (e.g. "86", "+86", "Chin+86"). Code 86 uses the mainland format; any other code only
     * needs digits.
     */
    public static boolean isValidPhone(String phone, String countryCode) {
        // With no '+', lastIndexOf gives -1, so the whole string is trimmed and compared and " 86
        // " also counts. countryCode must not be null, since it is dereferenced before any check.
        if ("86".equals(countryCode.substring(countryCode.lastIndexOf('+') + 1).trim())) {
            return isValidPhone(phone);
        }
        // Any non-empty run of digits passes, whatever its length.
        return !TextUtils.isEmpty(phone) && DIGITS.matcher(phone).matches();
    }

    /**
     * True when the stored country name is written in Chinese (e.g. "中国"), i.e. it came from the
     * Chinese country list.
     */
    public static boolean isChinaCountry(String countryName) {
        // Uses find rather than matches, so one such character anywhere in the name is enough.
        return !TextUtils.isEmpty(countryName) && CHINESE.matcher(countryName).find();
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
