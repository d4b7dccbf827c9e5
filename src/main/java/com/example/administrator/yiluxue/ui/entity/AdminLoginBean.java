/*
 * Plain holder for a login response whose Data carries a token, together with a message and an
 * integer status code; it has no HttpResponse annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

public class AdminLoginBean {

    /**
     * Data : <token>
     * Info : 登录成功
     * StatusCode : 200
     */

    private String Data;
    private String Info;
    private int StatusCode;

    /**
     * The accessors for Data are named getDatas and setDatas, not getData and setData.
     */
    public String getDatas() {
        return Data;
    }

    public void setDatas(String Data) {
        this.Data = Data;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }
}
