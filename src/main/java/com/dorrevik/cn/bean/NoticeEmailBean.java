/*
 * Holds email notice settings: a list of addresses, two int flags and a time string paired with
 * each flag. With no default, each unset string or list stays null.
 */
package com.dorrevik.cn.bean;

import java.util.ArrayList;

public class NoticeEmailBean {
    private String e_chao_t;
    private String e_lou_t;
    private ArrayList<String> email;
    private int is_e_chao;
    private int is_e_lou;

    public String getE_chao_t() {
        return this.e_chao_t;
    }

    public String getE_lou_t() {
        return this.e_lou_t;
    }

    /**
     * Returns the stored ArrayList itself, so callers that add to it change this bean; it is null
     * until set.
     */
    public ArrayList<String> getEmail() {
        return this.email;
    }

    public int getIs_e_chao() {
        return this.is_e_chao;
    }

    public int getIs_e_lou() {
        return this.is_e_lou;
    }

    public void setE_chao_t(String e_chao_t) {
        this.e_chao_t = e_chao_t;
    }

    public void setE_lou_t(String e_lou_t) {
        this.e_lou_t = e_lou_t;
    }

    public void setEmail(ArrayList<String> email) {
        this.email = email;
    }

    public void setIs_e_chao(int is_e_chao) {
        this.is_e_chao = is_e_chao;
    }

    public void setIs_e_lou(int is_e_lou) {
        this.is_e_lou = is_e_lou;
    }
}
