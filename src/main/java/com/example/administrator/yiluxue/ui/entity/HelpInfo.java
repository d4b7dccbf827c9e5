/*
 * Holds one page of the help list returned by the server. The xUtils @HttpResponse annotation has
 * JsonResponseParser turn the response body into this object, filling each field whose name
 * matches a JSON key. The outer object carries the status, the message and the paging counters,
 * and data holds the entries, each a title with an HTML body.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 帮助列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class HelpInfo {

    /**
     * status : 0
     * mes : 帮助列表
     * currentPage : 1
     * totalPage : 1
     * data : [{"title":"如何选课","content":"<p>...</p>"}]
     */

    private String status;
    private String mes;
    /**
     * These are paging counters taken straight from the response, and nothing here checks that
     * currentPage stays within totalPage.
     */
    private int currentPage;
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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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

    /**
     * This is one help entry; content is HTML markup rather than plain text, so it has to be
     * rendered or stripped before display.
     */
    public static class DataBean {
        /**
         * title : 标题
         * content : 内容（html）
         */

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
