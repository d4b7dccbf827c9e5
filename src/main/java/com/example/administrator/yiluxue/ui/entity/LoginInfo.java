/*
 * Holds the result of an HTTP call that returns a single record: StatusCode, an Info message and
 * one DataBean with several dozen String and int fields. The @HttpResponse annotation has xUtils
 * build instances through JsonResponseParser. Getters and setters only move values in and out. The
 * only other logic is DataBean's constructor, which zeroes i_majorgrade, and the two toString
 * methods, where LoginInfo.toString embeds the output of DataBean.toString for its Data field.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * As with LearningRecordInfo, when a request's result type is LoginInfo, xUtils hands the body to
 * JsonResponseParser, which alone decides how Data, Info and StatusCode get filled.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginInfo {

    /**
     * One DataBean, not a list; it stays null until set, and in that case toString prints
     * Data=null rather than failing.
     */
    private DataBean Data;
    private String Info;
    /**
     * Primitive int, so it reads 0 both when never set and when set to 0.
     */
    private int StatusCode;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Joins the three fields into one line; Data is rendered through DataBean.toString by string
     * concatenation, so with Info ok, StatusCode 200 and no Data the result is
     * LoginInfo{Data=null, Info='ok', StatusCode=200}.
     */
    @Override
    public String toString() {
        return "LoginInfo{" +
                "Data=" + Data +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }

    /**
     * The record carried in Data. Some values exist in both a String and an int form, such as
     * s_majorgrade and i_majorgrade or s_socialCreditCode and i_socialCreditCode; each pair is
     * stored separately and no setter copies one into the other.
     */
    public static class DataBean {

        /**
         * Every String field starts as null and every int field as 0; apart from the constructor's
         * explicit i_majorgrade, nothing in this class supplies defaults.
         */
        private String s_errText;
        private String s_customerno;
        /**
         * d_balance is an int, so it holds whole numbers only and reads 0 when never set.
         */
        private int d_balance;
        private int i_areaCode;
        private int i_cityCode;
        private int i_gender;
        private int i_id;
        private int i_majorId;
        private int i_provinceCode;
        private int i_state;
        private int i_unitsid;
        /**
         * s_APPCode, s_QQCode and s_WeChatCode are three separate Strings; setting one leaves the
         * other two null or as they were.
         */
        private String s_APPCode;
        private String s_QQCode;
        private String s_WeChatCode;
        private String s_areaName;
        private String s_cityName;
        /**
         * s_createTime is held as a String, so it is not parsed or checked as a time here, and
         * toString prints it exactly as stored.
         */
        private String s_createTime;
        private String s_email;
        private String s_headpic;
        private String s_idnumber;
        /**
         * s_isqualified is a String, so testing it needs a text comparison with equals rather than
         * an int check, and its default is null.
         */
        private String s_isqualified;
        private String s_learningsite;
        private String s_loginpwd;
        private String s_majorName;
        private String s_majorgrade;
        private int i_majorgrade;
        private String s_mobile;
        private String s_provinceName;
        private String s_realname;
        private String s_studentno;
        private String s_unitsName;
        private String s_paypwd;
        /**
         * downloadUrl, errorText and platform are plain Strings that toString writes in quotes,
         * like the s_ fields; errorText is separate from s_errText, and neither setter affects the
         * other.
         */
        private String downloadUrl;
        private String errorText;
        private String platform;
        /**
         * Both s_face fields are kept exactly as the Strings they were set with; no encoding,
         * decoding or length check happens in this class.
         */
        private String s_face_aligned_b64;
        private String s_face_attribute_id;
        @Deprecated
        private int i_UnitCode;
        private String s_socialCreditCode;
        private int i_socialCreditCode;
        private int i_unitNature;
        private int i_is_unitNature;
        /**
         * i_enforcementNo and i_requiredEnforcementNo are declared String, so they take any text
         * and default to null, not 0, unlike the int fields around them.
         */
        private String i_enforcementNo;
        private String i_requiredEnforcementNo;
        private String s_enforcementNo;

        /**
         * Sets i_majorgrade to 0, the same value an int field gets by default, so a new DataBean
         * reports 0 until setI_majorgrade or the parser assigns another value; no other field is
         * touched.
         */
        public DataBean() {
            this.i_majorgrade = 0;
        }

        public String getS_errText() {
            return s_errText;
        }

        public void setS_errText(String s_errText) {
            this.s_errText = s_errText;
        }

        public String getS_customerno() {
            return s_customerno;
        }

        public void setS_customerno(String s_customerno) {
            this.s_customerno = s_customerno;
        }

        public int getD_balance() {
            return d_balance;
        }

        public void setD_balance(int d_balance) {
            this.d_balance = d_balance;
        }

        public int getI_areaCode() {
            return i_areaCode;
        }

        public void setI_areaCode(int i_areaCode) {
            this.i_areaCode = i_areaCode;
        }

        public int getI_cityCode() {
            return i_cityCode;
        }

        public void setI_cityCode(int i_cityCode) {
            this.i_cityCode = i_cityCode;
        }

        public int getI_gender() {
            return i_gender;
        }

        public void setI_gender(int i_gender) {
            this.i_gender = i_gender;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_majorId() {
            return i_majorId;
        }

        public void setI_majorId(int i_majorId) {
            this.i_majorId = i_majorId;
        }

        public int getI_provinceCode() {
            return i_provinceCode;
        }

        public void setI_provinceCode(int i_provinceCode) {
            this.i_provinceCode = i_provinceCode;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_unitsid() {
            return i_unitsid;
        }

        public void setI_unitsid(int i_unitsid) {
            this.i_unitsid = i_unitsid;
        }

        public String getS_APPCode() {
            return s_APPCode;
        }

        public void setS_APPCode(String s_APPCode) {
            this.s_APPCode = s_APPCode;
        }

        public String getS_QQCode() {
            return s_QQCode;
        }

        public void setS_QQCode(String s_QQCode) {
            this.s_QQCode = s_QQCode;
        }

        public String getS_WeChatCode() {
            return s_WeChatCode;
        }

        public void setS_WeChatCode(String s_WeChatCode) {
            this.s_WeChatCode = s_WeChatCode;
        }

        public String getS_areaName() {
            return s_areaName;
        }

        public void setS_areaName(String s_areaName) {
            this.s_areaName = s_areaName;
        }

        public String getS_cityName() {
            return s_cityName;
        }

        public void setS_cityName(String s_cityName) {
            this.s_cityName = s_cityName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public String getS_email() {
            return s_email;
        }

        public void setS_email(String s_email) {
            this.s_email = s_email;
        }

        public String getS_headpic() {
            return s_headpic;
        }

        public void setS_headpic(String s_headpic) {
            this.s_headpic = s_headpic;
        }

        public String getS_idnumber() {
            return s_idnumber;
        }

        public void setS_idnumber(String s_idnumber) {
            this.s_idnumber = s_idnumber;
        }

        public String getS_isqualified() {
            return s_isqualified;
        }

        public void setS_isqualified(String s_isqualified) {
            this.s_isqualified = s_isqualified;
        }

        public String getS_learningsite() {
            return s_learningsite;
        }

        public void setS_learningsite(String s_learningsite) {
            this.s_learningsite = s_learningsite;
        }

        public String getS_loginpwd() {
            return s_loginpwd;
        }

        public void setS_loginpwd(String s_loginpwd) {
            this.s_loginpwd = s_loginpwd;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        /**
         * Returns the String form only; a call to setI_majorgrade leaves this value unchanged.
         */
        public String getS_majorgrade() {
            return s_majorgrade;
        }

        public void setS_majorgrade(String s_majorgrade) {
            this.s_majorgrade = s_majorgrade;
        }

        /**
         * Returns the int form, which is 0 from the constructor until setI_majorgrade runs;
         * setS_majorgrade never changes it.
         */
        public int getI_majorgrade() {
            return i_majorgrade;
        }

        public void setI_majorgrade(int i_majorgrade) {
            this.i_majorgrade = i_majorgrade;
        }

        public String getS_mobile() {
            return s_mobile;
        }

        public void setS_mobile(String s_mobile) {
            this.s_mobile = s_mobile;
        }

        public String getS_provinceName() {
            return s_provinceName;
        }

        public void setS_provinceName(String s_provinceName) {
            this.s_provinceName = s_provinceName;
        }

        public String getS_realname() {
            return s_realname;
        }

        public void setS_realname(String s_realname) {
            this.s_realname = s_realname;
        }

        public String getS_studentno() {
            return s_studentno;
        }

        public void setS_studentno(String s_studentno) {
            this.s_studentno = s_studentno;
        }

        public String getS_unitsName() {
            return s_unitsName;
        }

        public void setS_unitsName(String s_unitsName) {
            this.s_unitsName = s_unitsName;
        }

        public String getS_paypwd() {
            return s_paypwd;
        }

        public void setS_paypwd(String s_paypwd) {
            this.s_paypwd = s_paypwd;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String errorText) {
            this.errorText = errorText;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getS_face_aligned_b64() {
            return s_face_aligned_b64;
        }

        public void setS_face_aligned_b64(String s_face_aligned_b64) {
            this.s_face_aligned_b64 = s_face_aligned_b64;
        }

        public String getS_face_attribute_id() {
            return s_face_attribute_id;
        }

        public void setS_face_attribute_id(String s_face_attribute_id) {
            this.s_face_attribute_id = s_face_attribute_id;
        }

        @Deprecated
        public int getI_UnitCode() {
            return i_UnitCode;
        }

        @Deprecated
        public void setI_UnitCode(int i_UnitCode) {
            this.i_UnitCode = i_UnitCode;
        }

        /**
         * Returns the int form only; setS_socialCreditCode does not touch it, so it stays 0 unless
         * setI_socialCreditCode is called.
         */
        public int getI_socialCreditCode() {
            return i_socialCreditCode;
        }

        public void setI_socialCreditCode(int i_socialCreditCode) {
            this.i_socialCreditCode = i_socialCreditCode;
        }

        public int getI_unitNature() {
            return i_unitNature;
        }

        public void setI_unitNature(int i_unitNature) {
            this.i_unitNature = i_unitNature;
        }

        /**
         * i_is_unitNature and i_unitNature are independent ints; setting one leaves the other as
         * it was.
         */
        public int getI_is_unitNature() {
            return i_is_unitNature;
        }

        public void setI_is_unitNature(int i_is_unitNature) {
            this.i_is_unitNature = i_is_unitNature;
        }

        /**
         * Returns the String as set; if that text is numeric, callers must parse it themselves,
         * since no int form of this value exists here.
         */
        public String getI_enforcementNo() {
            return i_enforcementNo;
        }

        public void setI_enforcementNo(String i_enforcementNo) {
            this.i_enforcementNo = i_enforcementNo;
        }

        public String getI_requiredEnforcementNo() {
            return i_requiredEnforcementNo;
        }

        public void setI_requiredEnforcementNo(String i_requiredEnforcementNo) {
            this.i_requiredEnforcementNo = i_requiredEnforcementNo;
        }

        public String getS_enforcementNo() {
            return s_enforcementNo;
        }

        public void setS_enforcementNo(String s_enforcementNo) {
            this.s_enforcementNo = s_enforcementNo;
        }

        /**
         * Returns the String form, which is null until setS_socialCreditCode runs, whatever the
         * int form holds.
         */
        public String getS_socialCreditCode() {
            return s_socialCreditCode;
        }

        public void setS_socialCreditCode(String s_socialCreditCode) {
            this.s_socialCreditCode = s_socialCreditCode;
        }

        /**
         * Builds JSON-like text by plain concatenation, listing most fields: String fields go in
         * quotes, int fields are written bare, and a null String becomes the four letters null.
         * For a DataBean with only i_id set to 7, the text begins {"DataBean": {"s_errText":
         * "null", "s_customerno": "null", "d_balance":0 and later contains "i_id":7. It ends with
         * two closing braces, one for the inner object and one for the outer.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"DataBean\": {" +
                    "\"s_errText\": \"" + s_errText +
                    "\", \"s_customerno\": \"" + s_customerno + '\"' +
                    ", \"d_balance\":" + d_balance +
                    ", \"i_areaCode\":" + i_areaCode +
                    ", \"i_cityCode\":" + i_cityCode +
                    ", \"i_gender\":" + i_gender +
                    ", \"i_id\":" + i_id +
                    ", \"i_majorId\":" + i_majorId +
                    ", \"i_provinceCode\":" + i_provinceCode +
                    ", \"i_state\":" + i_state +
                    ", \"i_unitsid\":" + i_unitsid +
                    ", \"s_APPCode\": \"" + s_APPCode + '\"' +
                    ", \"s_QQCode\": \"" + s_QQCode + '\"' +
                    ", \"s_WeChatCode\": \"" + s_WeChatCode + '\"' +
                    ", \"s_areaName\": \"" + s_areaName + '\"' +
                    ", \"s_cityName\": \"" + s_cityName + '\"' +
                    ", \"s_createTime\": \"" + s_createTime + '\"' +
                    ", \"s_email\": \"" + s_email + '\"' +
                    ", \"s_headpic\": \"" + s_headpic + '\"' +
                    ", \"s_idnumber\": \"" + s_idnumber + '\"' +
                    ", \"s_isqualified\": \"" + s_isqualified + '\"' +
                    ", \"s_learningsite\": \"" + s_learningsite + '\"' +
                    ", \"s_loginpwd\": \"" + s_loginpwd + '\"' +
                    ", \"s_majorName\": \"" + s_majorName + '\"' +
                    ", \"s_majorgrade\": \"" + s_majorgrade + '\"' +
                    ", \"i_majorgrade\":" + i_majorgrade +
                    ", \"s_mobile\": \"" + s_mobile + '\"' +
                    ", \"s_provinceName\": \"" + s_provinceName + '\"' +
                    ", \"s_realname\": \"" + s_realname + '\"' +
                    ", \"s_studentno\": \"" + s_studentno + '\"' +
                    ", \"s_unitsName\": \"" + s_unitsName + '\"' +
                    ", \"s_paypwd\": \"" + s_paypwd + '\"' +
                    ", \"downloadUrl\": \"" + downloadUrl + '\"' +
                    ", \"errorText\": \"" + errorText + '\"' +
                    ", \"platform\": \"" + platform + '\"' +
                    ", \"s_face_aligned_b64\": \"" + s_face_aligned_b64 + '\"' +
                    ", \"s_face_attribute_id\": \"" + s_face_attribute_id + '\"' +
                    ", \"i_UnitCode\":" + i_UnitCode +
                    ", \"s_socialCreditCode\": \"" + s_socialCreditCode + '\"' +
                    ", \"i_unitNature\":" + i_unitNature +
                    ", \"s_enforcementNo\":" + s_enforcementNo +
                    ", \"i_requiredEnforcementNo\":" + i_requiredEnforcementNo +
                    ", \"i_enforcementNo\":" + i_enforcementNo +
                    "}" +
                    '}';
        }
    }
}
