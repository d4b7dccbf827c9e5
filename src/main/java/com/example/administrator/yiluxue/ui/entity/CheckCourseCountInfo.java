/*
 * Response model for a purchase status query: an integer Data, a Code and a Msg, plus a Detail
 * string the sample does not show. JsonResponseParser fills it through xUtils' HttpResponse
 * annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 购买状态
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckCourseCountInfo {
    /**
     * Data : 1
     * Code : 0000
     * Msg : 添加成功
     */

    private int Data;
    /**
     * Held as a string, so codes such as 0000 keep their leading zeros.
     */
    private String Code;
    private String Msg;
    /**
     * Stays null when the response has no Detail.
     */
    private String Detail;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
        this.Data = Data;
    }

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
}
