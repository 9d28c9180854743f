/*
 * Holds a do-not-disturb window as start and end strings with an on/off flag. The strings are
 * stored without parsing or range checks.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class NotDisturbBean implements Serializable {
    private String end;
    private boolean open;
    private String start;

    public String getEnd() {
        return this.end;
    }

    public String getStart() {
        return this.start;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
