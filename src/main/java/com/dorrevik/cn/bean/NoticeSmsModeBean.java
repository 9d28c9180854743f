/*
 * Holds one selectable SMS mode entry as a key/value string pair with a select flag. It is
 * Serializable for passing between screens.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class NoticeSmsModeBean implements Serializable {
    private String key;
    private boolean select;
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
