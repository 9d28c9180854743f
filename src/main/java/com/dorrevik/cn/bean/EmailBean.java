/*
 * Serializable email entry with push and row identifiers, an address, an int status and a state
 * text, plus two display helpers that pick or default these values.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EmailBean implements Serializable {

    private int push_id;
    private String e_id;
    private String row;
    private String email;
    private int status;
    private String is_state;

    public int getPush_id() {
        return push_id;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    /**
     * A status of 2 shows the email address itself; every other status, including the default 0,
     * shows the is_state text, which may be null.
     */
    public String getDisplayStatu() {
        if (status == 2) {
            return email;
        }
        return is_state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unlike getRow, this never returns null: a null or empty row becomes "".
     */
    public String getRowValue() {
        if (TextUtils.isEmpty(row)) {
            return "";
        } else {
            return row;
        }
    }

    public String getIs_state() {
        return is_state;
    }

    public void setIs_state(String is_state) {
        this.is_state = is_state;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getE_id() {
        return e_id;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }
}
