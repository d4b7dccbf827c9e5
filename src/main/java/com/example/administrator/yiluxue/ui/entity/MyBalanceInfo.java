/*
 * Holds a parsed response with an info string, an int status code and Data as a single String,
 * built through JsonResponseParser.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MyBalanceInfo {

    /**
     * Unlike the list-valued Data in the other responses, this Data is a String; callers get text
     * and must convert it themselves if they need another type.
     */
    private String Data;
    private String Info;
    private int StatusCode;

    public String getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
