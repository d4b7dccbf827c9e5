/*
 * Models a deprecated test-question response. xUtils passes the body through JsonResponseParser
 * into an Info message, a StatusCode and three lists of ListBean questions. Each ListBean holds
 * one question's metadata and an answerList of AnswerListBean options. Each option carries, beside
 * its server fields, an s_correct string and an isCheck flag, so a screen can record which option
 * was ticked on the same objects it shows. The two nested bean types are Serializable, so a
 * question list can be handed on whole; the outer wrapper is not.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Deprecated makes the compiler warn wherever this class is still used, while the HttpResponse
 * annotation keeps it bound to JsonResponseParser.
 */
@Deprecated
@HttpResponse(parser = JsonResponseParser.class)
public class TestListInfo
{

    private String Info;
    private int StatusCode;
    /**
     * checkSingle, judgeSingle and listSingle share the ListBean type, so nothing inside a
     * question says which list it came from. The getters return the fields unchanged and never
     * substitute an empty list, so callers must handle null for any list the parser did not set.
     */
    private List<ListBean> checkSingle;
    private List<ListBean> judgeSingle;
    private List<ListBean> listSingle;

    public List<ListBean> getCheckSingle () { return checkSingle; }

    public String getInfo () { return Info; }

    public List<ListBean> getJudgeSingle () { return judgeSingle; }

    public List<ListBean> getListSingle () { return listSingle; }

    public int getStatusCode () { return StatusCode; }

    public void setCheckSingle (List<ListBean> checkSingle) { this.checkSingle = checkSingle; }

    public void setInfo (String Info) { this.Info = Info; }

    public void setJudgeSingle (List<ListBean> judgeSingle) { this.judgeSingle = judgeSingle; }

    public void setListSingle (List<ListBean> listSingle) { this.listSingle = listSingle; }

    public void setStatusCode (int StatusCode) { this.StatusCode = StatusCode; }

    @Override
    public String toString () {
        // Each list is printed through List.toString, which calls ListBean.toString for every
        // element and AnswerListBean.toString below it, so a single call dumps every question and
        // every option.
        return "TestListInfo{" +
                "Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                ", checkSingle=" + checkSingle +
                ", judgeSingle=" + judgeSingle +
                ", listSingle=" + listSingle +
                '}';
    }

    /**
     * One question: the i_ fields hold ints, the s_ fields text, and d_score is an int, so
     * fractional scores cannot be held. answerList holds this question's options.
     */
    public static class ListBean implements Serializable
	{
        private int d_score;
        private int i_SpecialtyId;
        private int i_createId;
        private int i_id;
        private int i_state;
        private int i_type;
        /**
         * s_answers and s_remark are typed Object rather than String, so callers get whatever
         * value the parser bound and must check its type before casting.
         */
        private Object s_answers;
        private String s_code;
        private String s_createName;
        private String s_createTime;
        private Object s_remark;
        private String s_title;
        private List<AnswerListBean> answerList;

        public List<AnswerListBean> getAnswerList () { return answerList; }

        public int getD_score () { return d_score; }

        public int getI_SpecialtyId () { return i_SpecialtyId; }

        public int getI_createId () { return i_createId; }

        public int getI_id () { return i_id; }

        public int getI_state () { return i_state; }

        public int getI_type () { return i_type; }

        public Object getS_answers () { return s_answers; }

        public String getS_code () { return s_code; }

        public String getS_createName () { return s_createName; }

        public String getS_createTime () { return s_createTime; }

        public Object getS_remark () { return s_remark; }

        public String getS_title () { return s_title; }

        public void setAnswerList (List<AnswerListBean> answerList) { this.answerList = answerList; }

        public void setD_score (int d_score) { this.d_score = d_score; }

        public void setI_SpecialtyId (int i_SpecialtyId) { this.i_SpecialtyId = i_SpecialtyId; }

        public void setI_createId (int i_createId) { this.i_createId = i_createId; }

        public void setI_id (int i_id) { this.i_id = i_id; }

        public void setI_state (int i_state) { this.i_state = i_state; }

        public void setI_type (int i_type) { this.i_type = i_type; }

        public void setS_answers (Object s_answers) { this.s_answers = s_answers; }

        public void setS_code (String s_code) { this.s_code = s_code; }

        public void setS_createName (String s_createName) { this.s_createName = s_createName; }

        public void setS_createTime (String s_createTime) { this.s_createTime = s_createTime; }

