/*
 * Holds a response made of a status code, an info message and a list of DataBean records whose
 * fields are named for region codes, staff and leader ids, flags, invoice and receipt settings,
 * text and time strings, and a training-year string. Like StudyCenterInfo, it is bound to
 * JsonResponseParser through the xUtils @HttpResponse annotation, and its accessors store and
 * return fields without checks or conversions. Its DataBean is a separate type from
 * StudyCenterInfo.DataBean, even though both share that name and fields such as i_id, i_state and
 * i_isAutoPlay; no code here copies values from one to the other.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Same binding as StudyCenterInfo: xUtils hands response bodies for this type to
 * JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterTrainYearsInfo {

    private String Info;
    private int StatusCode;
    /**
     * Null until setData runs; getData returns this reference and setData keeps the caller's list,
     * so both sides share one list.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Getters come first and setters after, in the same field order, so a new field needs an
     * accessor added in both groups. Unlike StudyCenterInfo.DataBean, it has no toString, so
     * printing one gives Object's class-name-and-hash text.
     */
    public static class DataBean {

        private int i_ChangeMinutes;
        private int i_UpdateMajorgrade;
        /**
         * Region codes are ints, which cannot keep leading zeros; a code that begins with 0 keeps
         * only its remaining digits once stored.
         */
        private int i_areaCode;
        private int i_cityCode;
        private int i_createId;
        private int i_customerSource;
        /**
         * i_id is only an int field here; nothing links it to the i_id of
         * StudyCenterInfo.DataBean.
         */
        private int i_id;
        private int i_isApp;
        /**
         * Shares its name with the flag in StudyCenterInfo.DataBean, but the two are unrelated
         * storage; setting one does not set the other.
         */
        private int i_isAutoPlay;
        private int i_isChangeHours;
        private int i_isEncrypt;
        private int i_lastModifyUid;
        private int i_mainLeader;
        /**
         * Spelled i_paymethod with a lower-case m, unlike i_payMethod in StudyCenterInfo.DataBean;
         * the accessor names follow each spelling.
         */
        private int i_paymethod;
        private int i_provinceCode;
        private int i_receiptType;
        private int i_runState;
        private int i_salesman;
        private int i_salesmanId;
        private int i_secondLeader;
        private int i_state;
        private int i_subTable;
        /**
         * Typed Object, so it holds whatever value the parser assigns, possibly null; callers must
         * check its runtime type before casting.
         */
        private Object invoice_state;
        /**
         * invoice_type and invoice_state drop the i_ and s_ prefixes used elsewhere; their
         * accessor names follow the field spelling, as in getInvoice_type.
         */
        private int invoice_type;
        private String s_address;
        private String s_appName;
        /**
         * Time fields are text kept exactly as set; nothing here parses them or checks their
         * format.
         */
        private String s_contractTime;
        private String s_createTime;
        private String s_customerIntroduce;
        private String s_customerName;
        private String s_customerNo;
        private String s_lastModifyTime;
        private String s_remark;
        private String s_webSite;
        /**
         * train_years is a String here while StudyCenterInfo.DataBean keeps i_trainYears as an
         * int, so matching the two needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private String train_years;
        /**
         * Starts as an empty string instead of null, so getShow_year returns non-null until
         * setShow_year is given null; no other field in this class has an initializer.
         */
        private String show_year = "";

        public int getI_ChangeMinutes() {
            return i_ChangeMinutes;
        }

        public int getI_UpdateMajorgrade() {
            return i_UpdateMajorgrade;
        }

        public int getI_areaCode() {
            return i_areaCode;
        }

        public int getI_cityCode() {
            return i_cityCode;
        }

        public int getI_createId() {
            return i_createId;
        }

        public int getI_customerSource() {
            return i_customerSource;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_isApp() {
            return i_isApp;
        }

        public int getI_isAutoPlay() {
            return i_isAutoPlay;
        }

        public int getI_isChangeHours() {
            return i_isChangeHours;
        }

        public int getI_isEncrypt() {
            return i_isEncrypt;
        }

        public int getI_lastModifyUid() {
            return i_lastModifyUid;
        }

        public int getI_mainLeader() {
            return i_mainLeader;
        }

        public int getI_paymethod() {
            return i_paymethod;
        }

        public int getI_provinceCode() {
            return i_provinceCode;
        }

        public int getI_receiptType() {
            return i_receiptType;
        }

        public int getI_runState() {
            return i_runState;
        }

        public int getI_salesman() {
            return i_salesman;
        }

        public int getI_salesmanId() {
            return i_salesmanId;
        }

        public int getI_secondLeader() {
            return i_secondLeader;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_subTable() {
            return i_subTable;
        }

        /**
         * Returns the stored reference unchanged; callers still need the runtime type check before
         * casting.
         */
        public Object getInvoice_state() {
            return invoice_state;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public String getS_address() {
            return s_address;
        }

        public String getS_appName() {
            return s_appName;
        }

        public String getS_contractTime() {
            return s_contractTime;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public String getS_customerIntroduce() {
            return s_customerIntroduce;
        }

        public String getS_customerName() {
            return s_customerName;
        }

        public String getS_customerNo() {
            return s_customerNo;
        }

        public String getS_lastModifyTime() {
            return s_lastModifyTime;
        }

        public String getS_remark() {
            return s_remark;
        }

        public String getS_webSite() {
            return s_webSite;
        }

        public String getTrain_years() {
            return train_years;
        }

        public String getShow_year() { return show_year; }

        public void setI_ChangeMinutes(int i_ChangeMinutes) {
            this.i_ChangeMinutes = i_ChangeMinutes;
        }

        public void setI_UpdateMajorgrade(int i_UpdateMajorgrade) {
            this.i_UpdateMajorgrade = i_UpdateMajorgrade;
        }

        public void setI_areaCode(int i_areaCode) {
            this.i_areaCode = i_areaCode;
        }

        public void setI_cityCode(int i_cityCode) {
            this.i_cityCode = i_cityCode;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setI_customerSource(int i_customerSource) {
            this.i_customerSource = i_customerSource;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_isApp(int i_isApp) {
            this.i_isApp = i_isApp;
        }

        public void setI_isAutoPlay(int i_isAutoPlay) {
            this.i_isAutoPlay = i_isAutoPlay;
        }

        public void setI_isChangeHours(int i_isChangeHours) {
            this.i_isChangeHours = i_isChangeHours;
        }

        public void setI_isEncrypt(int i_isEncrypt) {
            this.i_isEncrypt = i_isEncrypt;
        }

        public void setI_lastModifyUid(int i_lastModifyUid) {
            this.i_lastModifyUid = i_lastModifyUid;
        }

        public void setI_mainLeader(int i_mainLeader) {
            this.i_mainLeader = i_mainLeader;
        }

        public void setI_paymethod(int i_paymethod) {
            this.i_paymethod = i_paymethod;
        }

        public void setI_provinceCode(int i_provinceCode) {
            this.i_provinceCode = i_provinceCode;
        }

        public void setI_receiptType(int i_receiptType) {
            this.i_receiptType = i_receiptType;
        }

        public void setI_runState(int i_runState) {
            this.i_runState = i_runState;
        }

        public void setI_salesman(int i_salesman) {
            this.i_salesman = i_salesman;
        }

        public void setI_salesmanId(int i_salesmanId) {
            this.i_salesmanId = i_salesmanId;
        }

        public void setI_secondLeader(int i_secondLeader) {
            this.i_secondLeader = i_secondLeader;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setI_subTable(int i_subTable) {
            this.i_subTable = i_subTable;
        }

        /**
         * Accepts any object, including null, with no conversion.
         */
        public void setInvoice_state(Object invoice_state) {
            this.invoice_state = invoice_state;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public void setS_address(String s_address) {
            this.s_address = s_address;
        }

        public void setS_appName(String s_appName) {
            this.s_appName = s_appName;
        }

        public void setS_contractTime(String s_contractTime) {
            this.s_contractTime = s_contractTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setS_customerIntroduce(String s_customerIntroduce) {
            this.s_customerIntroduce = s_customerIntroduce;
        }

        public void setS_customerName(String s_customerName) {
            this.s_customerName = s_customerName;
        }

        public void setS_customerNo(String s_customerNo) {
            this.s_customerNo = s_customerNo;
        }

        public void setS_lastModifyTime(String s_lastModifyTime) {
            this.s_lastModifyTime = s_lastModifyTime;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        public void setS_webSite(String s_webSite) {
            this.s_webSite = s_webSite;
        }

        public void setTrain_years(String train_years) {
            this.train_years = train_years;
        }

        /**
         * Passing null here replaces the empty-string default, after which getShow_year returns
         * null.
         */
        public void setShow_year(String show_year) { this.show_year = show_year; }
    }
}
