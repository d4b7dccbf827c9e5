/*
 * Response model for a payment request: a success flag, an error message, an order string in Data
 * and an untyped WxData. JsonResponseParser builds it through xUtils' HttpResponse annotation, and
 * toString prints all four fields.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AliPayNewInfo {

    /**
     * IsSuccess : true
     * ErrorMessage : null
     * Data : app_id=<app_id>&biz_content=...&method=alipay.trade.app.pay&sign_type=RSA&version=1.0&sign=<sign>
     * WxData : null
     */

    private boolean IsSuccess;
    private String ErrorMessage;
    /**
     * As in the sample above, this is the whole key=value&... parameter string, signature
     * included, kept as one string.
     */
    private String Data;
    /**
     * Declared as Object because the sample shows only null, so callers must cast it.
     */
    private Object WxData;

    /**
     * Accessor for IsSuccess; the doubled "Is" comes from the field name.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public Object getWxData() {
        return WxData;
    }

    public void setWxData(Object WxData) {
        this.WxData = WxData;
    }

    @Override
    public String toString() {
        return "AliPayNewInfo{" +
                "IsSuccess=" + IsSuccess +
                ", ErrorMessage=" + ErrorMessage +
                ", Data='" + Data + '\'' +
                ", WxData=" + WxData +
                '}';
    }
}
