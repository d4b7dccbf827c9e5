/*
 * Models a paged shopping-cart reply: a status and message, four paging numbers, and in data one
 * DataBean per cart line. xUtils produces an instance through JsonResponseParser because of the
 * class annotation. The paging fields and the data list are stored independently, so recordCount,
 * currentPage, totalPage and pageSize hold whatever was set and are not derived from data. Each
 * DataBean carries two flags, ids, prices, a total and picture fields, and no method relates total
 * to the two prices.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShoppingCarInfo {

    /**
     * Here status is a String, unlike the int StatusCode in SearchClassListInfo, so comparisons
     * against a code must use equals rather than ==.
     */
    private String status;
    private String mes;
    private int recordCount;
    private int currentPage;
    private int totalPage;
    private int pageSize;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * isDelete and isCount keep the is prefix in their field names, but their accessors are
         * isDelete/setDelete and isCount/setCount. JavaBeans-style tools therefore see properties
         * named delete and count.
         */
        private boolean isDelete;
        private String cname;
        private int id;
        private int cid;
        private boolean isCount;
        private int eid;
        /**
         * As doubles, total and the two prices are approximate for decimal values such as 19.9, so
         * display code has to format them rather than print the raw double.
         */
        private double total;
        private String cpic;
        /**
         * epic, ename and appepic are typed Object, so the compiler supplies no type. A caller has
         * to check and cast whatever was stored before using it as text or an image reference.
         */
        private Object epic;
        private double cprice;
        private Object ename;
        private int uid;
        private Object appepic;
        private double eprice;
        private String appcpic;

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public boolean isCount() {
            return isCount;
        }

        public void setCount(boolean count) {
            isCount = count;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public String getCpic() {
            return cpic;
        }

        public void setCpic(String cpic) {
            this.cpic = cpic;
        }

        public Object getEpic() {
            return epic;
        }

        public void setEpic(Object epic) {
            this.epic = epic;
        }

        public double getCprice() {
            return cprice;
        }

        public void setCprice(double cprice) {
            this.cprice = cprice;
        }

        public Object getEname() {
            return ename;
        }

        public void setEname(Object ename) {
            this.ename = ename;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Object getAppepic() {
            return appepic;
        }

        public void setAppepic(Object appepic) {
            this.appepic = appepic;
        }

        public double getEprice() {
            return eprice;
        }

        public void setEprice(double eprice) {
            this.eprice = eprice;
        }

        public String getAppcpic() {
            return appcpic;
        }

        public void setAppcpic(String appcpic) {
            this.appcpic = appcpic;
        }
    }
}
