/*
 * Maps one locally saved login account to rows of the ORMLite table local_user_list_table, one
 * column per annotated field plus a generated _id key. getExtend1Value reads extend1 as a number,
 * and compareTo uses it so that sorting a list of these puts the largest extend1 first. toString
 * returns only the account string.
 */
package com.dorrevik.cn.bean;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite needs a no-argument constructor to build rows, which the implicit default constructor
 * provides; column names come from the columnName values, not from the field names.
 */
@DatabaseTable(tableName = "local_user_list_table")
public class LocalLoginUserBean implements Comparable<LocalLoginUserBean> {
   @DatabaseField(columnName = "uid")
   private String uid;
   @DatabaseField(columnName = "token")
   private String token;

   /**
    * generatedId lets the database assign this key when a row is created, so it is 0 on a new,
    * unsaved object.
    */
   @DatabaseField(generatedId = true)
   private int _id;
   @DatabaseField(columnName = "account")
   private String account;
   @DatabaseField(columnName = "nick_name")
   private String nick_name;
   @DatabaseField(columnName = "password")
   private String password;
   @DatabaseField(columnName = "bound")
   private int bound;
   @DatabaseField(columnName = "email")
   private String email;
   @DatabaseField(columnName = "openid")
   private String openid;
   @DatabaseField(columnName = "unionid")
   private String unionid;
   @DatabaseField(columnName = "country_code")
   private String country_code;
   @DatabaseField(columnName = "head_url")
   private String head_url;
   /**
    * The stored column is mobile_phine; changing columnName would no longer match tables already
    * created with that column.
    */
   @DatabaseField(columnName = "mobile_phine")
   private String mobile_phine;
   @DatabaseField(columnName = "sex")
   private int sex;
   @DatabaseField(columnName = "login_type")
   private int login_type;
   @DatabaseField(columnName = "current")
   private int current;
   /**
    * extend1 to extend5 are free string columns; only extend1 is read as a number, by
    * getExtend1Value and through it compareTo.
    */
   @DatabaseField(columnName = "extend1")
   private String extend1;
   @DatabaseField(columnName = "extend2")
   private String extend2;
   @DatabaseField(columnName = "extend3")
   private String extend3;
   @DatabaseField(columnName = "extend4")
   private String extend4;
   @DatabaseField(columnName = "extend5")
   private String extend5;

   public String getAccount() {
      return account;
   }

   public int getBound() {
      return bound;
   }

   public String getCountry_code() {
      return country_code;
   }

   public int getCurrent() {
      return current;
   }

   public String getEmail() {
      return email;
   }

   public String getExtend1() {
      return extend1;
   }

   public long getExtend1Value() {
      long value;
      // Any parse failure, including a null, empty or non-numeric extend1, gives 0: "1700" gives
      // 1700, "abc" gives 0.
      try {
         value = Long.parseLong(extend1);
      } catch (Exception e) {
         value = 0;
      }
      return value;
   }

   public String getExtend2() {
      return extend2;
   }

   public String getExtend3() {
      return extend3;
   }

   public String getExtend4() {
      return extend4;
   }

   public String getExtend5() {
      return extend5;
   }

   public String getHead_url() {
      return head_url;
   }

   public int getLogin_type() {
      return login_type;
   }

   public String getMobile_phine() {
      return mobile_phine;
   }

   public String getNick_name() {
      return nick_name;
   }

   public String getOpenid() {
      return openid;
   }

   public String getPassword() {
      return password;
   }

   public int getSex() {
      return sex;
   }

   public String getToken() {
      return token;
   }

   public String getUid() {
      return uid;
   }

   public String getUnionid() {
      return unionid;
   }

   public int get_id() {
      return _id;
   }

   public void setAccount(String account) {
      this.account = account;
   }

   public void setBound(int bound) {
      this.bound = bound;
   }

   public void setCountry_code(String country_code) {
      this.country_code = country_code;
   }

   public void setCurrent(int current) {
      this.current = current;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setExtend1(String extend1) {
      this.extend1 = extend1;
   }

   public void setExtend2(String extend2) {
      this.extend2 = extend2;
   }

   public void setExtend3(String extend3) {
      this.extend3 = extend3;
   }

   public void setExtend4(String extend4) {
      this.extend4 = extend4;
   }

   public void setExtend5(String extend5) {
      this.extend5 = extend5;
   }

   public void setHead_url(String head_url) {
      this.head_url = head_url;
   }

   public void setLogin_type(int login_type) {
      this.login_type = login_type;
   }

   public void setMobile_phine(String mobile_phine) {
      this.mobile_phine = mobile_phine;
   }

   public void setNick_name(String nick_name) {
      this.nick_name = nick_name;
   }

   public void setOpenid(String openid) {
      this.openid = openid;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public void setSex(int sex) {
      this.sex = sex;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public void setUid(String uid) {
      this.uid = uid;
   }

   public void setUnionid(String unionid) {
      this.unionid = unionid;
   }

   public void set_id(int _id) {
      this._id = _id;
   }

   @Override
   public String toString() {
      // Returns the account alone, so a null account makes toString return null.
      return account;
   }

   // Orders by extend1 value, largest first
   @Override
   public int compareTo(@NonNull LocalLoginUserBean o) {
      // Descending order: when this value is larger it returns -1 and sorts earlier; a smaller or
      // equal value returns 1. Example: 9 against 4 gives 9 - 4 = 5, above 0, so -1; 4 against 9
      // gives -5, so 1; 5 against 5 gives 0, so 1.
      if (getExtend1Value() - o.getExtend1Value() > 0) {
         return -1;
      } else {
         return 1;
      }
   }
}
