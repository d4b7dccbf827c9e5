/*
 * Holds one page of parsed entries with the same envelope shape as the other list responses: Info,
 * StatusCode, recount, pagecount and a Data list of DataBean items. JsonResponseParser builds the
 * object, and the getters hand back what was stored. Each DataBean carries ids, customer fields,
 * text fields, several int flags and an untyped attachment.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NoticeListInfo {

    private String Info;
    private int StatusCode;
    private int recount;
    private int pagecount;
    /**
     * Data is null until it is set; an empty page and an absent list are distinct states, so
     * callers should check for both before indexing.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getPagecount() {
        return pagecount;
    }

    public int getRecount() {
        return recount;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Serializable, but serializing an entry succeeds only if s_attachment is null or holds a
     * serializable object, since that field is typed Object; all the other fields are ints or
     * Strings.
     */
    public static class DataBean implements Serializable {

        private int i_id;
        private String s_title;
        private int i_type;
        /**
         * i_customerId is an int while s_customerNo and s_customerName are Strings; the three are
         * stored independently and nothing keeps them consistent.
         */
        private int i_customerId;
        private String s_customerNo;
        private String s_customerName;
        private String s_createTime;
        private int i_createId;
        private String s_createName;
        private String s_content;
        /**
         * s_etime is a String like s_createTime; no date parsing happens here, so callers convert
         * it themselves.
         */
        private String s_etime;
        /**
         * i_isShowIndex, i_isShowCenter and i_hot are ints, not booleans; callers compare them to
         * numbers, and an absent value reads 0.
         */
        private int i_isShowIndex;
        private int i_isShowCenter;
        private int i_hot;
        private int i_state;
        private String s_source;
        /**
         * Typed Object, so its runtime type is whatever the parser produced for this key. Callers
         * must check it with instanceof before casting, and it is null when absent.
         */
        private Object s_attachment;

        public int getI_createId() {
            return i_createId;
        }

        public int getI_customerId() {
            return i_customerId;
        }

        public int getI_hot() {
            return i_hot;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_isShowCenter() {
            return i_isShowCenter;
        }

        public int getI_isShowIndex() {
            return i_isShowIndex;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_type() {
            return i_type;
        }

        /**
         * Returns the raw Object; a cast to the wrong type throws ClassCastException in the
         * caller, not here.
         */
        public Object getS_attachment() {
            return s_attachment;
        }

        public String getS_content() {
            return s_content;
        }

        public String getS_createName() {
            return s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public String getS_customerName() {
            return s_customerName;
        }

        public String getS_customerNo() {
            return s_customerNo;
        }

        public String getS_etime() {
            return s_etime;
        }

        public String getS_source() {
            return s_source;
        }

        public String getS_title() {
            return s_title;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setI_customerId(int i_customerId) {
            this.i_customerId = i_customerId;
        }

        public void setI_hot(int i_hot) {
            this.i_hot = i_hot;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_isShowCenter(int i_isShowCenter) {
            this.i_isShowCenter = i_isShowCenter;
        }

        public void setI_isShowIndex(int i_isShowIndex) {
            this.i_isShowIndex = i_isShowIndex;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
        }

        public void setS_attachment(Object s_attachment) {
            this.s_attachment = s_attachment;
        }

        public void setS_content(String s_content) {
            this.s_content = s_content;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setS_customerName(String s_customerName) {
            this.s_customerName = s_customerName;
        }

        public void setS_customerNo(String s_customerNo) {
            this.s_customerNo = s_customerNo;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        public void setS_source(String s_source) {
            this.s_source = s_source;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }
    }
}
