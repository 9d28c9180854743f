/*
 * Holds one selectable notice method as a name, a state string and a choose flag. It is
 * Serializable for passing between screens.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class NoticeMethodBean implements Serializable {
    /**
     * False until set, so a new item starts unchosen.
     */
    private boolean choose;
    private String name;
    private String state;

    public String getName() {
        return this.name;
    }

    public String getState() {
        return this.state;
    }

    public boolean isChoose() {
        return this.choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }
}
