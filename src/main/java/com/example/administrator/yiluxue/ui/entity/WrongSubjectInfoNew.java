/*
 * Models a reply whose envelope holds string Code, Msg and Detail fields plus a list of question
 * DataBean records. Each record has an id, type, correctness flag, title, question code, the given
 * answer, the correct answer and a list of AnswerListBean options. The xUtils HttpResponse
 * annotation names JsonResponseParser to build the object from the response body. Unlike
 * WrongSubjectInfo, the status is a String rather than an int, and each question carries its
 * correct answer as a field.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(
        parser = JsonResponseParser.class
)
public class WrongSubjectInfoNew {
    /**
     * Code is a String, so status checks must compare strings, not ints.
     */
    private String Code;
    /**
     * Null until setData is called; callers must handle null as well as an empty list.
     */
    private List<DataBean> Data;
    private String Detail;
    private String Msg;

    public String getCode() {
        return this.Code;
    }

    public List<DataBean> getData() {
        return this.Data;
    }

    public String getDetail() {
        return this.Detail;
    }

    public String getMsg() {
        return this.Msg;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setData(List<DataBean> data) {
        this.Data = data;
    }

    public void setDetail(String detail) {
        this.Detail = detail;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * One question record. It has no creator or state fields, only what identifies the question
     * and describes its answer.
     */
    public static class DataBean {
        private List<AnswerListBean> answerList;
        private int i_id;
        /**
         * A primitive int that reads 0 until set, so a missing value looks the same as a reply
         * that sent 0.
         */
        private int i_iscorrect;
        private int i_type;
        private String s_answers;
        /**
         * Kept as a separate plain string beside s_answers; nothing in this class compares the
         * two, so matching an answer is left to callers or to i_iscorrect.
         */
        private String s_correctanswer;
        private String s_questionCode;
        private String s_title;

        public List<AnswerListBean> getAnswerList() {
            return this.answerList;
        }

        public int getI_id() {
            return this.i_id;
        }

        public int getI_iscorrect() {
            return this.i_iscorrect;
        }

        public int getI_type() {
            return this.i_type;
        }

        public String getS_answers() {
            return this.s_answers;
        }

        public String getS_correctanswer() {
            return this.s_correctanswer;
        }

        public String getS_questionCode() {
            return this.s_questionCode;
        }

        public String getS_title() {
            return this.s_title;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_iscorrect(int i_iscorrect) {
            this.i_iscorrect = i_iscorrect;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
        }

        public void setS_answers(String s_answers) {
            this.s_answers = s_answers;
        }

        public void setS_correctanswer(String s_correctanswer) {
            this.s_correctanswer = s_correctanswer;
        }

        public void setS_questionCode(String s_questionCode) {
            this.s_questionCode = s_questionCode;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        /**
         * An option record. Because the class is static it holds no reference to its enclosing
         * DataBean; it carries its own s_questionCode string instead.
         */
        public static class AnswerListBean {
            private int i_id;
            private String s_answers;
            private String s_answersCode;
            private String s_questionCode;

            public int getI_id() {
                return this.i_id;
            }

            public String getS_answers() {
                return this.s_answers;
            }

            public String getS_answersCode() {
                return this.s_answersCode;
            }

            public String getS_questionCode() {
                return this.s_questionCode;
            }

            public void setI_id(int i_id) {
                this.i_id = i_id;
            }

            public void setS_answers(String s_answers) {
                this.s_answers = s_answers;
            }

            public void setS_answersCode(String s_answersCode) {
                this.s_answersCode = s_answersCode;
            }

            public void setS_questionCode(String s_questionCode) {
                this.s_questionCode = s_questionCode;
            }
        }
    }
}
