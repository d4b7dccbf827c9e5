/*
 * Holds one customer configuration response from the server: an int status code, an info message
 * and a DataBean with the customer's record and flags, which in turn nests a PlatformConfigBean.
 * The @HttpResponse annotation tells the xUtils HTTP layer to use JsonResponseParser when a
 * request asks for this type as its result. All three classes only store values: each setter
 * assigns a field and each getter returns it, with no checks, conversions or links between
 * instances. No call order is required, but readers must handle fields the response never filled,
 * because those keep Java defaults.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能：客户APP配置
 */

@HttpResponse(parser = JsonResponseParser.class)
public class CustomeEntityInfo {

    /**
     * Null until setData runs, or when the parsed response carried no data object. A chain such as
     * getData().getPlatformConfig() therefore needs a null check at each step.
     */
    private DataBean Data;
    /**
     * Message text from the response, or null when it was absent. Callers comparing it should call
     * equals on the constant side rather than on this value.
     */
    private String Info;
    /**
     * An int, so it reads 0 when never set. A missing code and a real code of 0 look the same
     * through getStatusCode.
     */
    private int StatusCode;

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through it change this
     * response.
     */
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
     * Replaces the whole DataBean reference without copying or clearing the previous object, so
     * other holders of that object still see its old values.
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
     * Flat record of one customer's details and switches. Fields prefixed s_ are String or Object
     * and those prefixed i_ are int, but the prefix is only a name: show_year and train_years are
     * strings, while course_model, pay_model and invoice_type are ints.
     */
    public static class DataBean {

        /**
         * Each String field here starts as null and stays null if the response lacked it. Nothing
         * in this class substitutes an empty string.
         */
        private String s_address;
        private String s_customerIntroduce;
        private String s_customerNo;
        private String s_wechatName;
        private String s_HandoverLog;
        private String s_contractTime;
        private String s_appName;
        private String s_webSite;
        /**
         * Each i_ field is a primitive int, so an absent value reads as 0. A test such as
         * getI_isPay() == 1 is false both for a 0 and for a missing value.
         */
        private int i_socialCreditCode;
        private int i_unitNature;
        private int i_areaCode;
        private int i_cityCode;
        private int i_provinceCode;
        private String s_customerName;
        private int i_createId;
        /**
         * This i_id belongs to the customer record. PlatformConfigBean has its own i_id, and
         * nothing here relates the two.
         */
        private int i_id;
        private int i_paymethod;
        private String s_remark;
        /**
         * Typed Object, so getS_showPayMessage hands back whatever the parser stored, without
         * conversion. Check the runtime type with instanceof before casting, and expect null when
         * the key was missing.
         */
        private Object s_showPayMessage;
        private String s_pay_tips;
        private int i_salesmanId;
        private int i_salesman;
        /**
         * Also Object, unlike s_createTime, which is a String, so the two values cannot be
         * compared directly without conversion.
         */
        private Object s_lastModifyTime;
        private int i_lastModifyUid;
        /**
         * show_year and train_years are kept as strings, so any numeric use needs parsing.
         * Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        private String show_year;
        private int i_state;
        private String train_years;
        private String s_createTime;
        private int i_department;
        private int i_senior;
        private int i_education;
        private int i_mainLeader;
        private int course_model;
        /**
         * s_platAppCode and s_platWechatCode also exist in PlatformConfigBean as separate fields.
         * Setting one leaves the other unchanged, so the two may disagree.
         */
        private String s_platAppCode;
        private String s_platWechatCode;
        private int i_customerSource;
        private int i_MajorType;
        private int i_majorGrade;
        private int i_enforcementNo;
        private int i_isPay;
        private int i_exameCourse;
        private int i_showRegister;
        private int i_Exame;
        private int i_ChangeMinutes;
        private int i_isChangeHours;
        private int i_applyClassHour;
        private int i_UpdateMajorgrade;
        private int i_mockExam;
        private int i_questionBank;
        /**
         * Nested object, null when unset. Its values are read only through this reference.
         */
        private PlatformConfigBean platformConfig;
        private int pay_model;
        private int i_isSingleOn;
        private int i_isCrossPlatform;
        private int i_headSculpture;
        private int i_isApp;
        private int i_isBuyExams;
        private int i_isEncrypt;
        private int i_isWechat;
        private int i_major;
        private int i_multipleWindows;
        private int i_openComments;
        private int i_receiptType;
        private int i_refundType;
        private int i_refundValidity;
        private int i_runState;
        private int i_secondLeader;
        private int i_showItemGroup;
        private int i_sms;
        private int i_subTable;
        private int i_technicalPosition;
        private int i_trainGroup;
        private int i_verifyCode;
        private int invoice_type;

