/*
 * Holds phone notice settings: a PhoneBean list, two int flags and a time string paired with each
 * flag. It mirrors the field layout of NoticeEmailBean.
 */
package com.dorrevik.cn.bean;

import java.util.ArrayList;

public class NoticePhoneBean {
    private int is_p_chao;
    private int is_p_lou;
    private String p_chao_t;
    private String p_lou_t;
    private ArrayList<PhoneBean> phone;

    public int getIs_p_chao() {
        return this.is_p_chao;
    }

    public int getIs_p_lou() {
        return this.is_p_lou;
    }

    public String getP_chao_t() {
        return this.p_chao_t;
    }

    public String getP_lou_t() {
        return this.p_lou_t;
    }

    public ArrayList<PhoneBean> getPhone() {
        return this.phone;
    }

    public void setIs_p_chao(int is_p_chao) {
        this.is_p_chao = is_p_chao;
    }

    /**
     * Writes the same field as the other setters, only without the this prefix.
     */
    public void setIs_p_lou(int isPLou) {
        is_p_lou = isPLou;
    }

    public void setP_chao_t(String p_chao_t) {
        this.p_chao_t = p_chao_t;
    }

    public void setP_lou_t(String p_lou_t) {
        this.p_lou_t = p_lou_t;
    }

    public void setPhone(ArrayList<PhoneBean> phone) {
        this.phone = phone;
    }
}
