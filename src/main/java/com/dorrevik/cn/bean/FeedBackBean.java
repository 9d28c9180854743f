/*
 * Holds one image entry with its URL and two booleans, add and showDelete, which start as false
 * until set; no logic ties the three fields together.
 */
package com.dorrevik.cn.bean;

public class FeedBackBean {

    private String imgUrl;
    private boolean add;
    private boolean showDelete;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
