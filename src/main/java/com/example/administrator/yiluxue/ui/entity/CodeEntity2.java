/*
 * Holds a response of four String fields and renders them back as JSON-style text in toString.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CodeEntity2 {

    private String Code;
    private String Data;
    private String Detail;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public String getData() {
        return Data;
    }

    public String getDetail() {
        return Detail;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    @Override
    public String toString() {
        // Builds the text in the order Code, Msg, Detail, Data and copies each value between
        // double quotes as it is, without escaping. With Code "0", Msg "ok", Detail null and Data
        // "x" it yields {"Code": "0", "Msg": "ok", "Detail": "null", "Data": "x"}.
        return "{" +
                "\"Code\": \"" + Code + '\"' +
                ", \"Msg\": \"" + Msg + '\"' +
                ", \"Detail\": \"" + Detail + '\"' +
                ", \"Data\": \"" + Data + '\"' +
                '}';
    }
}
