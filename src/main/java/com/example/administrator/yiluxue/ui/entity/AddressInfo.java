/*
 * Holds the shipping-address list response, which xUtils parses with JsonResponseParser into a
 * status string, a message and a list of address entries. This class does no decoding of the phone
 * or address fields; it only stores what the parser sets.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 收货地址列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AddressInfo {

    /**
     * status : 0
     * mes : 收货地址列表
     * data : [{"id":1,"name":"张三","phoneNum":"(DES加密)","address":"(DES加密)"}]
     */

    private String status;
    /**
     * Message text from the server that accompanies the status.
     */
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
     * Serializable lets one address entry be put into an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 1
         * name : 张三
         * phoneNum : 加密后的手机号
         * address : 加密后的地址
         */

        private int id;
        private String name;
        private String phoneNum;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
