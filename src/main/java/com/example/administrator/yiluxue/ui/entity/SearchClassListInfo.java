/*
 * Carries one page of course search results: paging totals and a status pair at the top level, and
 * in Data one DataBean per course with its price, counts, expert, text and image fields. xUtils
 * fills an instance through JsonResponseParser because of the class annotation. The outer fields
 * describe the list as a whole, while each DataBean stands alone. Nothing here computes pagecount
 * or recount from Data, so they can differ from Data's size whenever the reply's values do.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SearchClassListInfo {

    /**
     * As ints, pagecount and recount read 0 rather than null when never set, so a caller cannot
     * tell a missing value from a real zero through these getters.
     */
    private int pagecount;
    private int recount;
    private String Info;
    private int StatusCode;
    /**
     * Stored and returned as the same list reference. It stays null until setData or the parser
     * assigns it, so callers that iterate it must handle null.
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

    /**
     * One element of Data. The field prefixes i_, s_ and d_ match each field's Java type: int,
     * String and double.
     */
    public static class DataBean {

        /**
         * Held as a double, so a decimal price such as 0.1 is stored only approximately, and
         * adding several prices can show small rounding differences when printed.
         */
        private double d_price;
        private int i_SalesNum;
        private int i_collectionCount;
        private int i_expertId;
        private int i_id;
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

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public int getI_SalesNum() {
            return i_SalesNum;
        }

        public void setI_SalesNum(int i_SalesNum) {
            this.i_SalesNum = i_SalesNum;
        }

        public int getI_collectionCount() {
            return i_collectionCount;
        }

        public void setI_collectionCount(int i_collectionCount) {
            this.i_collectionCount = i_collectionCount;
        }

        public int getI_expertId() {
            return i_expertId;
        }

        public void setI_expertId(int i_expertId) {
            this.i_expertId = i_expertId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_edescription() {
            return s_edescription;
        }

        public void setS_edescription(String s_edescription) {
            this.s_edescription = s_edescription;
        }

        public String getS_expertName() {
            return s_expertName;
        }

        public void setS_expertName(String s_expertName) {
            this.s_expertName = s_expertName;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public String getS_secondTypeName() {
            return s_secondTypeName;
        }

        public void setS_secondTypeName(String s_secondTypeName) {
            this.s_secondTypeName = s_secondTypeName;
        }
    }
}
