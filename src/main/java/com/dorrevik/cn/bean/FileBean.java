/*
 * Pairs an integer image id with an image URL string.
 */
package com.dorrevik.cn.bean;

public class FileBean {

    private int img_id;
    private String imgurl;

    public int getImg_id() {
        return img_id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Builds text such as FileBean{img_id=3, imgurl='a.png'}; a null URL prints as 'null'.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "img_id=" + img_id +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }
}
