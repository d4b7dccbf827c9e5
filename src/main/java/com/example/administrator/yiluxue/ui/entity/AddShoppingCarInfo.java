/*
 * Response model for adding an item to the shopping cart. It holds only a message string and a
 * status string, which JsonResponseParser fills through xUtils' HttpResponse annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 添加购物车
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AddShoppingCarInfo {
    private String mes;
    private String status;

    public String getMes() {
        return mes;
    }

    public String getStatus() {
        return status;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
