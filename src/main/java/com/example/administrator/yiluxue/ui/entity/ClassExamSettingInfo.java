/*
 * Holds the exam settings for one class as returned by a request: an outer result with a text
 * Code, Msg, Detail and a single Data object, and a nested DataBean with the exam length, attempt
 * count, retake price, marks, per-type question counts and scores, ids, names and several int
 * flags. Because of the @HttpResponse annotation, xUtils hands the raw response to
 * JsonResponseParser whenever this class is the requested result type. The parser fills the
 * object, and callers then read it through the getters. No method checks or converts a value: each
 * getter returns what was last stored, and unset fields keep Java defaults of null or 0.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * JsonResponseParser, not this class, decides how response text becomes field values, so changing
 * this annotation changes how every request typed to this class is decoded.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ClassExamSettingInfo {

    /**
     * Code is text here, unlike the int StatusCode in ClassInfoExamInfo and ClassOfExamInfo, so
     * callers compare it as a string rather than a number.
     */
    private String Code;
    private String Msg;
    /**
     * Data is one DataBean rather than a list and stays null until setData runs, so a caller
     * chaining getData() into a bean getter must allow for a missing object.
     */
    private DataBean Data;
    private String Detail;

    public String getCode() {
        return Code;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the bean are seen by every
     * other holder of this result.
     */
    public DataBean getData() {
        return Data;
    }

    public String getDetail() {
        return Detail;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Flat holder for the settings with no logic beyond accessors and toString. Every i_ field is
     * an int except i_isqualified, which is a String, and d_againExamPrice is the only double, so
     * code moving values between this bean and the other exam beans must convert types.
     */
    public static class DataBean {

        private int i_id;
        private int i_majorTypeId;
        private int i_tid;
        private String s_majorName;
        /**
         * Stored as an int here, while ClassOfExamInfo keeps a field of the same name as a String.
         */
        private int i_examMinute;
        private int i_examNum;
        /**
         * A double here but a String in ClassOfExamInfo; toString prints it in Java's double form,
         * so a price of 10 appears as 10.0.
         */
        private double d_againExamPrice;
        /**
         * Although prefixed f_, these marks are ints, so a caller dividing one by the other gets
         * integer division: 60 / 100 gives 0 unless one side is cast to double first.
         */
        private int f_examfullmarks;
        private int f_qualifiedScore;
        private int i_SpecialtyId;
        private int i_trainType;
        private int i_trainContent;
        private int i_isExam;
        /**
         * The single choice, check and judge question types each have a separate count field and
         * per-question score field; no method here combines them or compares them with
         * f_examfullmarks.
         */
        private int i_single_choice_question_num;
        private int f_single_choice_question_score;
        private int i_check_question_num;
        private int f_check_question_score;
        private int i_judge_question_num;
        private int f_judge_question_score;
        private int i_isScore;
        /**
         * Declared as a String even though the other two exam beans declare i_isqualified as an
         * int, so toString quotes it and callers cannot compare it numerically without parsing.
         */
        private String i_isqualified;
        private int i_customerId;
        /**
         * Spelled with a capital C, while ClassOfExamInfo uses i_surpluscount, so code that
         * matches fields by exact name treats the two as different.
         */
        private int i_surplusCount;
        private String s_showName;
        private String s_userName;
        private String s_webSite;
        private String s_customerNo;
        private int i_isExamVerification;
        private int i_isExamingVerification;
        private int i_isQuestionBank;
        /**
         * The explicit 0 equals the int default, so the value stays 0 unless setI_mockExam
         * replaces it.
         */
        private int i_mockExam = 0;
        private int i_isExamCourse;

        public double getD_againExamPrice() {
            return d_againExamPrice;
        }

        public int getF_check_question_score() {
            return f_check_question_score;
        }

        public int getF_examfullmarks() {
            return f_examfullmarks;
        }

        public int getF_judge_question_score() {
            return f_judge_question_score;
        }

        public int getF_qualifiedScore() {
            return f_qualifiedScore;
        }

        public int getF_single_choice_question_score() {
            return f_single_choice_question_score;
        }

        public int getI_SpecialtyId() {
            return i_SpecialtyId;
        }

        public int getI_check_question_num() {
            return i_check_question_num;
        }

        public int getI_customerId() {
            return i_customerId;
        }

        public int getI_examMinute() {
            return i_examMinute;
        }

        public int getI_examNum() {
            return i_examNum;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_isExam() {
            return i_isExam;
        }

        public int getI_isExamCourse() {
            return i_isExamCourse;
        }

        public int getI_isExamVerification() {
            return i_isExamVerification;
        }

        public int getI_isExamingVerification() {
            return i_isExamingVerification;
        }

        public int getI_isQuestionBank() {
            return i_isQuestionBank;
        }

        public int getI_isScore() {
            return i_isScore;
        }

        /**
         * May return null, since a String field has no other default, unlike the int flags that
         * default to 0.
         */
        public String getI_isqualified() {
            return i_isqualified;
        }

        public int getI_judge_question_num() {
            return i_judge_question_num;
        }

        public int getI_majorTypeId() {
            return i_majorTypeId;
        }

        public int getI_mockExam() {
            return i_mockExam;
        }

        public int getI_single_choice_question_num() {
            return i_single_choice_question_num;
        }

        public int getI_surplusCount() {
            return i_surplusCount;
        }

        public int getI_tid() {
            return i_tid;
        }

        public int getI_trainContent() {
            return i_trainContent;
        }

        public int getI_trainType() {
            return i_trainType;
        }

        public String getS_customerNo() {
            return s_customerNo;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public String getS_showName() {
            return s_showName;
        }

        public String getS_userName() {
            return s_userName;
        }

        public String getS_webSite() {
            return s_webSite;
        }

        public void setD_againExamPrice(double d_againExamPrice) {
            this.d_againExamPrice = d_againExamPrice;
        }

        public void setF_check_question_score(int f_check_question_score) {
            this.f_check_question_score = f_check_question_score;
        }

        public void setF_examfullmarks(int f_examfullmarks) {
            this.f_examfullmarks = f_examfullmarks;
        }

        public void setF_judge_question_score(int f_judge_question_score) {
            this.f_judge_question_score = f_judge_question_score;
        }

        public void setF_qualifiedScore(int f_qualifiedScore) {
            this.f_qualifiedScore = f_qualifiedScore;
        }

        public void setF_single_choice_question_score(int f_single_choice_question_score) {
            this.f_single_choice_question_score = f_single_choice_question_score;
        }

        public void setI_SpecialtyId(int i_SpecialtyId) {
            this.i_SpecialtyId = i_SpecialtyId;
        }

        public void setI_check_question_num(int i_check_question_num) {
            this.i_check_question_num = i_check_question_num;
        }

        public void setI_customerId(int i_customerId) {
            this.i_customerId = i_customerId;
        }

        public void setI_examMinute(int i_examMinute) {
            this.i_examMinute = i_examMinute;
        }

        public void setI_examNum(int i_examNum) {
            this.i_examNum = i_examNum;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_isExam(int i_isExam) {
            this.i_isExam = i_isExam;
        }

        public void setI_isExamCourse(int i_isExamCourse) {
            this.i_isExamCourse = i_isExamCourse;
        }

        public void setI_isExamVerification(int i_isExamVerification) {
            this.i_isExamVerification = i_isExamVerification;
        }

        public void setI_isExamingVerification(int i_isExamingVerification) {
            this.i_isExamingVerification = i_isExamingVerification;
        }

        public void setI_isQuestionBank(int i_isQuestionBank) {
            this.i_isQuestionBank = i_isQuestionBank;
        }

        public void setI_isScore(int i_isScore) {
            this.i_isScore = i_isScore;
        }

        public void setI_isqualified(String i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public void setI_judge_question_num(int i_judge_question_num) {
            this.i_judge_question_num = i_judge_question_num;
        }

        public void setI_majorTypeId(int i_majorTypeId) {
            this.i_majorTypeId = i_majorTypeId;
        }

        public void setI_mockExam(int i_mockExam) {
            this.i_mockExam = i_mockExam;
        }

        public void setI_single_choice_question_num(int i_single_choice_question_num) {
            this.i_single_choice_question_num = i_single_choice_question_num;
        }

        public void setI_surplusCount(int i_surplusCount) {
            this.i_surplusCount = i_surplusCount;
        }

        public void setI_tid(int i_tid) {
            this.i_tid = i_tid;
        }

        public void setI_trainContent(int i_trainContent) {
            this.i_trainContent = i_trainContent;
        }

        public void setI_trainType(int i_trainType) {
            this.i_trainType = i_trainType;
        }

        public void setS_customerNo(String s_customerNo) {
            this.s_customerNo = s_customerNo;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public void setS_showName(String s_showName) {
            this.s_showName = s_showName;
        }

        public void setS_userName(String s_userName) {
            this.s_userName = s_userName;
        }

        public void setS_webSite(String s_webSite) {
            this.s_webSite = s_webSite;
        }

        /**
         * Builds JSON-like text by plain concatenation with keys spelled like the fields. Ints and
         * the double appear bare, and strings are put between double quotes as they are.
         */
        @Override
        public String toString() {
            // For example, i_id 5 and s_majorName null produce "i_id":5 and "s_majorName": "null",
            // because concatenating a null String yields the word null.
            return "{" +
                    "\"i_id\":" + i_id +
                    ", \"i_tid\":" + i_tid +
                    ", \"i_trainType\":" + i_trainType +
                    ", \"i_SpecialtyId\":" + i_SpecialtyId +
                    ", \"i_trainContent\":" + i_trainContent +
                    ", \"s_majorName\": \"" + s_majorName + '\"' +
                    ", \"i_examMinute\":" + i_examMinute +
                    ", \"i_examNum\":" + i_examNum +
                    ", \"d_againExamPrice\":" + d_againExamPrice +
                    ", \"f_examfullmarks\":" + f_examfullmarks +
                    ", \"f_qualifiedScore\":" + f_qualifiedScore +
                    ", \"i_single_choice_question_num\":" + i_single_choice_question_num +
                    ", \"f_single_choice_question_score\":" + f_single_choice_question_score +
                    ", \"i_check_question_num\":" + i_check_question_num +
                    ", \"f_check_question_score\":" + f_check_question_score +
                    ", \"i_judge_question_num\":" + i_judge_question_num +
                    ", \"f_judge_question_score\":" + f_judge_question_score +
                    ", \"i_isScore\":" + i_isScore +
                    ", \"i_customerId\":" + i_customerId +
                    ", \"i_majorTypeId\":" + i_majorTypeId +
                    ", \"i_surplusCount\":" + i_surplusCount +
                    ", \"s_showName\": \"" + s_showName + '\"' +
                    ", \"s_userName\": \"" + s_userName + '\"' +
                    ", \"s_webSite\": \"" + s_webSite + '\"' +
                    ", \"s_customerNo\": \"" + s_customerNo + '\"' +
                    ", \"i_isExamVerification\":" + i_isExamVerification +
                    ", \"i_isExamingVerification\":" + i_isExamingVerification +
                    ", \"i_isExam\":" + i_isExam +
                    ", \"i_isqualified\": \"" + i_isqualified + '\"' +
                    ", \"i_isExamCourse\":" + i_isExamCourse +
                    ", \"i_isQuestionBank\":" + i_isQuestionBank +
                    '}';
        }
    }
}
