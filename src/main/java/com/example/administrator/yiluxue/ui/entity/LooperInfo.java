/*
 * Carries the banner list response, which JsonResponseParser fills from JSON through the
 * @HttpResponse annotation; status and mes describe the result and data lists the banners.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 轮播图
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LooperInfo {

    /**
     * status : 0
     * mes : 轮播图列表
     * data : [{"pic":"upload/banner1.jpg"}]
     */

    private String status;
    private String mes;
    private List<DataBean> data;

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
     * This is one banner; pic holds a path relative to the server rather than a full URL, so a
     * host must be put in front of it before loading.
     */
    public static class DataBean {
        /**
         * pic : 图片相对路径
         */

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
