/*
 * Holds an int count and a list of WeatherDetailBean entries. Count is stored separately and is
 * not kept equal to the list size.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class WeatherBean {
    private int count;
    private List<WeatherDetailBean> lives;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WeatherDetailBean> getLives() {
        return lives;
    }

    public void setLives(List<WeatherDetailBean> lives) {
        this.lives = lives;
    }
}
