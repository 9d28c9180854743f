/*
 * Compares the uppercase initials strings by char code, so names with the same initials, such as
 * two that both yield "ZG", compare as equal.
 */
package com.dorrevik.cn.util;

import com.dorrevik.cn.bean.CountryBean;

import java.util.Comparator;

/**
 * Orders countries by the pinyin of their names (plain alphabetical order for Latin names).
 */
public class CountryComparator implements Comparator<CountryBean> {

    @Override
    public int compare(CountryBean first, CountryBean second) {
        return PinyinUtil.getPinyin(first.getCountry()).compareTo(PinyinUtil.getPinyin(second.getCountry()));
    }
}
