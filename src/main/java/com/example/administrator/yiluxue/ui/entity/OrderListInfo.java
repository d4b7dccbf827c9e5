/*
 * Holds one page of an order listing returned by an HTTP call; the @HttpResponse annotation tells
 * xUtils to build instances through JsonResponseParser. The outer object carries a status, a
 * message and four paging counters around a list of DataBean orders. Each DataBean holds order
 * details as strings plus two lists of TextInfoBean line items. Every member is a plain getter or
 * setter, so callers read counters and lists directly and must handle absent values themselves.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The parser named here is what xUtils invokes to turn the response body into this type, so
 * changing the parser or this annotation changes how every field below gets filled.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderListInfo {

    private String status;
    private String mes;
    /**
     * The paging counters are primitive ints, so a value never set reads as 0 rather than null;
     * callers cannot tell a missing count from a real zero.
     */
    private int currentPage;
    private int totalPage;
    private int pageSize;
    private int recordCount;
    /**
     * Stays null until setData runs, so code iterating getData() must guard against null as well
     * as an empty list.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMes() {
        return mes;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable on its own while the outer class is not, so one order can be serialized without
     * the page wrapper; Java serialization needs every field value to be serializable too, which
     * is why TextInfoBean implements the interface and the stored lists must be serializable
     * implementations.
     */
    public static class DataBean implements Serializable{

        private String id;
        private String ctime;
        /**
         * Money and quantity values, here total and TextInfoBean's t_price and t_count, are kept
         * as text, so arithmetic needs an explicit parse that can throw NumberFormatException on
         * an empty or malformed value.
         */
        private String total;
        private String torcname;
        private String payer;
        private String code;
        private String type;
        private String pname;
        /**
         * These three fields start with a capital letter; their setters assign them without this.
         * because the parameter differs only in case, which Java treats as a distinct name.
         */
        private String Consignee;
        private String ShipAdress;
        private String isorder;
        private String paymethod;
        private String SendStatus;
        private String status;
        private String statusname;
        /**
         * textInfo and courseInfo share the TextInfoBean element type, so both lists expose the
         * same fields t_price, t_count and tname.
         */
        private List<TextInfoBean> textInfo;
        private List<TextInfoBean> courseInfo;

        public String getId() {
            return id;
        }

        public String getCtime() {
            return ctime;
        }

        public String getTotal() {
            return total;
        }

        public String getTorcname() {
            return torcname;
        }

        public String getPayer() {
            return payer;
        }

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getPname() {
            return pname;
        }

        public String getConsignee() {
            return Consignee;
        }

        public String getShipAdress() {
            return ShipAdress;
        }

        public String getIsorder() {
            return isorder;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public String getSendStatus() {
            return SendStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusname() {
            return statusname;
        }

        public List<TextInfoBean> getTextInfo() {
            return textInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTorcname(String torcname) {
            this.torcname = torcname;
        }

        public void setPayer(String payer) {
            this.payer = payer;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setConsignee(String consignee) {
            Consignee = consignee;
        }

        public void setShipAdress(String shipAdress) {
            ShipAdress = shipAdress;
        }

        public void setIsorder(String isorder) {
            this.isorder = isorder;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public void setSendStatus(String sendStatus) {
            SendStatus = sendStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public void setTextInfo(List<TextInfoBean> textInfo) {
            this.textInfo = textInfo;
        }

        /**
         * Like the other list getters, this returns the stored reference itself, so changes a
         * caller makes to the returned list are seen by this object.
         */
        public List<TextInfoBean> getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(List<TextInfoBean> courseInfo) {
            this.courseInfo = courseInfo;
        }

        /**
         * Static, so it can be created without a DataBean instance; its three string fields take
         * any value with no validation.
         */
        public static class TextInfoBean implements Serializable{

            private String t_price;
            private String t_count;
            private String tname;

            public String getT_price() {
                return t_price;
            }

            public String getT_count() {
                return t_count;
            }

            public String getTname() {
                return tname;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public void setT_count(String t_count) {
                this.t_count = t_count;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }
        }
    }
}
