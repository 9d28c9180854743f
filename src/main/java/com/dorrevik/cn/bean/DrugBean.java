/*
 * Serializable medicine entry with a name, an amount kept as text and an image URL. The amount can
 * also be read back as an int or a double, and candelete is a separate flag held alongside.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class DrugBean implements Serializable {
    private boolean candelete;
    private String drug_name;
    private String drug_amount;
    private String drug_imgurl;

    /**
     * Only name and amount appear in the output; the image URL and candelete are left out.
     */
    @Override
    public String toString() {
        return "DrugBean{" +
                "drug_name='" + drug_name + '\'' +
                ", drug_amount=" + drug_amount +
                '}';
    }

    public DrugBean() {
    }

    public DrugBean(String drug_name, String drug_amount) {
        this.drug_name = drug_name;
        this.drug_amount = drug_amount;
    }

    public DrugBean(String drug_name, String drug_amount, String drug_imgurl) {
        this.drug_name = drug_name;
        this.drug_amount = drug_amount;
        this.drug_imgurl = drug_imgurl;
    }

    public boolean isCandelete() {
        return candelete;
    }

    public void setCandelete(boolean candelete) {
        this.candelete = candelete;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_amount() {
        return drug_amount;
    }

    /**
     * Any parse failure yields 0, whether from null, decimal text such as "1.5" or surrounding
     * spaces, so 0 cannot be told apart from bad input.
     */
    public int getDrug_amount_value() {
        try{
            return Integer.parseInt(drug_amount);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Accepts decimals, so "1.5" gives 1.5. Null or unparsable text falls back to 0, while
     * surrounding whitespace is trimmed by Double.parseDouble.
     */
    public double getDrug_amount_value_double() {
        try{
            return Double.parseDouble(drug_amount);
        }catch (Exception e){
            return 0;
        }
    }

    public void setDrug_amount(String drug_amount) {
        this.drug_amount = drug_amount;
    }

    public String getDrug_imgurl() {
        return drug_imgurl;
    }

    public void setDrug_imgurl(String drug_imgurl) {
        this.drug_imgurl = drug_imgurl;
    }
}
