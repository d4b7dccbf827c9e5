/*
 * Holds one page of a list reply: paging counts, status and mes strings, and a list of DataBean
 * records. Each record describes one entry with contact, mailing and amount values. xUtils builds
 * instances through JsonResponseParser, as named by @HttpResponse. The class stores each value as
 * given and derives nothing.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Tells xUtils which parser converts a response into this type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InVoiceListInfo {

    /**
     * The four paging counts are stored independently. Nothing here checks that they agree with
     * each other or with the size of data, and each stays 0 if it is never set.
     */
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private int recordCount;
    private String status;
    private String mes;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<DataBean> data;


    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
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

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be instantiated on its own, one for each list element.
     */
    public static class DataBean {

        private String uid;
        private String content;
        private String details;
        private String typename;
        private String statusname;
        /**
         * type and status sit beside typename and statusname as separate strings. The class does
         * not link a code to its name, so setting one leaves the other unchanged.
         */
        private String type;
        private String status;
        private String number;
        private String linkphone;
        private String receiver;
        private String address;
        private String mailmethod;
        private String remark;
        private String title;
        private String pic;
        /**
         * Stored as a double, so decimal money values are binary approximations. Adding 0.1 and
         * 0.2 gives 0.30000000000000004, which matters if amounts are summed or compared for
         * equality.
         */
        private double amount;
        /**
         * Typed Object, unlike the String name field, so callers must check the runtime type
         * before use.
         */
        private Object creatername;
        /**
         * Primitive, so a record without an id reads as 0.
         */
        private int id;
        /**
         * ctime and dealtime are raw strings; no date parsing happens here.
         */
        private String ctime;
        private String name;
        /**
         * uid and oid are strings while id is an int, so these identifiers cannot be compared
         * directly without conversion.
         */
        private String oid;
        private String dealtime;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMailmethod() {
            return mailmethod;
        }

        public void setMailmethod(String mailmethod) {
            this.mailmethod = mailmethod;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public Object getCreatername() {
            return creatername;
        }

        public void setCreatername(Object creatername) {
            this.creatername = creatername;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getDealtime() {
            return dealtime;
        }

        public void setDealtime(String dealtime) {
            this.dealtime = dealtime;
        }
    }
}
