/*
 * Holds a picture reference, a series name and a list of type strings; getType_list_name joins
 * that list into one newline-separated block.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.util.List;

public class DeviceNoticeBean {

    private String pic;
    private String equipment_series;
    private List<String> type_list;


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEquipment_series() {
        return equipment_series;
    }

    public void setEquipment_series(String equipment_series) {
        this.equipment_series = equipment_series;
    }

    public List<String> getType_list() {
        return type_list;
    }

    /**
     * Joins entries with "\n" and adds no trailing break, as ["A","B"] gives "A\nB"; a null or
     * empty list gives "". A separator is added only once result is non-empty, so leading empty
     * entries vanish: ["", "B"] gives "B".
     */
    public String getType_list_name() {
        String result = "";
        if (type_list != null && type_list.size() > 0) {
            for (String data : type_list) {
                if (TextUtils.isEmpty(result)) {
                    result = data;
                } else {
                    result = result + "\n" + data;
                }
            }
        }
        return result;
    }

    public void setType_list(List<String> type_list) {
        this.type_list = type_list;
    }
}
