/*
 * Holds one questionnaire parsed from a JSON reply: header fields for the questionnaire, a list of
 * questions, and each question's answer options. xUtils builds the outer object through
 * JsonResponseParser, and the nested static classes give the shape of each list element. No type
 * here checks, copies or links values; it only stores what it is given and returns it. Agreement
 * between levels, such as a question's wjid matching the questionnaire's wjid, holds only if the
 * reply or the caller keeps it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation tells xUtils to turn a response meant for this type into an instance with
 * JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QuestionnaireInfo {

    /**
     * Status and status differ only in case and are separate fields. getStatus and setStatus reach
     * this one, while getstatus and setstatus reach the lower-case one further down, so calling
     * the wrong pair reads or writes the other value.
     */
    private String Status;
    private String mes;
    private String creater;
    private String ctime;
    private String lastupdatecreate;
    private String lastupdatetime;
    private String wjid;
    private String wjtitle;
    private String wjremark;
    private String status;
    /**
     * Declared as ArrayList rather than List, so setQuestionList accepts only an ArrayList. The
     * getter hands back this same list, and edits made through it change this object.
     */
    private ArrayList<QuestionListBean> QuestionList;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getLastupdatecreate() {
        return lastupdatecreate;
    }

    public void setLastupdatecreate(String lastupdatecreate) {
        this.lastupdatecreate = lastupdatecreate;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getWjid() {
        return wjid;
    }

    public void setWjid(String wjid) {
        this.wjid = wjid;
    }

    public String getWjtitle() {
        return wjtitle;
    }

    public void setWjtitle(String wjtitle) {
        this.wjtitle = wjtitle;
    }

    public String getWjremark() {
        return wjremark;
    }

    public void setWjremark(String wjremark) {
        this.wjremark = wjremark;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public ArrayList<QuestionListBean> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(ArrayList<QuestionListBean> QuestionList) {
        this.QuestionList = QuestionList;
    }

    public static class QuestionListBean {

        private String wjQuestion;
        private String id;
        private String wjid;
        /**
         * A plain string kept beside the options. Nothing here ties it to the isSelect flags in
         * optionList, so code that changes one has to update the other itself.
         */
        private String userOption;
        private List<OptionListBean> optionList;

        public String getWjQuestion() {
            return wjQuestion;
        }

        public void setWjQuestion(String wjQuestion) {
            this.wjQuestion = wjQuestion;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWjid() {
            return wjid;
        }

        public void setWjid(String wjid) {
            this.wjid = wjid;
        }

        public String getUserOption() {
            return userOption;
        }

        public void setUserOption(String userOption) {
            this.userOption = userOption;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        public static class OptionListBean {

            private String woption;
            private String id;

            /**
             * The only field in this file with its own initial value. Its accessors use the bean
             * name select, as isSelect and setSelect, rather than the field name.
             */
            private boolean isSelect = false;//是否选择 默认没选择

            public String getWoption() {
                return woption;
            }

            public void setWoption(String woption) {
                this.woption = woption;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
