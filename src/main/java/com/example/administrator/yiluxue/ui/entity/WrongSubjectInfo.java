/*
 * Models a reply that lists question records. An envelope with an int StatusCode and Info text
 * wraps a list of DataBean; each record carries ids, type, state, score, title, code, creator
 * details, a remark and its own list of AnswerListBean options. The xUtils HttpResponse annotation
 * names JsonResponseParser for building it from the response body. WrongSubjectInfoNew in the same
 * package holds a smaller question and option shape under a string Code/Msg/Detail envelope.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Deprecation only makes the compiler warn where this type is used; the class still parses and
 * stores values as before.
 */
@Deprecated
@HttpResponse(
        parser = JsonResponseParser.class
)
public class WrongSubjectInfo {
    /**
     * Null until set, so code that iterates it must handle null as well as an empty list.
     */
    private List<DataBean> Data;
    private String Info;
    /**
     * Defaults to 0 when never set, because it is a primitive int.
     */
    private int StatusCode;

    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * One question record. Each setter assigns its argument straight to the field, with no
     * conversion or range check; the capitalised parameter names do not change this.
     */
    public static class DataBean {
        private int d_score;
        private int i_SpecialtyId;
        private int i_createId;
        private int i_id;
        private int i_state;
        private int i_type;
        private String s_answers;
        private String s_code;
        private String s_createName;
        private String s_createTime;
        /**
         * Typed Object, so whatever value the parser places here (text, number or nested object)
         * is kept without a fixed type, and callers must check its type before casting.
         */
        private Object s_remark;
        private String s_title;
        /**
         * This question's option list; it is null until setAnswerList is called.
         */
        private List<AnswerListBean> answerList;

        public int getD_score() {
            return d_score;
        }

        public int getI_SpecialtyId() {
            return i_SpecialtyId;
        }

        public int getI_createId() {
            return i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_state() {
            return i_state;
        }

        public int getI_type() {
            return i_type;
        }

        public String getS_answers() {
            return s_answers;
        }

        public String getS_code() {
            return s_code;
        }

        public String getS_createName() {
            return s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public Object getS_remark() {
            return s_remark;
        }

        public String getS_title() {
            return s_title;
        }

        /**
         * The score is held as an int, so no fractional part can be stored here.
         */
        public void setD_score(int D_Score) {
            this.d_score = D_Score;
        }

        public void setI_SpecialtyId(int I_SpecialtyId) {
            this.i_SpecialtyId = I_SpecialtyId;
        }

        public void setI_createId(int I_createId) {
            this.i_createId = I_createId;
        }

        public void setI_id(int I_id) {
            this.i_id = I_id;
        }

        public void setI_state(int I_state) {
            this.i_state = I_state;
        }

        public void setI_type(int I_type) {
            this.i_type = I_type;
        }

        public void setS_answers(String S_answers) {
            this.s_answers = S_answers;
        }

        public void setS_code(String S_code) {
            this.s_code = S_code;
        }

        public void setS_createName(String S_createName) {
            this.s_createName = S_createName;
        }

        public void setS_createTime(String S_createTime) {
            this.s_createTime = S_createTime;
        }

        public void setS_remark(Object S_remark) {
            this.s_remark = S_remark;
        }

        public void setS_title(String S_title) {
            this.s_title = S_title;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> AnswerList) {
            this.answerList = AnswerList;
        }

        /**
         * One option record. It repeats the creator, state and remark fields of DataBean and adds
         * i_qid and i_iscorrect, both plain ints that default to 0 and are never checked.
         */
        public static class AnswerListBean {
            private int i_createId;
            private int i_id;
            private int i_iscorrect;
            private int i_qid;
            private int i_state;
            private String s_answers;
            private String s_createName;
            private String s_createTime;
            /**
             * Also typed Object, with the same casting rule as the remark on DataBean.
             */
            private Object s_remark;

            public int getI_createId() {
                return i_createId;
            }

            public int getI_id() {
                return i_id;
            }

            public int getI_iscorrect() {
                return i_iscorrect;
            }

            public int getI_qid() {
                return i_qid;
            }

            public int getI_state() {
                return i_state;
            }

            public String getS_answers() {
                return s_answers;
            }

            public String getS_createName() {
                return s_createName;
            }

            public String getS_createTime() {
                return s_createTime;
            }

            public Object getS_remark() {
                return s_remark;
            }

            public void setI_createId(int I_createId) {
                this.i_createId = I_createId;
            }

            public void setI_id(int I_id) {
                this.i_id = I_id;
            }

            public void setI_iscorrect(int I_iscorrect) {
                this.i_iscorrect = I_iscorrect;
            }

            public void setI_qid(int I_qid) {
                this.i_qid = I_qid;
            }

            public void setI_state(int I_state) {
                this.i_state = I_state;
            }

            public void setS_answers(String S_answers) {
                this.s_answers = S_answers;
            }

            public void setS_createName(String S_createName) {
                this.s_createName = S_createName;
            }

            public void setS_createTime(String S_createTime) {
                this.s_createTime = S_createTime;
            }

            public void setS_remark(Object S_remark) {
                this.s_remark = S_remark;
            }
        }
    }
}
