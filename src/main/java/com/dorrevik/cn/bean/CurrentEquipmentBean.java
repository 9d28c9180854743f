/*
 * Plain holder for one device's numeric id, names, description and serial number, with one getter
 * and setter per field and no derived values.
 */
package com.dorrevik.cn.bean;

public class CurrentEquipmentBean {


    /**
     * device_id is an int that reads 0 when unset, while device_sn is kept as text. my_device_name
     * and device_name are separate fields, and nothing here falls back from one to the other.
     */
    private int device_id;
    private String my_device_name;
    private String device_name;
    private String device_desc;
    private String device_sn;

    public String getDevice_desc() {
        return device_desc;
    }

    public void setDevice_desc(String device_desc) {
        this.device_desc = device_desc;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getMy_device_name() {
        return my_device_name;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }
}
