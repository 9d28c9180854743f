/*
 * Builds one uppercase letter, or the original character, for each input char, so the result has
 * the same length as the input. BOUNDS is filled once at class load from FIRST_CHARS and is only
 * read by getPinyin.
 */
package com.dorrevik.cn.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials for Chinese text, used as sort key and index letter of the country list. The
 * common Chinese characters (GB2312 level 1) are stored in pinyin order, so the initial of a
 * character follows from where its GB2312 code falls among the first characters of each initial.
 * Letters and digits are kept as they are (letters in upper case); other characters, including
 * rare ones outside level 1, are kept unchanged.
 */
public class PinyinUtil {

    private static final Charset GB2312 = Charset.forName("GB2312");
    // The first level-1 character of each initial, in order; I, U and V start no syllable.
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int LEVEL1_END = 0xD7F9; // 座, the last level-1 character
    /**
     * BOUNDS[j] and INITIALS.charAt(j) belong together, so FIRST_CHARS and INITIALS must keep
     * equal length (23) and the same order, which keeps BOUNDS ascending.
     */
    private static final int[] BOUNDS = new int[FIRST_CHARS.length()];

    static {
        for (int i = 0; i < BOUNDS.length; i++) {
            BOUNDS[i] = gbCode(FIRST_CHARS.charAt(i));
        }
    }

    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // getBytes replaces an unmappable character with a one-byte substitute. Such characters
        // get -1, which is below every bound, so they are kept unchanged.
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    /**
     * e.g. "中国" -> "ZG", "Chad" -> "CHAD".
     */
    public static String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                builder.append(Character.toUpperCase(c));
                continue;
            }
            int code = gbCode(c);
            char initial = c;
            if (code >= BOUNDS[0] && code <= LEVEL1_END) {
                // Scanning down from the last bound finds the largest bound not above code, e.g. a
                // code between BOUNDS[2] and BOUNDS[3] gives INITIALS.charAt(2), 'C'.
                for (int j = BOUNDS.length - 1; j >= 0; j--) {
                    if (code >= BOUNDS[j]) {
                        initial = INITIALS.charAt(j);
                        break;
                    }
                }
            }
            builder.append(initial);
        }
        return builder.toString();
    }
}
