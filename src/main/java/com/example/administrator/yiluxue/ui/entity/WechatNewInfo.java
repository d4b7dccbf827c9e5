/*
 * Holds the server's reply to creating a payment order: a success flag, an error text and a nested
 * WxData object with the signed fields that a mobile payment request needs. JsonResponseParser
 * fills it through the @HttpResponse annotation. The field names keep the capitalised JSON keys,
 * which is why the boolean getter reads isIsSuccess. WxDataBean carries the payment values, and
 * its package key is mapped onto a renamed field with Gson's SerializedName.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;
import com.google.gson.annotations.SerializedName;

import org.xutils.http.annotation.HttpResponse;

/**
 * 微信支付下单返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WechatNewInfo {

    /**
     * IsSuccess : true
     * ErrorMessage : null
     * Data : null
     * WxData : {"appid":"...","partnerid":"...","prepayid":"...","noncestr":"...","timestamp":"...","package":"Sign=WXPay","sign":"..."}
     */

    private boolean IsSuccess;
    /**
     * Holds the failure reason when IsSuccess is false; the sample shows it null on success.
     */
    private String ErrorMessage;
    /**
     * Data is kept as a raw string; in the sample it is null, and the payment fields arrive in
     * WxData instead.
     */
    private String Data;
    private WxDataBean WxData;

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

    public WxDataBean getWxData() {
        return WxData;
    }

    public void setWxData(WxDataBean WxData) {
        this.WxData = WxData;
    }

    public static class WxDataBean {
        /**
         * appid : 应用id
         * partnerid : 商户号
         * prepayid : 预支付交易会话id
         * noncestr : 随机串
         * timestamp : 时间戳
         * package : 扩展字段
         * sign : 签名
         */

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays a string, so it is passed on exactly as the server formatted it.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation binds the
         * JSON key package to it when Gson does the parsing; without the annotation, that key
         * would not match the field name.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        @Override
        public String toString() {
            // Prints all seven fields in declaration order, including prepayid and sign.
            return "WxDataBean{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