        /**
         * These getter and setter pairs sit ahead of the rest but behave the same way, as plain
         * reads and writes with no side effects.
         */
        public int getI_isSingleOn() {
            return i_isSingleOn;
        }

        public void setI_isSingleOn(int i_isSingleOn) {
            this.i_isSingleOn = i_isSingleOn;
        }

        public int getI_isCrossPlatform() {
            return i_isCrossPlatform;
        }

        public void setI_isCrossPlatform(int i_isCrossPlatform) {
            this.i_isCrossPlatform = i_isCrossPlatform;
        }

        public int getPay_model() {
            return pay_model;
        }

        public void setPay_model(int pay_model) {
            this.pay_model = pay_model;
        }

        /**
         * Declared among the methods rather than with the other fields. Java still places it in
         * each instance like any other field, starting at 0.
         */
        private int i_isAutoPlay;

        public int getI_isAutoPlay() {
            return i_isAutoPlay;
        }

        public void setI_isAutoPlay(int i_isAutoPlay) {
            this.i_isAutoPlay = i_isAutoPlay;
        }

        /**
         * Getters from here on return fields directly, so for String and Object fields the result
         * may be null.
         */
        public String getS_address() {
            return s_address;
        }

        public String getS_customerIntroduce() {
            return s_customerIntroduce;
        }

        public String getS_customerNo() {
            return s_customerNo;
        }

        public String getS_wechatName() {
            return s_wechatName;
        }

        public String getS_HandoverLog() {
            return s_HandoverLog;
        }

        public String getS_contractTime() {
            return s_contractTime;
        }

        public String getS_appName() {
            return s_appName;
        }

        public String getS_webSite() {
            return s_webSite;
        }

        public int getI_socialCreditCode() {
            return i_socialCreditCode;
        }

        public int getI_unitNature() {
            return i_unitNature;
        }

        public int getI_areaCode() {
            return i_areaCode;
        }

        public int getI_cityCode() {
            return i_cityCode;
        }

        public int getI_provinceCode() {
            return i_provinceCode;
        }

        public String getS_customerName() {
            return s_customerName;
        }

