/*
 * Holds one phone number as a country code and number pair. It is Serializable so lists of it can
 * be passed between screens.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    private String country_code;
    private String num;

    /**
     * The only constructor takes both strings, so every instance is built with a code and a
     * number, even if either is null.
     */
    public PhoneBean(String country_code, String num) {
        this.country_code = country_code;
        this.num = num;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public String getNum() {
        return this.num;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
