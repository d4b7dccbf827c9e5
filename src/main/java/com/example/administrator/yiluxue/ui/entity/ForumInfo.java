/*
 * Describes a reply holding a list of entries, each pairing one post with typed attachment,
 * comment and picture lists, where comments hold replies and replies hold one further level of
 * child replies. Unlike the other entities shown, it carries no @HttpResponse annotation, so this
 * class does not name JsonResponseParser as its converter. All nested classes are plain holders
 * whose getters return the stored reference and whose setters assign without checks, so every list
 * and object field is null until something sets it.
 */
package com.example.administrator.yiluxue.ui.entity;

import java.util.List;

public class ForumInfo {
    /**
     * data stays null until setData runs, and getData hands back that same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status and the paging counts are int here, so unset ones default to 0, whereas
     * ForumDetailInfo keeps the same names as String.
     */
    private int status;
    private int recordCount;
    private int pageSize;
    private int currentPage;
    private String mes;
    private int totalPage;

    /**
     * DataBean follows the entry shape of ForumDetailInfo but types attachmentList as
     * List<AttachmentListBean> instead of List<?>, so attachments are read through getAttachment()
     * without casts.
     */
    public static class DataBean {
        private PostListBean postList;
        private List<AttachmentListBean> attachmentList;
        private List<CommentListBean> commentList;
        private List<PicListBean> picList;

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<AttachmentListBean> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }


        public PostListBean getPostList() {
            return postList;
        }

        public void setPostList(PostListBean postList) {
            this.postList = postList;
        }

        /**
         * PostListBean keeps all ten values as String, so commentcount must be parsed before any
         * arithmetic, and unset fields read as null.
         */
        public static class PostListBean {
            private String ctime;
            private String statusname;
            private String commentcount;
            //id
            private String id;
            private String content;
            private String uid;
            private String headpic;
            private String status;
            private String username;
            private String name;

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getStatusname() {
                return statusname;
            }

            public void setStatusname(String statusname) {
                this.statusname = statusname;
            }

            public String getCommentcount() {
                return commentcount;
            }

            public void setCommentcount(String commentcount) {
                this.commentcount = commentcount;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * CommentListBean has no uid field, unlike the comment bean in ForumDetailInfo; its
         * replyList is null until set.
         */
        public static class CommentListBean {


            private String content;
            private String ctime;
            private String headpic;
            private String id;
            private String name;
            private List<ReplyListBean> replyList;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            /**
             * ReplyListBean holds only content, replyer and childs, and childs is typed, giving a
             * third nesting level: comment, reply, child.
             */
            public static class ReplyListBean {
                private String content;
                private String replyer;
                private List<ChildsBean> childs;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getReplyer() {
                    return replyer;
                }

                public void setReplyer(String replyer) {
                    this.replyer = replyer;
                }

                public List<ChildsBean> getChilds() {
                    return childs;
                }

                public void setChilds(List<ChildsBean> childs) {
                    this.childs = childs;
                }

                /**
                 * ChildsBean has no list of its own, so nesting stops here; a reply to a child has
                 * no field to live in within this model.
                 */
                public static class ChildsBean {

                    private String content;
                    private String replyer;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getReplyer() {
                        return replyer;
                    }

                    public void setReplyer(String replyer) {
                        this.replyer = replyer;
                    }
                }
            }
        }

        public static class PicListBean {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * AttachmentListBean wraps one attachment string per element, in the same way PicListBean
         * wraps one pic.
         */
        public static class AttachmentListBean {
            private String attachment;

            public String getAttachment() {
                return attachment;
            }

            public void setAttachment(String attachment) {
                this.attachment = attachment;
            }
        }
    }

}
