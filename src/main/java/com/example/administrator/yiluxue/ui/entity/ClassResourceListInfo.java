/*
 * Holds a paged list response: a status code, an info string, two counts named pagecount and
 * recount, and a list of DataBean records. Every accessor reads or writes a single field with no
 * checks and no copying. Its DataBean has the same sixteen fields as ClassResourceInfo.DataBean
 * but is a separate class that is not Serializable. Moving a record between the two therefore
 * means copying it field by field.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * As with the other response types here, the annotation names JsonResponseParser as the parser
 * xUtils uses to build this type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ClassResourceListInfo {

    /**
     * This outer class declares no toString, so printing it shows only the default text of class
     * name and hash, while the nested DataBean does override toString.
     */
    private String Info;
    private int StatusCode;
    /**
     * pagecount and recount are plain ints that default to 0. They are not checked against the
     * size of Data, and nothing here derives one from the other.
     */
    private int pagecount;
    private int recount;
    /**
     * Null until set, so callers that loop over getData need a null check when no list was
     * supplied.
     */
    private List<DataBean> Data;

    /**
     * Returns the live list reference, so changes the caller makes alter this object's contents.
     */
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

    /**
     * Keeps the passed reference rather than a copy.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Although its fields match ClassResourceInfo.DataBean, it is a distinct type: neither is
     * assignable to the other, and this one cannot be written with ObjectOutputStream.
     */
    public static class DataBean {

        /**
         * Until the setters run, d_price is 0.0, the int fields are 0 and the String fields are
         * null.
         */
        private double d_price;
        private int i_SalesNum;
        private int i_classesNum;
        private int i_collectionCount;
        private int i_expertId;
        private int i_id;
        private int i_incenter;
        private int i_isBuy;
        private int i_isCollection;
        private int i_timelength;
        private String s_courseName;
        private String s_description;
        private String s_edescription;
        private String s_expertName;
        private String s_phoneImg;
        private String s_secondTypeName;

        public double getD_price() {
            return d_price;
        }

        public int getI_SalesNum() {
            return i_SalesNum;
        }

        public int getI_classesNum() {
            return i_classesNum;
        }

        public int getI_collectionCount() {
            return i_collectionCount;
        }

        public int getI_expertId() {
            return i_expertId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_incenter() {
            return i_incenter;
        }

        public int getI_isBuy() {
            return i_isBuy;
        }

        public int getI_isCollection() {
            return i_isCollection;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public String getS_description() {
            return s_description;
        }

        public String getS_edescription() {
            return s_edescription;
        }

        public String getS_expertName() {
            return s_expertName;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public String getS_secondTypeName() {
            return s_secondTypeName;
        }

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public void setI_SalesNum(int i_SalesNum) {
            this.i_SalesNum = i_SalesNum;
        }

        public void setI_classesNum(int i_classesNum) {
            this.i_classesNum = i_classesNum;
        }

        public void setI_collectionCount(int i_collectionCount) {
            this.i_collectionCount = i_collectionCount;
        }

        public void setI_expertId(int i_expertId) {
            this.i_expertId = i_expertId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_incenter(int i_incenter) {
            this.i_incenter = i_incenter;
        }

        public void setI_isBuy(int i_isBuy) {
            this.i_isBuy = i_isBuy;
        }

        public void setI_isCollection(int i_isCollection) {
            this.i_isCollection = i_isCollection;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public void setS_edescription(String s_edescription) {
            this.s_edescription = s_edescription;
        }

        public void setS_expertName(String s_expertName) {
            this.s_expertName = s_expertName;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public void setS_secondTypeName(String s_secondTypeName) {
            this.s_secondTypeName = s_secondTypeName;
        }

        @Override
        public String toString() {
            // Produces the same layout and DataBean prefix as ClassResourceInfo.DataBean, so log
            // lines from the two classes look the same; a fresh instance begins
            // DataBean{d_price=0.0, i_SalesNum=0.
            return "DataBean{" +
                    "d_price=" + d_price +
                    ", i_SalesNum=" + i_SalesNum +
                    ", i_classesNum=" + i_classesNum +
                    ", i_collectionCount=" + i_collectionCount +
                    ", i_expertId=" + i_expertId +
                    ", i_id=" + i_id +
                    ", i_incenter=" + i_incenter +
                    ", i_isBuy=" + i_isBuy +
                    ", i_isCollection=" + i_isCollection +
                    ", i_timelength=" + i_timelength +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_description='" + s_description + '\'' +
                    ", s_edescription='" + s_edescription + '\'' +
                    ", s_expertName='" + s_expertName + '\'' +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", s_secondTypeName='" + s_secondTypeName + '\'' +
                    '}';
        }
    }
}
