/*
 * Carries one page of the message list response, which JsonResponseParser fills from JSON through
 * the @HttpResponse annotation; totalPage gives the page count and data holds the messages.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消息列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MessageInfo {

    /**
     * status : 0
     * mes : 消息列表
     * totalPage : 1
     * data : [{"name":"系统通知","ctime":"2018-09-05 09:52:50","description":"..."}]
     */

    private String status;
    private String mes;
    /**
     * Unlike the help list, this response has no currentPage, so the page being shown has to be
     * tracked outside this object.
     */
    private int totalPage;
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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * name : 消息标题
         * ctime : 时间
         * description : 内容
         */

        private String name;
        /**
         * ctime arrives as an already formatted date-time string, not a numeric timestamp, so it
         * is shown as is rather than passed through DateUtils.formatTime.
         */
        private String ctime;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
