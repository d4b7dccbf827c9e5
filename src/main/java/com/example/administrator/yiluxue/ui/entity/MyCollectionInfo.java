/*
 * Holds one page of a parsed list response: status and mes strings, four int paging values and a
 * list of DataBean entries. JsonResponseParser builds the object, and the getters return the
 * values as stored. None of the paging numbers is computed or cross-checked here.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MyCollectionInfo {

    private String status;
    private String mes;
    /**
     * pageSize, totalPage, currentPage and recordCount are copied as given. Nothing here ties them
     * to each other or to the size of data, so code that pages through results must not assume
     * data holds exactly pageSize entries.
     */
    private int pageSize;
    private int totalPage;
    private int currentPage;
    private int recordCount;
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMes() {
        return mes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One list entry; it is static so it can be built on its own. All its ints read 0 and its
     * strings null until set.
     */
    public static class DataBean {

        private int id;
        private int uid;
        private double price;
        private String name;
        private String pic;
        private int cid;
        private String type;
        private String coursetype;
        /**
         * isbuy is an int while isDelete is a boolean, so the two flags are tested differently:
         * the first by comparing numbers, the second directly.
         */
        private int isbuy;
        private int collectcount;
        /**
         * isDelete follows the boolean bean pattern, with the getter isDelete() and the setter
         * setDelete(). Bean-based tools therefore see a property named delete, while the field
         * itself is named isDelete.
         */
        private boolean isDelete;

        public int getCid() {
            return cid;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public String getCoursetype() {
            return coursetype;
        }

        public int getId() {
            return id;
        }

        public int getIsbuy() {
            return isbuy;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public double getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public void setCoursetype(String coursetype) {
            this.coursetype = coursetype;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsbuy(int isbuy) {
            this.isbuy = isbuy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
