/*
 * Response model for one page of the full product list: paging counters, status text and a list of
 * product entries. JsonResponseParser fills it through xUtils' HttpResponse annotation. Each entry
 * is Serializable, so it can go into an Intent or Bundle. Beside the product fields, each entry
 * also carries a local shopCount.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 全部商品
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BooksInfo {
    /**
     * mes : succ
     * currentPage : 1
     * pageSize : 4
     * totalPage : 21
     * recordCount : 82
     * status : suc
     * data : [{"T_ImgUrl":"","T_Name":"","T_author":"","T_collectnum":0,"T_discounted":"","T_id":"82","T_press":"","T_price":123.0,"T_remark":"","T_soldcount":20,"T_time":"","T_type":""},{"T_ImgUrl":"","T_Name":"","T_author":"","T_collectnum":0,"T_discounted":"","T_id":"81","T_press":"","T_price":0.0,"T_remark":"","T_soldcount":20,"T_time":"","T_type":""},{"T_ImgUrl":"","T_Name":"","T_author":"","T_collectnum":0,"T_discounted":"","T_id":"80","T_press":"","T_price":0.0,"T_remark":"","T_soldcount":20,"T_time":"","T_type":""},{"T_ImgUrl":"","T_Name":"","T_author":"","T_collectnum":0,"T_discounted":"","T_id":"79","T_press":"","T_price":0.0,"T_remark":"","T_soldcount":20,"T_time":"","T_type":""}]
     */

    private String mes;
    /**
     * Page number of this response; in the sample, pages start at 1.
     */
    private int currentPage;
    /**
     * Items per page; the sample's 82 records at 4 per page round up to 21 pages, which matches
     * totalPage.
     */
    private int pageSize;
    private int totalPage;
    private int recordCount;
    private String status;
    /**
     * Stays null unless setData is called.
     */
    private List<DataBean> data;

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The field names start with a lowercase t, while the sample keys start with an uppercase T.
     */
    public static class DataBean implements Serializable {
        /**
         * T_ImgUrl :
         * T_Name :
         * T_author :
         * T_collectnum : 0
         * T_discounted :
         * T_id : 82
         * T_press :
         * T_price : 123.0
         * T_remark :
         * T_soldcount : 20
         * T_time :
         * T_type :
         */

        private String t_ImgUrl;
        private String t_Name;
        private String t_author;
        /**
         * Its getter returns this int boxed as an Object.
         */
        private int t_collectnum;
        /**
         * Declared as Object because the sample shows only an empty string, so the type of a real
         * value is not fixed.
         */
        private Object t_discounted;
        /**
         * An int, although the sample carries the id as a quoted string such as "82".
         */
        private int t_id;
        private String t_press;
        /**
         * Held as a double, for example 123.0 in the sample.
         */
        private double t_price;
        private String t_remark;
        private int t_soldcount;
        private String t_time;
        private String t_type;
        /**
         * Absent from the sample response, so it starts at 0 and changes only through
         * setShopCount.
         */
        private  int shopCount = 0 ;

        public int getShopCount() {
            return shopCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public String getT_ImgUrl() {
            return t_ImgUrl;
        }

        public void setT_ImgUrl(String t_ImgUrl) {
            this.t_ImgUrl = t_ImgUrl;
        }

        public String getT_Name() {
            return t_Name;
        }

        public void setT_Name(String t_Name) {
            this.t_Name = t_Name;
        }

        public String getT_author() {
            return t_author;
        }

        public void setT_author(String t_author) {
            this.t_author = t_author;
        }

        /**
         * Returns Object although the field is an int, so callers get a boxed Integer and must
         * cast it.
         */
        public Object getT_collectnum() {
            return t_collectnum;
        }

        public void setT_collectnum(int t_collectnum) {
            this.t_collectnum = t_collectnum;
        }

        public Object getT_discounted() {
            return t_discounted;
        }

        public void setT_discounted(Object t_discounted) {
            this.t_discounted = t_discounted;
        }

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }

        public String getT_press() {
            return t_press;
        }

        public void setT_press(String t_press) {
            this.t_press = t_press;
        }

        public double getT_price() {
            return t_price;
        }

        public void setT_price(double t_price) {
            this.t_price = t_price;
        }

        public String getT_remark() {
            return t_remark;
        }

        public void setT_remark(String t_remark) {
            this.t_remark = t_remark;
        }

        /**
         * Same boxing as getT_collectnum: an Integer behind an Object return type.
         */
        public Object getT_soldcount() {
            return t_soldcount;
        }

        public void setT_soldcount(int t_soldcount) {
            this.t_soldcount = t_soldcount;
        }

        public String getT_time() {
            return t_time;
        }

        public void setT_time(String t_time) {
            this.t_time = t_time;
        }

        public String getT_type() {
            return t_type;
        }

        public void setT_type(String t_type) {
            this.t_type = t_type;
        }
    }
}