        public int getI_createId() {
            return i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_paymethod() {
            return i_paymethod;
        }

        public String getS_remark() {
            return s_remark;
        }

        /**
         * Returns the raw Object. A caller expecting text should use String.valueOf or check
         * instanceof String first, since casting a value of another type throws
         * ClassCastException.
         */
        public Object getS_showPayMessage() {
            return s_showPayMessage;
        }

        public String getS_pay_tips() {
            return s_pay_tips;
        }

        public int getI_salesmanId() {
            return i_salesmanId;
        }

        public int getI_salesman() {
            return i_salesman;
        }

        /**
         * Returns the raw Object, the same way getS_showPayMessage does, and null when the value
         * was never set.
         */
        public Object getS_lastModifyTime() {
            return s_lastModifyTime;
        }

        public int getI_lastModifyUid() {
            return i_lastModifyUid;
        }

        public String getShow_year() {
            return show_year;
        }

        public int getI_state() {
            return i_state;
        }

        public String getTrain_years() {
            return train_years;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public int getI_department() {
            return i_department;
        }

        public int getI_senior() {
            return i_senior;
        }

        public int getI_education() {
            return i_education;
        }

        public int getI_mainLeader() {
            return i_mainLeader;
        }

        public int getCourse_model() {
            return course_model;
        }

        public String getS_platAppCode() {
            return s_platAppCode;
        }

        public String getS_platWechatCode() {
            return s_platWechatCode;
        }

        public int getI_customerSource() {
            return i_customerSource;
        }

        public int getI_MajorType() {
            return i_MajorType;
        }

        public int getI_majorGrade() {
            return i_majorGrade;
        }

        public int getI_enforcementNo() {
            return i_enforcementNo;
        }

        public int getI_isPay() {
            return i_isPay;
        }

        public int getI_exameCourse() {
            return i_exameCourse;
        }

        public int getI_showRegister() {
            return i_showRegister;
        }

        public int getI_Exame() {
            return i_Exame;
        }

        public int getI_ChangeMinutes() {
            return i_ChangeMinutes;
        }

        public int getI_isChangeHours() {
            return i_isChangeHours;
        }

        public int getI_applyClassHour() {
            return i_applyClassHour;
        }

        public int getI_UpdateMajorgrade() {
            return i_UpdateMajorgrade;
        }

        public int getI_mockExam() {
            return i_mockExam;
        }

        public int getI_questionBank() {
            return i_questionBank;
        }

        /**
         * DataBean never creates this nested bean itself. Callers reading platform values must
         * null-check the result before using it.
         */
        public PlatformConfigBean getPlatformConfig() {
            return platformConfig;
        }

        public int getI_headSculpture() {
            return i_headSculpture;
        }

        public int getI_isApp() {
            return i_isApp;
        }

        public int getI_isBuyExams() {
            return i_isBuyExams;
        }

        public int getI_isEncrypt() {
            return i_isEncrypt;
        }

        public int getI_isWechat() {
            return i_isWechat;
        }

        public int getI_major() {
            return i_major;
        }

        public int getI_multipleWindows() {
            return i_multipleWindows;
        }

        public int getI_openComments() {
            return i_openComments;
        }

        public int getI_receiptType() {
            return i_receiptType;
        }

        public int getI_refundType() {
            return i_refundType;
        }

        public int getI_refundValidity() {
            return i_refundValidity;
        }

        public int getI_runState() {
            return i_runState;
        }

        public int getI_secondLeader() {
            return i_secondLeader;
        }

        public int getI_showItemGroup() {
            return i_showItemGroup;
        }

        public int getI_sms() {
            return i_sms;
        }

        public int getI_subTable() {
            return i_subTable;
        }

        public int getI_technicalPosition() {
            return i_technicalPosition;
        }

        public int getI_trainGroup() {
            return i_trainGroup;
        }

        public int getI_verifyCode() {
            return i_verifyCode;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        /**
         * Setters start here. None validates its argument, so null strings and any int, including
         * negatives, are stored as given.
         */
        public void setS_address(String s_address) {
            this.s_address = s_address;
        }

        public void setS_customerIntroduce(String s_customerIntroduce) {
            this.s_customerIntroduce = s_customerIntroduce;
        }

        public void setS_customerNo(String s_customerNo) {
            this.s_customerNo = s_customerNo;
        }

        public void setS_wechatName(String s_wechatName) {
            this.s_wechatName = s_wechatName;
        }

        public void setS_HandoverLog(String s_HandoverLog) {
            this.s_HandoverLog = s_HandoverLog;
        }

        public void setS_contractTime(String s_contractTime) {
            this.s_contractTime = s_contractTime;
        }

        public void setS_appName(String s_appName) {
            this.s_appName = s_appName;
        }

        public void setS_webSite(String s_webSite) {
            this.s_webSite = s_webSite;
        }

        public void setI_socialCreditCode(int i_socialCreditCode) {
            this.i_socialCreditCode = i_socialCreditCode;
        }

        public void setI_unitNature(int i_unitNature) {
            this.i_unitNature = i_unitNature;
        }

        public void setI_areaCode(int i_areaCode) {
            this.i_areaCode = i_areaCode;
        }

        public void setI_cityCode(int i_cityCode) {
            this.i_cityCode = i_cityCode;
        }

        public void setI_provinceCode(int i_provinceCode) {
            this.i_provinceCode = i_provinceCode;
        }

        public void setS_customerName(String s_customerName) {
            this.s_customerName = s_customerName;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_paymethod(int i_paymethod) {
            this.i_paymethod = i_paymethod;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        /**
         * Accepts any Object, so a caller's later cast of getS_showPayMessage must match whatever
         * type was stored here.
         */
        public void setS_showPayMessage(Object s_showPayMessage) {
            this.s_showPayMessage = s_showPayMessage;
        }

        public void setS_pay_tips(String s_pay_tips) {
            this.s_pay_tips = s_pay_tips;
        }

        public void setI_salesmanId(int i_salesmanId) {
            this.i_salesmanId = i_salesmanId;
        }

        public void setI_salesman(int i_salesman) {
            this.i_salesman = i_salesman;
        }

        public void setS_lastModifyTime(Object s_lastModifyTime) {
            this.s_lastModifyTime = s_lastModifyTime;
        }

        public void setI_lastModifyUid(int i_lastModifyUid) {
            this.i_lastModifyUid = i_lastModifyUid;
        }

        public void setShow_year(String show_year) {
            this.show_year = show_year;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setTrain_years(String train_years) {
            this.train_years = train_years;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setI_department(int i_department) {
            this.i_department = i_department;
        }

        public void setI_senior(int i_senior) {
            this.i_senior = i_senior;
        }

        public void setI_education(int i_education) {
            this.i_education = i_education;
        }

        public void setI_mainLeader(int i_mainLeader) {
            this.i_mainLeader = i_mainLeader;
        }

        public void setCourse_model(int course_model) {
            this.course_model = course_model;
        }

        /**
         * Changes only this record's s_platAppCode. The field of the same name in
         * PlatformConfigBean is not touched.
         */
        public void setS_platAppCode(String s_platAppCode) {
            this.s_platAppCode = s_platAppCode;
        }

        public void setS_platWechatCode(String s_platWechatCode) {
            this.s_platWechatCode = s_platWechatCode;
        }

        public void setI_customerSource(int i_customerSource) {
            this.i_customerSource = i_customerSource;
        }

        public void setI_MajorType(int i_MajorType) {
            this.i_MajorType = i_MajorType;
        }

        public void setI_majorGrade(int i_majorGrade) {
            this.i_majorGrade = i_majorGrade;
        }

        public void setI_enforcementNo(int i_enforcementNo) {
            this.i_enforcementNo = i_enforcementNo;
        }

        public void setI_isPay(int i_isPay) {
            this.i_isPay = i_isPay;
        }

        public void setI_exameCourse(int i_exameCourse) {
            this.i_exameCourse = i_exameCourse;
        }

        public void setI_showRegister(int i_showRegister) {
            this.i_showRegister = i_showRegister;
        }

        public void setI_Exame(int i_Exame) {
            this.i_Exame = i_Exame;
        }

        public void setI_ChangeMinutes(int i_ChangeMinutes) {
            this.i_ChangeMinutes = i_ChangeMinutes;
        }

        public void setI_isChangeHours(int i_isChangeHours) {
            this.i_isChangeHours = i_isChangeHours;
        }

        public void setI_applyClassHour(int i_applyClassHour) {
            this.i_applyClassHour = i_applyClassHour;
        }

        public void setI_UpdateMajorgrade(int i_UpdateMajorgrade) {
            this.i_UpdateMajorgrade = i_UpdateMajorgrade;
        }

        public void setI_mockExam(int i_mockExam) {
            this.i_mockExam = i_mockExam;
        }

        public void setI_questionBank(int i_questionBank) {
            this.i_questionBank = i_questionBank;
        }

        /**
         * Stores the given reference without copying it. Passing null detaches the nested config,
         * and later getPlatformConfig calls then return null.
         */
        public void setPlatformConfig(PlatformConfigBean platformConfig) {
            this.platformConfig = platformConfig;
        }

        public void setI_headSculpture(int i_headSculpture) {
            this.i_headSculpture = i_headSculpture;
        }

        public void setI_isApp(int i_isApp) {
            this.i_isApp = i_isApp;
        }

        public void setI_isBuyExams(int i_isBuyExams) {
            this.i_isBuyExams = i_isBuyExams;
        }

        public void setI_isEncrypt(int i_isEncrypt) {
            this.i_isEncrypt = i_isEncrypt;
        }

        public void setI_isWechat(int i_isWechat) {
            this.i_isWechat = i_isWechat;
        }

        public void setI_major(int i_major) {
            this.i_major = i_major;
        }

        public void setI_multipleWindows(int i_multipleWindows) {
            this.i_multipleWindows = i_multipleWindows;
        }

        public void setI_openComments(int i_openComments) {
            this.i_openComments = i_openComments;
        }

        public void setI_receiptType(int i_receiptType) {
            this.i_receiptType = i_receiptType;
        }

        public void setI_refundType(int i_refundType) {
            this.i_refundType = i_refundType;
        }

        public void setI_refundValidity(int i_refundValidity) {
            this.i_refundValidity = i_refundValidity;
        }

        public void setI_runState(int i_runState) {
            this.i_runState = i_runState;
        }

        public void setI_secondLeader(int i_secondLeader) {
            this.i_secondLeader = i_secondLeader;
        }

        public void setI_showItemGroup(int i_showItemGroup) {
            this.i_showItemGroup = i_showItemGroup;
        }

        public void setI_sms(int i_sms) {
            this.i_sms = i_sms;
        }

        public void setI_subTable(int i_subTable) {
            this.i_subTable = i_subTable;
        }

        public void setI_technicalPosition(int i_technicalPosition) {
            this.i_technicalPosition = i_technicalPosition;
        }

        public void setI_trainGroup(int i_trainGroup) {
            this.i_trainGroup = i_trainGroup;
        }

        public void setI_verifyCode(int i_verifyCode) {
            this.i_verifyCode = i_verifyCode;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        /**
         * Platform settings nested inside DataBean. Like its parent it only stores values, and it
         * holds no link back to the DataBean that contains it.
         */
        public static class PlatformConfigBean {

            private String s_platCopyright;
            private String s_platTel;
            private String s_platWechatCode;
            /**
             * s_platSafeRecord, s_platIcpRecord, s_adminName, s_customerName and s_platLogoPath
             * are typed Object, so their getters return values unconverted and callers must check
             * the type before casting.
             */
            private Object s_platSafeRecord;
            private Object s_platIcpRecord;
            private Object s_adminName;
            private int i_adminId;
            /**
             * i_id and i_state here are separate from DataBean's fields of the same names. An int
             * 0 means either a real 0 or nothing set.
             */
            private int i_id;
            private String s_customerNo;
            /**
             * Object here but String in DataBean, so code moving a name between the two must
             * convert it, for example with String.valueOf, which turns null into the text null.
             */
            private Object s_customerName;
            private String s_platAppCode;
            private int i_appType;
            private String s_createTime;
            /**
             * The colour is held as text exactly as received, with no format check. Callers
             * parsing it must handle null and malformed values.
             */
            private String s_themeColor;
            private Object s_platLogoPath;
            private String s_platName;
            private String s_platLink;
            private int i_wxType;
            private int i_state;

            public String getS_platCopyright() {
                return s_platCopyright;
            }

            public String getS_platTel() {
                return s_platTel;
            }

            public String getS_platWechatCode() {
                return s_platWechatCode;
            }

            public Object getS_platSafeRecord() {
                return s_platSafeRecord;
            }

            public Object getS_platIcpRecord() {
                return s_platIcpRecord;
            }

            public Object getS_adminName() {
                return s_adminName;
            }

            public int getI_adminId() {
                return i_adminId;
            }

            public int getI_id() {
                return i_id;
            }

            public String getS_customerNo() {
                return s_customerNo;
            }

            /**
             * Returns Object, unlike DataBean.getS_customerName, which returns String.
             */
            public Object getS_customerName() {
                return s_customerName;
            }

            public String getS_platAppCode() {
                return s_platAppCode;
            }

            public int getI_appType() {
                return i_appType;
            }

            public String getS_createTime() {
                return s_createTime;
            }

            public String getS_themeColor() {
                return s_themeColor;
            }

            /**
             * Returns Object. A caller building a path or URL from it must first check that it is
             * a non-null String.
             */
            public Object getS_platLogoPath() {
                return s_platLogoPath;
            }

            public String getS_platName() {
                return s_platName;
            }

            public String getS_platLink() {
                return s_platLink;
            }

            public int getI_wxType() {
                return i_wxType;
            }

            public int getI_state() {
                return i_state;
            }

            /**
             * Setters below assign without checks, and the Object setters accept a value of any
             * type.
             */
            public void setS_platCopyright(String s_platCopyright) {
                this.s_platCopyright = s_platCopyright;
            }

            public void setS_platTel(String s_platTel) {
                this.s_platTel = s_platTel;
            }

            public void setS_platWechatCode(String s_platWechatCode) {
                this.s_platWechatCode = s_platWechatCode;
            }

            public void setS_platSafeRecord(Object s_platSafeRecord) {
                this.s_platSafeRecord = s_platSafeRecord;
            }

            public void setS_platIcpRecord(Object s_platIcpRecord) {
                this.s_platIcpRecord = s_platIcpRecord;
            }

            public void setS_adminName(Object s_adminName) {
                this.s_adminName = s_adminName;
            }

            public void setI_adminId(int i_adminId) {
                this.i_adminId = i_adminId;
            }

            public void setI_id(int i_id) {
                this.i_id = i_id;
            }

            public void setS_customerNo(String s_customerNo) {
                this.s_customerNo = s_customerNo;
            }

            /**
             * Accepts any Object, so a String, a number or null can be stored, and
             * getS_customerName returns it unchanged.
             */
            public void setS_customerName(Object s_customerName) {
                this.s_customerName = s_customerName;
            }

            public void setS_platAppCode(String s_platAppCode) {
                this.s_platAppCode = s_platAppCode;
            }

            public void setI_appType(int i_appType) {
                this.i_appType = i_appType;
            }

            public void setS_createTime(String s_createTime) {
                this.s_createTime = s_createTime;
            }

            public void setS_themeColor(String s_themeColor) {
                this.s_themeColor = s_themeColor;
            }

            public void setS_platLogoPath(Object s_platLogoPath) {
                this.s_platLogoPath = s_platLogoPath;
            }

            public void setS_platName(String s_platName) {
                this.s_platName = s_platName;
            }

            public void setS_platLink(String s_platLink) {
                this.s_platLink = s_platLink;
            }

            public void setI_wxType(int i_wxType) {
                this.i_wxType = i_wxType;
            }

            /**
             * Changing i_state here does not affect DataBean's own i_state.
             */
            public void setI_state(int i_state) {
                this.i_state = i_state;
            }
        }
    }
}
