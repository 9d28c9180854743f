/*
 * Country entry that the bigkoo pickerview library can display: the picker shows the name returned
 * by getPickerViewText, while code and sortLetters are only stored and returned for other callers.
 */
package com.dorrevik.cn.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CountryBean implements IPickerViewData {
    private String country;
    private String code;
    private String sortLetters;

    @Override
    public String getPickerViewText() {
        return country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
