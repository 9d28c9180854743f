/*
 * Holds the attributes of one device as plain fields with snake_case getters and setters, and
 * derives one value: isSupportGSM reports whether the network_type list contains "GSM".
 * Implementing Serializable lets a whole instance be written with Java serialization, for example
 * as an Intent extra, so every field must stay a serializable type.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the no-argument constructor exists, so callers build an instance and then fill it through
 * the setters; any field never set stays null for Strings and the list, or 0 for ints.
 */
public class EquipmentBean implements Serializable {
   private String owner;
   private String firmware_version;
   private int ceil_used;
   private String device_sn;
   /**
    * Read by isSupportGSM; the list given to setNetwork_type is stored by reference, so later
    * changes to that list show through this bean. For serialization the list object itself must be
    * a serializable implementation.
    */
   private List<String> network_type;
   private int bundle_status;
   private int status;
   private String device_name;
   private String product_sn;
   private int date_format;
   private int device_ceil_amount;
   private int role;
   private String type;
   private int device_id;
   private int cid;
   /**
    * Stored as a raw int; this class gives it no meaning and does no range check.
    */
   private int is_m105;
   private int is_skip;
   private String my_device_name;
   private String patient_name;
   private int peiWang;
   private String voice;
   private int time_format;

   public int getBundle_status() {
      return bundle_status;
   }

   public int getCeil_used() {
      return ceil_used;
   }

   public int getCid() {
      return cid;
   }

   public int getDate_format() {
      return date_format;
   }

   public int getDevice_ceil_amount() {
      return device_ceil_amount;
   }

   public int getDevice_id() {
      return device_id;
   }

   public String getDevice_name() {
      return device_name;
   }

   public String getDevice_sn() {
      return device_sn;
   }

   public String getFirmware_version() {
      return firmware_version;
   }

   public int getIs_m105() {
      return is_m105;
   }

   public int getIs_skip() {
      return is_skip;
   }

   public String getMy_device_name() {
      return my_device_name;
   }

   public List<String> getNetwork_type() {
      return network_type;
   }

   public String getOwner() {
      return owner;
   }

   public String getPatient_name() {
      return patient_name;
   }

   public int getPeiWang() {
      return peiWang;
   }

   public String getProduct_sn() {
      return product_sn;
   }

   public int getRole() {
      return role;
   }

   public int getStatus() {
      return status;
   }

   public int getTime_format() {
      return time_format;
   }

   public String getType() {
      return type;
   }

   public String getVoice() {
      return voice;
   }

   /**
    * Null-safe: a missing list gives false instead of throwing. The match is exact and
    * case-sensitive, so ["LTE", "GSM"] gives true while ["gsm"] or ["GSM/4G"] gives false.
    */
   public boolean isSupportGSM() {
      return network_type != null && network_type.contains("GSM");
   }

   public void setBundle_status(int bundle_status) {
      this.bundle_status = bundle_status;
   }

   public void setCeil_used(int ceil_used) {
      this.ceil_used = ceil_used;
   }

   public void setCid(int cid) {
      this.cid = cid;
   }

   public void setDate_format(int date_format) {
      this.date_format = date_format;
   }

   public void setDevice_ceil_amount(int device_ceil_amount) {
      this.device_ceil_amount = device_ceil_amount;
   }

   public void setDevice_id(int device_id) {
      this.device_id = device_id;
   }

   public void setDevice_name(String device_name) {
      this.device_name = device_name;
   }

   public void setDevice_sn(String device_sn) {
      this.device_sn = device_sn;
   }

   public void setFirmware_version(String firmware_version) {
      this.firmware_version = firmware_version;
   }

   public void setIs_m105(int is_m105) {
      this.is_m105 = is_m105;
   }

   public void setIs_skip(int is_skip) {
      this.is_skip = is_skip;
   }

   public void setMy_device_name(String my_device_name) {
      this.my_device_name = my_device_name;
   }

   /**
    * Stores the caller's list itself, not a copy; passing null makes isSupportGSM return false.
    */
   public void setNetwork_type(List<String> network_type) {
      this.network_type = network_type;
   }

   public void setOwner(String owner) {
      this.owner = owner;
   }

   public void setPatient_name(String patient_name) {
      this.patient_name = patient_name;
   }

   public void setPeiWang(int peiWang) {
      this.peiWang = peiWang;
   }

   public void setProduct_sn(String product_sn) {
      this.product_sn = product_sn;
   }

   public void setRole(int role) {
      this.role = role;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setTime_format(int time_format) {
      this.time_format = time_format;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setVoice(String voice) {
      this.voice = voice;
   }
}
