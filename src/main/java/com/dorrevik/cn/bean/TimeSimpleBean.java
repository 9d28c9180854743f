/*
 * Serializable holder of three option levels and a chosen index for each. option1 is a flat list
 * of strings, while option2 and option3 are lists nested one and two levels deeper; two further
 * flat lists sit alongside as extensions. The class only stores these, so building the levels and
 * choosing valid indexes is left to callers.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.List;

public class TimeSimpleBean implements Serializable {
    private List<String> option1;
    private List<List<String>> option2;
    private List<List<List<String>>> option3;

    private List<String> optionExtend2;
    private List<String> optionExtend3;


    /**
     * Selected indexes are 0 until set and are not bounds-checked. For example, selectOption2 set
     * to 3 against a nested list of size 2 fails only when a caller indexes with it.
     */
    private int selectOption1;
    private int selectOption2;
    private int selectOption3;

    public List<String> getOption1() {
        return option1;
    }

    public List<List<String>> getOption2() {
        return option2;
    }

    public List<List<List<String>>> getOption3() {
        return option3;
    }

    public List<String> getOptionExtend2() {
        return optionExtend2;
    }

    public List<String> getOptionExtend3() {
        return optionExtend3;
    }

    public int getSelectOption1() {
        return selectOption1;
    }

    public int getSelectOption2() {
        return selectOption2;
    }

    public int getSelectOption3() {
        return selectOption3;
    }

    public void setOption1(List<String> option1) {
        this.option1 = option1;
    }

    public void setOption2(List<List<String>> option2) {
        this.option2 = option2;
    }

    public void setOption3(List<List<List<String>>> option3) {
        this.option3 = option3;
    }

    public void setOptionExtend2(List<String> optionExtend2) {
        this.optionExtend2 = optionExtend2;
    }

    public void setOptionExtend3(List<String> optionExtend3) {
        this.optionExtend3 = optionExtend3;
    }

    public void setSelectOption1(int selectOption1) {
        this.selectOption1 = selectOption1;
    }

    public void setSelectOption2(int selectOption2) {
        this.selectOption2 = selectOption2;
    }

    public void setSelectOption3(int selectOption3) {
        this.selectOption3 = selectOption3;
    }
}
