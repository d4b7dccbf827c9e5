/*
 * Holds a response made of a status string, a message string and a list of id and name pairs, each
 * field reached only through its own getter and setter.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ClassTypeInfo {

    private String mes;
    /**
     * status is a String here, not an int as in the other response types, so it must be compared
     * with equals rather than ==.
     */
    private String status;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMes() {
        return mes;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * No toString is declared, so printing a DataBean shows only the default text of class
         * name and hash.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
