/*
 * Read-only reply row filled by reflection; missing keys leave null or 0.
 */
package com.dorrevik.cn.bean;

/**
 * A user bound to a device; role 1 = admin.
 */
public class BoundUserBean {

    /**
     * An int here, while LoginBean carries uid as a String, so comparing the two needs a
     * conversion.
     */
    private int uid;
    private int role;
    private String nickname;
    private String headimgurl;
    private String mobile;
    private String email;

    public int getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
