/*
 * Holds a three-field string reply, dlGuid, mes and status. The xUtils HttpResponse annotation
 * names JsonResponseParser to build this type from the response body.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 存储UserGuid相关信息
 *
 */
@HttpResponse(
        parser = JsonResponseParser.class
)
public class UserGuidInfor {
    /**
     * The same name is used as a preference key that BaseFragment reads in onCreate.
     */
    private String dlGuid;
    private String mes;
    private String status;

    public String getDlGuid() {
        return dlGuid;
    }

    public String getMes() {
        return mes;
    }

    public String getStatus() {
        return status;
    }

    public void setDlGuid(String dlGuid) {
        this.dlGuid = dlGuid;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
