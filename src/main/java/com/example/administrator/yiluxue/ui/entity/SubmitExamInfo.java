/*
 * Holds one response's status code, info message and Data, which here is a single string rather
 * than a list, and is bound to JsonResponseParser through the xUtils @HttpResponse annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The compiler warns wherever this class is used outside deprecated code; the annotation does not
 * alter how the class behaves.
 */
@Deprecated
@HttpResponse(parser = JsonResponseParser.class)
public class SubmitExamInfo {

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

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }
}
