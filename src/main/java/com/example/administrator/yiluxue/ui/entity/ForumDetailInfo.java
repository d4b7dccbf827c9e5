/*
 * Models a paged reply in which each entry bundles one post with its comment list, picture list
 * and attachment list, and each comment carries its own list of replies. The status, message and
 * paging values are all kept as String, so any numeric use needs parsing by the caller. The
 * @HttpResponse annotation names JsonResponseParser as the converter xUtils applies when a request
 * expects this type. Every class is a plain holder whose getters return the stored reference and
 * whose setters assign without checks; lists stay null until set, so callers must null-check
 * before iterating.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ForumDetailInfo {

    /**
     * status and mes are Strings, so compare them with equals rather than ==, which tests object
     * identity and can fail for equal text.
     */
    private String status;
    private String mes;
    /**
     * The four paging values are Strings, while ForumListInfo holds the same names as int;
     * comparing currentPage with totalPage needs Integer.parseInt on both, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String totalPage;
    private String currentPage;
    private String pageSize;
    private String recordCount;
    /**
     * data stays null until setData runs; getData returns the stored list itself, so changes a
     * caller makes to it are seen through this object too.
     */
    private List<DataBean> data;

    public String getCurrentPage() {
        return currentPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMes() {
        return mes;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * DataBean holds a single PostListBean under postList, not a list, next to three lists that
     * belong to that post.
     */
    public static class DataBean {

        private PostListBean postList;
        /**
         * attachmentList is typed List<?>, so its elements come back as Object and must be cast;
         * nothing here fixes their type.
         */
        private List<?> attachmentList;
        private List<CommentListBean> commentList;
        private List<PicListBean> picList;

        public List<?> getAttachmentList() {
            return attachmentList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public PostListBean getPostList() {
            return postList;
        }

        public void setAttachmentList(List<?> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public void setPostList(PostListBean postList) {
            this.postList = postList;
        }

        /**
         * PostListBean keeps every value, commentcount included, as String; showing a count as a
         * number needs parsing, and an unset value is null rather than 0.
         */
        public static class PostListBean {

            private String commentcount;
            private String content;
            private String ctime;
            private String headpic;
            private String id;
            private String name;
            private String status;
            private String statusname;
            private String uid;
            private String username;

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

            public String getStatus() {
                return status;
            }

            public String getStatusname() {
                return statusname;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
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

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusname(String statusname) {
                this.statusname = statusname;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * CommentListBean nests a replyList, giving two levels below an entry, comment then reply;
         * code walking the tree needs a null check at each level.
         */
        public static class CommentListBean {

            private String content;
            private String ctime;
            private String headpic;
            private String id;
            private String name;
            private String uid;
            private List<ReplyListBean> replyList;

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

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public String getUid() {
                return uid;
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

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * ReplyListBean uses a replyer field where comments and posts use name, and its childs
             * list is typed List<?>, so deeper replies are untyped here and need casts.
             */
            public static class ReplyListBean {

                private String content;
                private String ctime;
                private String headpic;
                private String id;
                private String replyer;
                private String uid;
                private List<?> childs;

                public List<?> getChilds() {
                    return childs;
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

                public String getReplyer() {
                    return replyer;
                }

                public String getUid() {
                    return uid;
                }

                public void setChilds(List<?> childs) {
                    this.childs = childs;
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

                public void setReplyer(String replyer) {
                    this.replyer = replyer;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }
        }

        /**
         * PicListBean wraps one pic string per element, so a picList of size 3 holds three
         * separate PicListBean objects, each read through getPic().
         */
        public static class PicListBean {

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
