/*
 * Serializable report holder with a cid, a role, a patient name and a list of nested RecordsBean
 * entries. Each entry carries upload date-time and time strings, an img_ids string and a list of
 * ImgBean items, each an int id plus an image URL string. The nested classes are static, so they
 * can be built without an outer instance. Only the image list inside RecordsBean is filled lazily;
 * the outer records list stays null until set.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportBean implements Serializable {
    private int cid;
    private int role;
    private String patient_name;
    private List<RecordsBean> records;

    public int getCid() {
        return cid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getRole() {
        return role;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public static class RecordsBean {
        /**
         * img_ids is a single string kept apart from the img list, and nothing here keeps the two
         * in step.
         */
        private String img_ids;
        private int record_id;
        private String upload_datetime;
        private String upload_time;
        private List<ImgBean> img;

        /**
         * On first read with no list set, creates and stores an empty list, so callers can add
         * images or loop without a null check. Passing null to setImg brings this behaviour back.
         */
        public List<ImgBean> getImg() {
            if (img == null) {
                img = new ArrayList<>();
            }
            return img;
        }

        public String getImg_ids() {
            return img_ids;
        }

        public int getRecord_id() {
            return record_id;
        }

        public String getUpload_datetime() {
            return upload_datetime;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public void setImg_ids(String img_ids) {
            this.img_ids = img_ids;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public void setUpload_datetime(String upload_datetime) {
            this.upload_datetime = upload_datetime;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public static class ImgBean {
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
        }
    }
}
