/*
 * Holds a response with a status string, a message and a list of records, each with an int id and
 * name, mobile and idnumber strings. The @HttpResponse annotation has xUtils use
 * JsonResponseParser to build it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class DaiFuInfo {

    /**
     * status is a String, so checks against a code need equals rather than ==.
     */
    private String status;
    private String mes;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMes() {
        return mes;
    }

    /**
     * Returns the stored list itself. It is null when unset, so check for null as well as for an
     * empty list before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String mobile;
        private String idnumber;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }
    }
}
