/*
 * Filled from a service reply by reflection. uid and access_token are the same pair the request
 * beans here take. Only the display fields and msg have setters, so a held login can be updated
 * locally.
 */
package com.dorrevik.cn.bean;

/**
 * Reply of login, register and the WeChat binding calls. A uid of "" or "0" means not logged in.
 */
public class LoginBean {

    /**
     * When the reply has no uid key this stays null, a case that checks for "" or "0" must handle
     * as well.
     */
    private String uid;
    private String access_token;
    private int bonded;
    private String headimgurl;
    private String nickname;
    private String mobile;
    private String email;
    private String account;
    private String country_code;
    private String country;
    private String msg;
    private int is_exit;

    public String getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getBonded() {
        return bonded;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAccount() {
        return account;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry() {
        return country;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_exit() {
        return is_exit;
    }
}
