/*
 * Holds one page of parsed entries: an Info string, an int StatusCode, the counts recount and
 * pagecount, and a list of DataBean items. JsonResponseParser builds the object, and the getters
 * return the stored values without checks. Only the DataBean items are Serializable, so single
 * entries can be written with Java serialization while the outer response cannot.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class NewsListInfo {

    private String Info;
    private int StatusCode;
    /**
     * recount and pagecount are plain ints from the response; nothing here relates them to the
     * size of Data, and both read 0 when absent.
     */
    private int recount;
    private int pagecount;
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
     * Serializable works here because every field is an int or a String; adding a field of a
     * non-serializable type would make serializing an entry throw NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private int i_id;
        private String s_title;
        private int i_type;
        private String s_createTime;
        private int i_createId;
        private String s_createName;
        private String s_introls;
        /**
         * The two picture strings, s_pcImg and s_phoneImg, are stored side by side; each getter
         * returns its own field, with no fallback to the other.
         */
        private String s_pcImg;
        private String s_phoneImg;
        private String s_remark;
        private String s_description;
        private int i_state;

        public int getI_createId() {
            return i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_type() {
            return i_type;
        }

        public String getS_createName() {
            return s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public String getS_description() {
            return s_description;
        }

        public String getS_introls() {
            return s_introls;
        }

        public String getS_pcImg() {
            return s_pcImg;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public String getS_remark() {
            return s_remark;
        }

        public String getS_title() {
            return s_title;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public void setS_introls(String s_introls) {
            this.s_introls = s_introls;
        }

        public void setS_pcImg(String s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        /**
         * Prints six fields as key=value pairs with strings in single quotes: i_type,
         * s_createName, s_createTime, s_introls, s_phoneImg and s_title. i_id, i_createId,
         * i_state, s_pcImg, s_remark and s_description are left out, so two entries that differ
         * only in those fields print the same text. For example, i_type 1 and s_title Hi give text
         * ending in s_title='Hi'}.
         */
        @Override
        public String toString() {

            return "DataBean{" +
                    ", i_type=" + i_type +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_introls='" + s_introls + '\'' +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", s_title='" + s_title + '\'' +
                    '}';
        }
    }
}
