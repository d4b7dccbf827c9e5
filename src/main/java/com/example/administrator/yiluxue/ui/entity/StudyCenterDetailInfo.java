/*
 * Holds a page of study-centre course entries: paging totals and a status pair at the top, and in
 * Data one DataBean per course with counts, progress, a name and an image field. xUtils fills it
 * through JsonResponseParser. Only DataBean overrides toString. Logging the outer object prints
 * the default class name and hash code, while logging a DataBean lists all seven fields.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterDetailInfo {

    /**
     * pagecount and recount are ints, so an unset value reads 0 and cannot be told apart from a
     * real zero.
     */
    private int pagecount;
    private int recount;
    private String Info;
    private int StatusCode;
    /**
     * Returned as the same reference that was stored, and null until set.
     */
    private List<DataBean> Data;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private int i_classhournum;
        private int i_ctype;
        private int i_id;
        /**
         * These two ints are stored as given; nothing here compares them with i_classhournum or
         * limits their range.
         */
        private int i_learningClassCount;
        private int i_learningProgress;
        private String s_courseName;
        private String s_pcImg;

        public int getI_classhournum() {
            return i_classhournum;
        }

        public void setI_classhournum(int i_classhournum) {
            this.i_classhournum = i_classhournum;
        }

        public int getI_ctype() {
            return i_ctype;
        }

        public void setI_ctype(int i_ctype) {
            this.i_ctype = i_ctype;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_learningClassCount() {
            return i_learningClassCount;
        }

        public void setI_learningClassCount(int i_learningClassCount) {
            this.i_learningClassCount = i_learningClassCount;
        }

        public int getI_learningProgress() {
            return i_learningProgress;
        }

        public void setI_learningProgress(int i_learningProgress) {
            this.i_learningProgress = i_learningProgress;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public String getS_pcImg() {
            return s_pcImg;
        }

        public void setS_pcImg(String s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        @Override
        public String toString() {
            // Example: an entry with i_id 7, s_courseName "Math" and the other fields unset
            // returns DataBean{i_classhournum=0, i_ctype=0, i_id=7, i_learningClassCount=0,
            // i_learningProgress=0, s_courseName='Math', s_pcImg='null'}. Strings sit in single
            // quotes, and a null one prints as 'null'.
            return "DataBean{" +
                    "i_classhournum=" + i_classhournum +
                    ", i_ctype=" + i_ctype +
                    ", i_id=" + i_id +
                    ", i_learningClassCount=" + i_learningClassCount +
                    ", i_learningProgress=" + i_learningProgress +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_pcImg='" + s_pcImg + '\'' +
                    '}';
        }
    }
}
