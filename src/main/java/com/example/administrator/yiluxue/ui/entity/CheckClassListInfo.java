/*
 * Response model for a list of courses: info text, an integer status code, a record count, a page
 * count and the course entries. JsonResponseParser fills it through xUtils' HttpResponse
 * annotation. Each entry also carries an isCheck flag that the sample response does not include,
 * so it stays false until setCheck is called. The entry's toString lists every field, including
 * that flag.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 查看考试相关信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckClassListInfo {
    /**
     * Data : [{"d_price":0,"i_cid":0,"i_classesNum":0,"i_ctype":0,"i_id":7,"s_courseName":"案件审理与法官新思维","s_createName":"张家港","s_createTime":"0001-01-01T02:34:00","s_pcImg":null,"s_phoneImg":""}]
     * Info : suc
     * StatusCode : 200
     * recount : 5
     * pagecount : 1
     */

    private String Info;
    private int StatusCode;
    /**
     * Total number of records across all pages, 5 in the sample.
     */
    private int recount;
    /**
     * Number of pages, 1 in the sample.
     */
    private int pagecount;
    /**
     * Stays null unless setData is called.
     */
    private List<DataBean> Data;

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

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One course entry. Its fields follow the response keys' prefixes: the d_ field is a double,
     * the i_ fields are ints, and the s_ fields are strings, except s_pcImg.
     */
    public static class DataBean {
        /**
         * d_price : 0
         * i_cid : 0
         * i_classesNum : 0
         * i_ctype : 0
         * i_id : 7
         * s_courseName : 案件审理与法官新思维
         * s_createName : 张家港
         * s_createTime : 0001-01-01T02:34:00
         * s_pcImg : null
         * s_phoneImg :
         */

        private double d_price;
        private int i_cid;
        private int i_classesNum;
        private int i_ctype;
        private int i_id;
        private String s_courseName;
        private String s_createName;
        /**
         * Kept as the raw string from the response, with no date parsing.
         */
        private String s_createTime;
        /**
         * Declared as Object because the sample shows only null, so check the runtime type before
         * casting.
         */
        private Object s_pcImg;
        private String s_phoneImg;
        /**
         * Defaults to false; it is set through setCheck and read through isCheck.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public double getD_price() {
            return d_price;
        }

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public int getI_cid() {
            return i_cid;
        }

        public void setI_cid(int i_cid) {
            this.i_cid = i_cid;
        }

        public int getI_classesNum() {
            return i_classesNum;
        }

        public void setI_classesNum(int i_classesNum) {
            this.i_classesNum = i_classesNum;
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

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public String getS_createName() {
            return s_createName;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public Object getS_pcImg() {
            return s_pcImg;
        }

        public void setS_pcImg(Object s_pcImg) {
            this.s_pcImg = s_pcImg;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        @Override
        public String toString() {
            // String fields are quoted, but s_pcImg is printed as is, so a null shows as the bare
            // word null.
            return "DataBean{" +
                    "d_price=" + d_price +
                    ", i_cid=" + i_cid +
                    ", i_classesNum=" + i_classesNum +
                    ", i_ctype=" + i_ctype +
                    ", i_id=" + i_id +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_pcImg=" + s_pcImg +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
