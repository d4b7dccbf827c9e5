/*
 * Response bean for the list of pay-on-my-behalf requests from other users. The xUtils annotation
 * has JsonResponseParser turn the response into a status, a message and the request entries.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 代付申请列表（别人向我申请代付）
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DaifuListInfo {

    /**
     * status : 0
     * mes : 代付列表
     * data : [{"username":"张三","ordercode":"20180905095250","total":"100.00"}]
     */

    private String status;
    private String mes;
    private List<DataBean> data;

    /**
     * The status is a String, so it must be compared as text such as "0", not as a number.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable lets an entry be put into an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        /**
         * username : 申请人
         * ordercode : 订单号
         * total : 订单金额
         */

        private String username;
        private String ordercode;
        /**
         * The amount stays as the server's text, such as "100.00", and must be parsed before any
         * arithmetic.
         */
        private String total;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
