/*
 * Profile object that is both read from a reply and edited locally. Every field except email and
 * mobile has a setter, so a profile screen can change name, picture, place, birthday and sex on
 * the same instance.
 */
package com.dorrevik.cn.bean;

/**
 * Member profile (UserBean.data).
 */
public class data {

    private String nickname;
    private String headimgurl;
    private String email;
    private String mobile;
    private String country;
    private String province;
    private String city;
    /**
     * Kept as a String, so its format is whatever the reply or caller supplies; no parsing happens
     * here.
     */
    private String birthday;
    /**
     * A plain int with no range check; a missing key leaves 0.
     */
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
