/*
 * Fixed after construction: the constructor sets both fields once and no setters follow, so
 * instances can be shared freely.
 */
package com.dorrevik.cn.bean;

/**
 * Local banner image with its title.
 */
public class BannerItemBean {

    private int pic;
    private String title;

    public BannerItemBean(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
