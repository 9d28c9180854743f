/*
 * Holds two total times as strings and a list of M105RecordStateBean entries; it adds no parsing,
 * so the totals keep whatever format was set and datas stays null until setDatas is called.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class M105RecordBean {
   private String total_out_time;
   private String total_in_time;
   private List<M105RecordStateBean> datas;

   public List<M105RecordStateBean> getDatas() {
      return datas;
   }

   public String getTotal_in_time() {
      return total_in_time;
   }

   public String getTotal_out_time() {
      return total_out_time;
   }

   public void setDatas(List<M105RecordStateBean> datas) {
      this.datas = datas;
   }

   public void setTotal_in_time(String total_in_time) {
      this.total_in_time = total_in_time;
   }

   public void setTotal_out_time(String total_out_time) {
      this.total_out_time = total_out_time;
   }
}
