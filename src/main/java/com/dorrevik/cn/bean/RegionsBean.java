/*
 * The top level implements IPickerViewData so the picker shows country as the row text. SubBean
 * reuses its own type for sub, so one class serves every lower level.
 */
package com.dorrevik.cn.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Region tree for the address picker: country, then sub (name, sub) two levels down.
 */
public class RegionsBean implements IPickerViewData {

    private String country;
    private List<SubBean> sub;

    public String getCountry() {
        return country;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    @Override
    public String getPickerViewText() {
        return country;
    }

    public static class SubBean {
        private String name;
        /**
         * Null at the deepest level or when the key is missing, so walking the tree must check it
         * before descending.
         */
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }
    }
}
