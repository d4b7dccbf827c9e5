/*
 * Describes one class's exam state in a single object: an int StatusCode, an Info message and one
 * DataBean. The bean carries ids, a pass flag, attempt and remaining counts, marks, an end time,
 * names, a retake price and two verification flags. Several values that are numbers in
 * ClassExamSettingInfo are Strings here, namely i_examMinute and d_againExamPrice, so values
 * cannot be copied between the two beans without conversion. Like the other entities, it is filled
 * by JsonResponseParser through the xUtils annotation and read through getters that return fields
 * unchanged.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@Deprecated
@HttpResponse(parser = JsonResponseParser.class)
public class ClassOfExamInfo {

    private int StatusCode;
    private String Info;
    /**
     * A single bean rather than a list, and null until setData runs.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public static class DataBean {

        private int i_rid;
        private int i_tid;
        private int i_isqualified;
        private int i_examNum;
        /**
         * Lowercase c here versus i_surplusCount in ClassExamSettingInfo, so code matching fields
         * by exact spelling sees different names.
         */
        private int i_surpluscount;
        private int f_qualifiedScore;
        /**
         * Text despite the i_ prefix, so a caller needing minutes must parse it.
         * Integer.parseInt("90") gives 90, while null or non-numeric text throws
         * NumberFormatException.
         */
        private String i_examMinute;
        /**
         * The end time is raw text; no method here parses or compares it.
         */
        private String s_etime;
        private int f_examfullmarks;
        private String s_trainClassName;
        /**
         * Also text, so arithmetic needs Double.parseDouble first, which turns "10" into 10.0.
         */
        private String d_againExamPrice;
        private String s_majorName;
        /**
         * These two flags are ints, matching the fields of the same names in ClassExamSettingInfo.
         */
        private int i_isExamVerification;
        private int i_isExamingVerification;

        public String getD_againExamPrice() {
            return d_againExamPrice;
        }

        public int getF_examfullmarks() {
            return f_examfullmarks;
        }

        public int getF_qualifiedScore() {
            return f_qualifiedScore;
        }

        public String getI_examMinute() {
            return i_examMinute;
        }

        public int getI_examNum() {
            return i_examNum;
        }

        public int getI_isExamVerification() {
            return i_isExamVerification;
        }

        public int getI_isExamingVerification() {
            return i_isExamingVerification;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public int getI_rid() {
            return i_rid;
        }

        public int getI_surpluscount() {
            return i_surpluscount;
        }

        public int getI_tid() {
            return i_tid;
        }

        public String getS_etime() {
            return s_etime;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public String getS_trainClassName() {
            return s_trainClassName;
        }

        public void setD_againExamPrice(String d_againExamPrice) {
            this.d_againExamPrice = d_againExamPrice;
        }

        public void setF_examfullmarks(int f_examfullmarks) {
            this.f_examfullmarks = f_examfullmarks;
        }

        public void setF_qualifiedScore(int f_qualifiedScore) {
            this.f_qualifiedScore = f_qualifiedScore;
        }

        public void setI_examMinute(String i_examMinute) {
            this.i_examMinute = i_examMinute;
        }

        public void setI_examNum(int i_examNum) {
            this.i_examNum = i_examNum;
        }

        public void setI_isExamVerification(int i_isExamVerification) {
            this.i_isExamVerification = i_isExamVerification;
        }

        public void setI_isExamingVerification(int i_isExamingVerification) {
            this.i_isExamingVerification = i_isExamingVerification;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public void setI_rid(int i_rid) {
            this.i_rid = i_rid;
        }

        public void setI_surpluscount(int i_surpluscount) {
            this.i_surpluscount = i_surpluscount;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public void setS_trainClassName(String s_trainClassName) {
            this.s_trainClassName = s_trainClassName;
        }

        @Override
        public String toString() {
            // Prints key=value pairs with the string fields in single quotes, except
            // d_againExamPrice, which is printed bare even though it is a String.
            return "DataBean{" +
                    "d_againExamPrice=" + d_againExamPrice +
                    "f_examfullmarks=" + f_examfullmarks +
                    ", f_qualifiedScore=" + f_qualifiedScore +
                    ", i_examMinute='" + i_examMinute + '\'' +
                    ", i_examNum=" + i_examNum +
                    ", i_isqualified=" + i_isqualified +
                    ", i_rid=" + i_rid +
                    ", i_surpluscount=" + i_surpluscount +
                    ", i_tid=" + i_tid +
                    ", s_etime='" + s_etime + '\'' +
                    ", s_majorName='" + s_majorName + '\'' +
                    ", s_trainClassName='" + s_trainClassName + '\'' +
                    '}';
        }
    }
}
