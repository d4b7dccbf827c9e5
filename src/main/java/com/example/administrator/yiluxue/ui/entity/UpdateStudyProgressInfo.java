/*
 * Carries a server reply as four string fields, Code, Msg, Detail and Data, with plain getters and
 * setters. The xUtils HttpResponse annotation names JsonResponseParser as the parser that turns
 * the response body into this type.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(
        parser = JsonResponseParser.class
)
public class UpdateStudyProgressInfo {
    private String Code;
    private String Data;
    private String Detail;
    private String Msg;

    public String getCode() {
        return this.Code;
    }

    public String getData() {
        return this.Data;
    }

    public String getDetail() {
        return this.Detail;
    }

    public String getMsg() {
        return this.Msg;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setData(String data) {
        this.Data = data;
    }

    public void setDetail(String detail) {
        this.Detail = detail;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * Joins the fields into a JSON-shaped string in the order Code, Msg, Detail, Data. Values are
     * inserted as they are, so a null field prints as "null" inside quotes.
     */
    public String toString() {
        return "{\"UpdateStudyProgressInfo\": {\"Code\": \"" + this.Code + "\", \"Msg\": \"" + this.Msg + "\", \"Detail\": \"" + this.Detail + "\", \"Data\": \"" + this.Data + "\"}" + "}";
    }
}
