/*
 * Holds a three-field response that xUtils builds through JsonResponseParser: Data is a single
 * String rather than a list, and StatusCode is an int that reads 0 if never set.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser= JsonResponseParser.class)
public class PayByBalanceInfo {

    private String Data;
    private int StatusCode;
    private String Info;

    public String getData() {
        return Data;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getInfo() {
        return Info;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }


}
