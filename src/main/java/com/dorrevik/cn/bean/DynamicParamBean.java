/*
 * Parcelable holder of three strings so that instances can be passed between Android components
 * through a Parcel; the only constructor reads from a Parcel.
 */
package com.dorrevik.cn.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicParamBean implements Parcelable {

    private String tag;
    private String name;
    private String show;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other swaps the values on arrival.
     */
    protected DynamicParamBean(Parcel in) {
        tag = in.readString();
        name = in.readString();
        show = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<DynamicParamBean> CREATOR = new Creator<DynamicParamBean>() {
        @Override
        public DynamicParamBean createFromParcel(Parcel in) {
            return new DynamicParamBean(in);
        }

        @Override
        public DynamicParamBean[] newArray(int size) {
            return new DynamicParamBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tag);
        parcel.writeString(name);
        parcel.writeString(show);
    }
}
