/*
 * Carries one page of a post list: String status and message, int paging values, and a list of
 * entries, each a flat post summary with its picture and attachment lists. @HttpResponse binds it
 * to JsonResponseParser for xUtils requests that expect this type. The entry and picture classes
 * implement Serializable while the outer page class does not, so single entries can go through
 * Java serialization on their own but a whole page cannot.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ForumListInfo {

    private String status;
    private String mes;
    /**
     * Paging values are int, so a reply that sets none of them reads back totalPage 0 and
     * currentPage 0.
     */
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private int recordCount;
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMes() {
        return mes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * DataBean implements Serializable without a serialVersionUID, so the JVM derives one from the
     * class shape; adding, removing or retyping a field changes it, and entries serialized before
     * then fail to read back with InvalidClassException.
     */
    public static class DataBean implements Serializable{

        private String ctime;
        /**
         * Counts such as attachmentcount, commentcount and pageview are Strings; parse them before
         * comparing, since as text "10" sorts before "9".
         */
        private String attachmentcount;
        private String commentcount;
        private String id;
        private String plate;
        private String headpic;
        private String content;
        private String username;
        private String pageview;
        private String name;
        /**
         * List<?> places no limit on element type, yet serializing an entry needs the list and
         * each of its elements to be Serializable; a non-serializable element makes writing throw
         * NotSerializableException.
         */
        private List<?> attachmentList;
        private List<PicListBean> picList;

        public List<?> getAttachmentList() {
            return attachmentList;
        }

        public String getAttachmentcount() {
            return attachmentcount;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPageview() {
            return pageview;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public String getPlate() {
            return plate;
        }

        public String getUsername() {
            return username;
        }

        public void setAttachmentList(List<?> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setAttachmentcount(String attachmentcount) {
            this.attachmentcount = attachmentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPageview(String pageview) {
            this.pageview = pageview;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * PicListBean has to stay Serializable because picList is a field of the Serializable
         * DataBean; otherwise serializing an entry with a non-empty picList would throw
         * NotSerializableException.
         */
        public static class PicListBean implements Serializable{

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
