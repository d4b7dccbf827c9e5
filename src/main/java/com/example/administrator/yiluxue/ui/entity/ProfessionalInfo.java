/*
 * Holds a paged list of entries returned by an HTTP call, built by xUtils through the
 * JsonResponseParser named in @HttpResponse. The wrapper carries an Info message, an int
 * StatusCode, page and record counts and a list of DataBean entries. Each entry has prefixed id,
 * text and state fields, creator fields and a separate boolean flag. Only getters and setters are
 * present.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProfessionalInfo {

    /**
     * StatusCode is an int here, so it is compared with == and reads 0 when never set; pagecount
     * and recount behave the same way.
     */
    private String Info;
    private int StatusCode;
    private int pagecount;
    private int recount;
    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public int getPagecount() {
        return pagecount;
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

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Unlike the DataBean types in the order classes, this one does not implement Serializable, so
     * it cannot be written with Java serialization or passed where a Serializable value is
     * required.
     */
    public static class DataBean {
        /**
         * flag sits apart from the prefixed fields and uses an is-style getter; as a primitive
         * boolean it starts false on every new instance and changes only through setFlag.
         */
        private boolean flag;

        public boolean isFlag() { return flag; }

        public void setFlag(boolean flag) { this.flag = flag; }

        private int i_id;
        private String s_name;
        /**
         * i_isRecommend and i_state are ints, not booleans, so tests must compare against a
         * numeric value; unset, they read 0.
         */
        private int i_isRecommend;
        private String s_thimg;
        private String s_pic;
        private String s_description;
        private String s_position;
        private int i_state;
        private int i_createId;
        private String s_createName;
        private String s_createTime;

        public int getI_id() {
            return i_id;
        }

        public String getS_name() {
            return s_name;
        }

        public int getI_isRecommend() {
            return i_isRecommend;
        }

        public String getS_thimg() {
            return s_thimg;
        }

        public String getS_pic() {
            return s_pic;
        }

        public String getS_description() {
            return s_description;
        }

        public String getS_position() {
            return s_position;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_createId() {
            return i_createId;
        }

        public String getS_createName() {
            return s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public void setI_isRecommend(int i_isRecommend) {
            this.i_isRecommend = i_isRecommend;
        }

        public void setS_thimg(String s_thimg) {
            this.s_thimg = s_thimg;
        }

        public void setS_pic(String s_pic) {
            this.s_pic = s_pic;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public void setS_position(String s_position) {
            this.s_position = s_position;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }
    }
}
