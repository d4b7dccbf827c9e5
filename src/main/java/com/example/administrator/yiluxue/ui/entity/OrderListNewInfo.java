/*
 * Holds a paged order listing in a second response shape, again built by xUtils through the
 * JsonResponseParser named in @HttpResponse. The wrapper carries an Info message, a StatusCode
 * kept as a String, page and record counts, and a list of DataBean orders whose prefixed fields
 * mix int and String types. Everything is a plain getter or setter with no checks.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderListNewInfo {

    /**
     * The field names differ from OrderListInfo (pagecount and recount rather than totalPage and
     * recordCount), so the two classes are not interchangeable and code reading one cannot read
     * the other unchanged.
     */
    private String Info;
    private int pagecount;
    /**
     * StatusCode is a String here, unlike the int StatusCode in PayByBalanceInfo and
     * ProfessionalInfo, so comparisons need equals on text rather than ==.
     */
    private String StatusCode;
    private int recount;
    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getPagecount() {
        return pagecount;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public int getRecount() {
        return recount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Serializable while the wrapper is not, letting one order be serialized by itself; all its
     * fields are primitives or strings, which serialize with no further requirements.
     */
    public static class DataBean implements Serializable{

        private int i_id;
        private String d_total;
        /**
         * Despite the i_ prefix, i_ordertype and i_state are Strings while i_payway, i_payscene
         * and the other i_ fields are ints, so go by the declared type when comparing values.
         */
        private String i_ordertype;
        /**
         * Unset int fields read as 0, so a 0 here cannot be told apart from a missing value.
         */
        private int i_payway;
        private int i_payscene;
        private String s_code;
        private int i_courseCount;
        private String s_payTime;
        private String i_state;
        private int i_tid;
        private String s_trainClassName;
        private int i_isAppliInvoice;

        public int getI_id() {
            return i_id;
        }

        public String getD_total() {
            return d_total;
        }

        public String getI_ordertype() {
            return i_ordertype;
        }

        public int getI_payway() {
            return i_payway;
        }

        public int getI_payscene() {
            return i_payscene;
        }

        public String getS_code() {
            return s_code;
        }

        public int getI_courseCount() {
            return i_courseCount;
        }

        public String getS_payTime() {
            return s_payTime;
        }

        public String getI_state() {
            return i_state;
        }

        public int getI_tid() {
            return i_tid;
        }

        public String getS_trainClassName() {
            return s_trainClassName;
        }

        public int getI_isAppliInvoice() {
            return i_isAppliInvoice;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setD_total(String d_total) {
            this.d_total = d_total;
        }

        public void setI_ordertype(String i_ordertype) {
            this.i_ordertype = i_ordertype;
        }

        public void setI_payway(int i_payway) {
            this.i_payway = i_payway;
        }

        public void setI_payscene(int i_payscene) {
            this.i_payscene = i_payscene;
        }

        public void setS_code(String s_code) {
            this.s_code = s_code;
        }

        public void setI_courseCount(int i_courseCount) {
            this.i_courseCount = i_courseCount;
        }

        public void setS_payTime(String s_payTime) {
            this.s_payTime = s_payTime;
        }

        public void setI_state(String i_state) {
            this.i_state = i_state;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public void setS_trainClassName(String s_trainClassName) {
            this.s_trainClassName = s_trainClassName;
        }

        public void setI_isAppliInvoice(int i_isAppliInvoice) {
            this.i_isAppliInvoice = i_isAppliInvoice;
        }
    }
}
