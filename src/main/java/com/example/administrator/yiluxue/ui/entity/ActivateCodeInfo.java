/*
 * Response model for an activation code request: a message, a status and a list of entries, each
 * with its own message, spanids and type, all held as strings. xUtils' HttpResponse annotation
 * names JsonResponseParser to build it from a response body.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 激活码
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ActivateCodeInfo {

    private String mes;
    private String status;
    /**
     * Stays null unless setData is called.
     */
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

    /**
     * One entry of data; plain mutable fields with no checks.
     */
    public static class DataBean {
        private String mes;
        private String spanids;
        private String type;

        public String getMes() {
            return mes;
        }

        public String getSpanids() {
            return spanids;
        }

        public String getType() {
            return type;
        }

        public void setMes(String mes) {
            this.mes = mes;
        }

        public void setSpanids(String spanids) {
            this.spanids = spanids;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
