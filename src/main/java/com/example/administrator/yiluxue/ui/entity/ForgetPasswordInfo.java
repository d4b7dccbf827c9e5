/*
 * Carries one server reply as a status code, an info string and a single nested record of account
 * fields, with plain getters and setters and no logic beyond a toString on the record. The
 * @HttpResponse annotation names JsonResponseParser as the parser xUtils applies when a request is
 * typed to return this class, so instances are normally filled by that parser rather than by hand.
 * Nothing is validated on the way in: each value is whatever was set last, or the Java default
 * (null for references, 0 for int) if nothing set it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation ties this type to JsonResponseParser, so renaming or moving that parser class
 * means updating this reference as well.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ForgetPasswordInfo {

    /**
     * Info, StatusCode and Data are spelled with a leading capital, unlike the lower-case fields
     * of DataBean; any mapping that matches keys by field name depends on this exact spelling.
     */
    private String Info;
    /**
     * StatusCode is a primitive int, so a reply that never sets it reads back as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int StatusCode;
    /**
     * Data holds one nested record, not a list; it stays null until setData runs, so callers must
     * check it before calling any DataBean getter.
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

    /**
     * The parameter Data shadows the field of the same name, so this.Data is required; written as
     * Data = Data the parameter would be assigned to itself and the field would stay null.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * DataBean is a flat record of 35 fields: the String s_errText, ten int fields prefixed i_,
     * the String s_customerno and 23 fields declared as Object.
     */
    public static class DataBean {

        /**
         * s_errText and s_customerno are the only String fields; toString wraps s_errText in
         * single quotes but prints every other field bare.
         */
        private String s_errText;
        /**
         * The i_ fields are primitive int, so any the reply leaves unset read as 0; a record with
         * only i_id set to 7 still reports i_areaCode, i_gender and the rest as 0.
         */
        private int i_areaCode;
        private int i_cityCode;
        private int i_discheat;
        private int i_gender;
        private int i_id;
        private int i_majorId;
        private int i_majorgrade;
        private int i_provinceCode;
        private int i_state;
        private int i_unitsid;
        /**
         * Fields typed Object accept whatever value the parser hands over, so a caller must check
         * for null and test the runtime type before casting; getS_email(), for instance, returns
         * Object, not String.
         */
        private Object s_APPCode;
        private Object s_CertGetTime;
        private Object s_FullDevice;
        private Object s_QQCode;
        private Object s_RegDevice;
        private Object s_TitleGrade;
        private Object s_TitleName;
        private Object s_WeChatCode;
        private Object s_createTime;
        private String s_customerno;
        private Object s_dlGuid;
        private Object s_email;
        private Object s_face_aligned_b64;
        private Object s_face_attribute_id;
        private Object s_headpic;
        private Object s_idnumber;
        private Object s_learningsite;
        private Object s_loginpwd;
        private Object s_mobile;
        private Object s_paypwd;
        private Object s_realname;
        private Object s_showMarjorName;
        private Object s_studentno;
        private Object s_unitname;

        public String getS_errText() {
            return s_errText;
        }

        public int getI_areaCode() {
            return i_areaCode;
        }

        public int getI_cityCode() {
            return i_cityCode;
        }

        public int getI_discheat() {
            return i_discheat;
        }

        public int getI_gender() {
            return i_gender;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_majorId() {
            return i_majorId;
        }

        public int getI_majorgrade() {
            return i_majorgrade;
        }

        public int getI_provinceCode() {
            return i_provinceCode;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_unitsid() {
            return i_unitsid;
        }

        /**
         * Each Object getter returns the stored reference unchanged, with no conversion, so the
         * cast and the null check are the caller's job.
         */
        public Object getS_APPCode() {
            return s_APPCode;
        }

        public Object getS_CertGetTime() {
            return s_CertGetTime;
        }

        public Object getS_FullDevice() {
            return s_FullDevice;
        }

        public Object getS_QQCode() {
            return s_QQCode;
        }

        public Object getS_RegDevice() {
            return s_RegDevice;
        }

        public Object getS_TitleGrade() {
            return s_TitleGrade;
        }

        public Object getS_TitleName() {
            return s_TitleName;
        }

        public Object getS_WeChatCode() {
            return s_WeChatCode;
        }

        public Object getS_createTime() {
            return s_createTime;
        }

        public String getS_customerno() {
            return s_customerno;
        }

        public Object getS_dlGuid() {
            return s_dlGuid;
        }

        public Object getS_email() {
            return s_email;
        }

        public Object getS_face_aligned_b64() {
            return s_face_aligned_b64;
        }

        public Object getS_face_attribute_id() {
            return s_face_attribute_id;
        }

        public Object getS_headpic() {
            return s_headpic;
        }

        public Object getS_idnumber() {
            return s_idnumber;
        }

        public Object getS_learningsite() {
            return s_learningsite;
        }

        public Object getS_loginpwd() {
            return s_loginpwd;
        }

        public Object getS_mobile() {
            return s_mobile;
        }

        public Object getS_paypwd() {
            return s_paypwd;
        }

        public Object getS_realname() {
            return s_realname;
        }

        public Object getS_showMarjorName() {
            return s_showMarjorName;
        }

        public Object getS_studentno() {
            return s_studentno;
        }

        public Object getS_unitname() {
            return s_unitname;
        }

        /**
         * DataBean setters assign directly with no checks; a null String, an empty one or any int,
         * negative included, is stored as given.
         */
        public void setS_errText(String s_errText) {
            this.s_errText = s_errText;
        }

        public void setI_areaCode(int i_areaCode) {
            this.i_areaCode = i_areaCode;
        }

        public void setI_cityCode(int i_cityCode) {
            this.i_cityCode = i_cityCode;
        }

        public void setI_discheat(int i_discheat) {
            this.i_discheat = i_discheat;
        }

        public void setI_gender(int i_gender) {
            this.i_gender = i_gender;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_majorId(int i_majorId) {
            this.i_majorId = i_majorId;
        }

        public void setI_majorgrade(int i_majorgrade) {
            this.i_majorgrade = i_majorgrade;
        }

        public void setI_provinceCode(int i_provinceCode) {
            this.i_provinceCode = i_provinceCode;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setI_unitsid(int i_unitsid) {
            this.i_unitsid = i_unitsid;
        }

        /**
         * The Object setters accept any type, so nothing here stops a number replacing text set
         * earlier; the field simply keeps the last value passed.
         */
        public void setS_APPCode(Object s_APPCode) {
            this.s_APPCode = s_APPCode;
        }

        public void setS_CertGetTime(Object s_CertGetTime) {
            this.s_CertGetTime = s_CertGetTime;
        }

        public void setS_FullDevice(Object s_FullDevice) {
            this.s_FullDevice = s_FullDevice;
        }

        public void setS_QQCode(Object s_QQCode) {
            this.s_QQCode = s_QQCode;
        }

        public void setS_RegDevice(Object s_RegDevice) {
            this.s_RegDevice = s_RegDevice;
        }

        public void setS_TitleGrade(Object s_TitleGrade) {
            this.s_TitleGrade = s_TitleGrade;
        }

        public void setS_TitleName(Object s_TitleName) {
            this.s_TitleName = s_TitleName;
        }

        public void setS_WeChatCode(Object s_WeChatCode) {
            this.s_WeChatCode = s_WeChatCode;
        }

        public void setS_createTime(Object s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setS_customerno(String s_customerno) {
            this.s_customerno = s_customerno;
        }

        public void setS_dlGuid(Object s_dlGuid) {
            this.s_dlGuid = s_dlGuid;
        }

        public void setS_email(Object s_email) {
            this.s_email = s_email;
        }

        public void setS_face_aligned_b64(Object s_face_aligned_b64) {
            this.s_face_aligned_b64 = s_face_aligned_b64;
        }

        public void setS_face_attribute_id(Object s_face_attribute_id) {
            this.s_face_attribute_id = s_face_attribute_id;
        }

        public void setS_headpic(Object s_headpic) {
            this.s_headpic = s_headpic;
        }

        public void setS_idnumber(Object s_idnumber) {
            this.s_idnumber = s_idnumber;
        }

        public void setS_learningsite(Object s_learningsite) {
            this.s_learningsite = s_learningsite;
        }

        public void setS_loginpwd(Object s_loginpwd) {
            this.s_loginpwd = s_loginpwd;
        }

        public void setS_mobile(Object s_mobile) {
            this.s_mobile = s_mobile;
        }

        public void setS_paypwd(Object s_paypwd) {
            this.s_paypwd = s_paypwd;
        }

        public void setS_realname(Object s_realname) {
            this.s_realname = s_realname;
        }

        public void setS_showMarjorName(Object s_showMarjorName) {
            this.s_showMarjorName = s_showMarjorName;
        }

        public void setS_studentno(Object s_studentno) {
            this.s_studentno = s_studentno;
        }

        public void setS_unitname(Object s_unitname) {
            this.s_unitname = s_unitname;
        }

        /**
         * Builds the text by concatenating every one of the 35 fields in declaration order, using
         * each Object's own toString and printing unset references as null; a field added later
         * shows up here only if it is also added to this chain.
         */
        @Override
        public String toString() {
            // With s_errText "x", i_id 7 and nothing else set, the result begins
            // DataBean{s_errText='x', i_areaCode=0, i_cityCode=0, then shows i_id=7 and, after the
            // ints, s_APPCode=null.
            return "DataBean{" +
                    "s_errText='" + s_errText + '\'' +
                    ", i_areaCode=" + i_areaCode +
                    ", i_cityCode=" + i_cityCode +
                    ", i_discheat=" + i_discheat +
                    ", i_gender=" + i_gender +
                    ", i_id=" + i_id +
                    ", i_majorId=" + i_majorId +
                    ", i_majorgrade=" + i_majorgrade +
                    ", i_provinceCode=" + i_provinceCode +
                    ", i_state=" + i_state +
                    ", i_unitsid=" + i_unitsid +
                    ", s_APPCode=" + s_APPCode +
                    ", s_CertGetTime=" + s_CertGetTime +
                    ", s_FullDevice=" + s_FullDevice +
                    ", s_QQCode=" + s_QQCode +
                    ", s_RegDevice=" + s_RegDevice +
                    ", s_TitleGrade=" + s_TitleGrade +
                    ", s_TitleName=" + s_TitleName +
                    ", s_WeChatCode=" + s_WeChatCode +
                    ", s_createTime=" + s_createTime +
                    ", s_customerno=" + s_customerno +
                    ", s_dlGuid=" + s_dlGuid +
                    ", s_email=" + s_email +
                    ", s_face_aligned_b64=" + s_face_aligned_b64 +
                    ", s_face_attribute_id=" + s_face_attribute_id +
                    ", s_headpic=" + s_headpic +
                    ", s_idnumber=" + s_idnumber +
                    ", s_learningsite=" + s_learningsite +
                    ", s_loginpwd=" + s_loginpwd +
                    ", s_mobile=" + s_mobile +
                    ", s_paypwd=" + s_paypwd +
                    ", s_realname=" + s_realname +
                    ", s_showMarjorName=" + s_showMarjorName +
                    ", s_studentno=" + s_studentno +
                    ", s_unitname=" + s_unitname +
                    '}';
        }
    }
}
