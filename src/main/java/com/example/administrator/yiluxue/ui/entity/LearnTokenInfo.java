/*
 * Holds a reply with four string fields, Code, Msg, Detail and Data, which xUtils builds through
 * JsonResponseParser. Its toString renders the four fields as JSON-shaped text.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LearnTokenInfo {

    private String Code;
    private String Msg;
    private String Detail;
    private String Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // Values are concatenated inside quotes without escaping. A null Code prints as "Code":
        // "null", and a double quote inside a value is copied as is.
        return "{" +
                "\"Code\": \"" + Code + "\"" +
                ", \"Msg\": \"" + Msg + "\"" +
                ", \"Detail\": \"" + Detail + "\"" +
                ", \"Data\": \"" + Data + "\"" +
                '}';
    }
}
