/*
 * Response model for claiming test questions in one step, with Data, Info and StatusCode all held
 * as strings and filled by JsonResponseParser through xUtils' HttpResponse annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 一键领取测试题实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AddTestNumInfo {
    private String Data;
    private String Info;
    /**
     * A string here, unlike the int StatusCode in other models, so compare it as text.
     */
    private String StatusCode;

    public String getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