        public void setS_remark (Object s_remark) { this.s_remark = s_remark; }

        public void setS_title (String s_title) { this.s_title = s_title; }

        @Override
        public String toString () {
            // The Object fields s_answers and s_remark and the answerList are printed without
            // quotes, while the String fields are quoted.
            return "{" +
                    "\"d_score\":" + d_score + ", " +
                    "\"i_SpecialtyId\":" + i_SpecialtyId + ", " +
                    "\"i_createId\":" + i_createId + ", " +
                    "\"i_id\":" + i_id + ", " +
                    "\"i_state\":" + i_state + ", " +
                    "\"i_type\":" + i_type + ", " +
                    "\"s_answers\":" + s_answers + ", " +
                    "\"s_code\": \"" + s_code + "\", " +
                    "\"s_createName\": \"" + s_createName + "\", " +
                    "\"s_createTime\": \"" + s_createTime + "\", " +
                    "\"s_remark\":" + s_remark + ", " +
                    "\"s_title\": \"" + s_title + "\", " +
                    "\"answerList\":" + answerList +
                    "}";
        }

		/**
		 * One option of a question. isCheck starts false on each new instance and changes only
		 * through setCheck, so it records a selection made after parsing rather than a server
		 * value.
		 */
		public static class AnswerListBean implements Serializable
        {
			/**
			 * i_createId : 0
			 * i_id : 5688 单选多选为选项id
			 * i_iscorrect : 0 n否对0/1错
			 * i_qid : 1734
			 * i_state : 0
			 * s_answers : 全部  答案选项a,b,c,d
			 * s_createName :
			 * s_createTime :
			 * s_remark : null
			 */

			private int i_createId;
            /**
             * i_id is a plain int key for the option, for example 5688 in the sample notes above.
             */
            private int i_id;
            private int i_iscorrect;
            private int i_qid;
            private int i_state;
            private String s_answers;
            private String s_createName;
            private String s_createTime;
            private Object s_remark;
            /**
             * 选择题的正确答案
             */
            private String s_correct;

            /**
             * isCheck : 是否选中了
             */
            private boolean isCheck;

            public int getI_createId () { return i_createId; }

            public int getI_id () { return i_id; }

            public int getI_iscorrect () { return i_iscorrect; }

            public int getI_qid () { return i_qid; }

            public int getI_state () { return i_state; }

            public String getS_answers () { return s_answers; }

            public String getS_correct () { return s_correct; }

            public String getS_createName () { return s_createName; }

            public String getS_createTime () { return s_createTime; }

            public Object getS_remark () { return s_remark; }

            /**
             * Under JavaBeans naming rules, isCheck and setCheck together form a boolean property
             * named check, not isCheck.
             */
            public boolean isCheck () { return isCheck; }

            public void setCheck (boolean check) { isCheck = check; }

            public void setI_createId (int i_createId) { this.i_createId = i_createId; }

            public void setI_id (int i_id) { this.i_id = i_id; }

            public void setI_iscorrect (int i_iscorrect) { this.i_iscorrect = i_iscorrect; }

            public void setI_qid (int i_qid) { this.i_qid = i_qid; }

            public void setI_state (int i_state) { this.i_state = i_state; }

            public void setS_answers (String s_answers) { this.s_answers = s_answers; }

            public void setS_correct (String s_correct) { this.s_correct = s_correct; }

            public void setS_createName (String s_createName) { this.s_createName = s_createName; }

            public void setS_createTime (String s_createTime) { this.s_createTime = s_createTime; }

            public void setS_remark (Object s_remark) { this.s_remark = s_remark; }

            @Override
            public String toString () {
                // isCheck is printed first and s_correct last, beside the server fields, so a log
                // line shows the option's selection state together with its content.
                return "{" +
                        "\"isCheck\":" + isCheck + ", " +
                        "\"i_createId\":" + i_createId + ", " +
                        "\"i_id\":" + i_id + ", " +
                        "\"i_iscorrect\":" + i_iscorrect + ", " +
                        "\"i_qid\":" + i_qid + ", " +
                        "\"i_state\":" + i_state + ", " +
                        "\"s_answers\": \"" + s_answers + "\", " +
                        "\"s_createName\": \"" + s_createName + "\", " +
                        "\"s_createTime\": \"" + s_createTime + "\", " +
                        "\"s_remark\":" + s_remark + ", " +
                        "\"s_correct\": \"" + s_correct + "\"" +
                        "}";
            }
        }
    }
}
