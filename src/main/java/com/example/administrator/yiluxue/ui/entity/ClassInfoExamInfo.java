/*
 * Wraps a list of exam result records. The outer object carries an int StatusCode, an Info message
 * and a List of DataBean, and each bean holds ids, an int score, an int pass flag and a creation
 * time kept as text. As with the other exam entities, the xUtils annotation routes the response
 * through JsonResponseParser, and callers read the filled object through plain getters.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ClassInfoExamInfo {

    private int StatusCode;
    private String Info;
    /**
     * Stays null until set, so callers iterating it must treat a missing list separately from an
     * empty one.
     */
    private List<DataBean> Data;

    /**
     * Returns the list itself rather than a copy, so adding or removing items through it changes
     * what this object holds.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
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

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public static class DataBean {

        private int i_id;
        private int f_exam_score;
        private int i_tid;
        private int i_uid;
        /**
         * Kept as raw text; nothing here parses or validates the time.
         */
        private String s_createTime;
        private int i_SpecialtyId;
        /**
         * An int here, while ClassExamSettingInfo declares the same name as a String.
         */
        private int i_isqualified;

        public int getF_exam_score() {
            return f_exam_score;
        }

        public int getI_SpecialtyId() {
            return i_SpecialtyId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public int getI_tid() {
            return i_tid;
        }

        public int getI_uid() {
            return i_uid;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setF_exam_score(int f_exam_score) {
            this.f_exam_score = f_exam_score;
        }

        public void setI_SpecialtyId(int i_SpecialtyId) {
            this.i_SpecialtyId = i_SpecialtyId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public void setI_uid(int i_uid) {
            this.i_uid = i_uid;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        @Override
        public String toString() {
            // Prints key=value pairs with only s_createTime in single quotes, so a score of 80
            // shows as f_exam_score=80.
            return "DataBean{" +
                    "f_exam_score=" + f_exam_score +
                    ", i_SpecialtyId=" + i_SpecialtyId +
                    ", i_id=" + i_id +
                    ", i_isqualified=" + i_isqualified +
                    ", i_tid=" + i_tid +
                    ", i_uid=" + i_uid +
                    ", s_createTime='" + s_createTime + '\'' +
                    '}';
        }
    }
}
