/*
 * Holds one study-center response: a status code, an info message and a list of DataBean records
 * whose fields carry prices, progress and score, course-count limits, switches, date strings and
 * display text. The @HttpResponse annotation names JsonResponseParser as the parser the xUtils
 * HTTP layer uses to turn a response body into an instance, after which callers read values
 * through the getters. Nothing here derives, converts or cross-checks values: each setter stores
 * its argument and each getter returns the stored field, so any rule linking fields, such as
 * limits against counts, lives in the code that reads them. DataBean.toString is the only method
 * with logic, and it renders a record as JSON-style text.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Tells xUtils to pass the body of any request whose result type is this class to
 * JsonResponseParser; removing or changing it changes how instances get built.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterInfo {

    /**
     * Message text sent alongside the status; it is null until setInfo runs, so display code
     * should guard it.
     */
    private String Info;
    /**
     * Stays 0 until setStatusCode runs, so a 0 read here cannot tell an unset code from a code
     * that really is 0.
     */
    private int StatusCode;
    /**
     * Null until setData runs, and a missing list and an empty list are different states;
     * iterating the first without a null check throws NullPointerException.
     */
    private List<DataBean> Data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's Data.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.Data = data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Static nested type, so it can be created without a StudyCenterInfo;
     * StudyCenterTrainYearsInfo has its own unrelated DataBean, so references from outside must
     * say which outer class they mean.
     */
    public static class DataBean {

        //课程价格，选课等 相关属性
        private double d_singlePrice;  //单门价格
        /**
         * Prices are doubles, so amounts like 0.1 are held approximately; adding several prices
         * can leave tiny rounding errors, which matter when comparing totals for equality or
         * showing them unrounded.
         */
        private double d_totalPrice;   //专业总价
        /**
         * Despite the f_ prefix, this field and f_exam_score are ints, so they hold whole numbers
         * only.
         */
        private int f_Learning_Progress;   //学习进度
        private int f_exam_score;       //测验分数
        private int i_LearningClassNum;  //学习科目数
        private int i_examSettings;     //考试设置
        private int i_id;               //专业课ID
        private int i_isPrintCert;      //允许打印证书
        private int i_isProSection;     //专业课性质
        private int i_isScore;          //允许保留分数
        private int i_isSelectiveSection;//选修课性质
        private int i_isqualified;      //学习合格标准
        private int i_payMethod;        //是否开启分阶段选课及入学自选功能
        private int i_proClassesCount;  //专业课科目数
        /**
         * Nothing in this class checks that the Mlimit value is at least the Slimit value or that
         * either fits i_proClassesCount; the same holds for the public and selective pairs below.
         */
        private int i_proClassesCountMlimit; //必修课最大个数限制
        private int i_proClassesCountSlimit; //必修课最小个数限制
        private int i_publicClassesCount;  //公共课科目数
        private int i_isPublicSection;    //公共课性质
        private int i_publicClassesCountMlimit; //公共课最大个数限制
        private int i_publicClassesCountSlimit; //公共课最小个数限制
        private int i_selClassNum;      //选修课要求课程数
        private int i_selIsCheat;       //是否可加选
        /**
         * The initializer gives the same 0 that Java gives every int field, so a record the parser
         * never fills in reads 0 either way.
         */
        private int i_isMandatory = 0;     //是否强制学习默认0
        private int i_selIsHanging;   //是否可挂科选课
        private int i_selectiveClassesCount;  //选修课科目数
        /**
         * Held and returned unchanged like the pro and public Mlimit fields, with no check against
         * i_selectiveClassesCountSlimit or i_selectiveClassesCount.
         */
        private int i_selectiveClassesCountMlimit;
        private int i_selectiveClassesCountSlimit;
        private int i_setHangningTime;       //挂科时间
        /**
         * Any int can be stored; values other than the two listed are not rejected, so readers
         * must decide how to treat them.
         */
        private int i_state;        //专业课状态： 0禁用 ；1启用
        /**
         * The listed values are examples, not a closed set, and the setter accepts any int, so
         * code branching on this field needs a default case.
         */
        private int i_trainContent;//版本 功能区分：1专业包 3外课 4内课...
        private int i_trainYears;   //专业课年份
        /**
         * The time fields are plain strings kept as given; nothing here parses or checks their
         * format, so ordering or comparing dates is the caller's job.
         */
        private String s_etime;     //学习结束时间
        private String s_majorName;  //专业课码名称
        private String s_name;       //专业课中文名称
        private String s_signupETime;//专业课报名结束时间
        private String s_stime;      //专业课开始时间
        private String s_welcome;   //欢迎您的登录名字

        private double d_juniorTotalPrice;//  基础课总课程
        private double d_midTotalPrice;//   中级课总课程
        private double d_highTotalPrice;//    高级课总课程
        /**
         * This flag and i_isLearningVerification are separate fields with separate accessors;
         * setting one leaves the other as it was, and the same goes for the two exam flags below.
         */
        private int i_isLearnVerification;//    学习验证   0关 1开 专业课设置中的学习验证
        private int i_isLearningVerification; //   是否开启专业课学习验证
        /**
         * Whole number in whatever unit the data uses; toString prints it under the key
         * i_learningVerificationTime, not its field name.
         */
        private int i_verificationTime;   //   验证时间
        private int i_isExamVerification;//    测验验证
        private int i_isExamingVerification;// 考试验证
        private int i_isAutoPlay; //是否允许倍速播放
        /**
         * Spelled i_marjorId in the field, its accessors and its toString key alike; renaming only
         * one of them breaks the match with the others.
         */
        private int i_marjorId;   //专业ID
        private int i_isPackage;  //是否开启套包权限
        private String s_trainImg;//专业海报
        private int i_packageClassesCount; //套包课程总数量

        public double getD_singlePrice() {
            return d_singlePrice;
        }

        /**
         * Setters throughout take the value as given, with no range or sign check; a negative
         * price or progress is stored as-is.
         */
        public void setD_singlePrice(double d_singlePrice) {
            this.d_singlePrice = d_singlePrice;
        }

        public double getD_totalPrice() {
            return d_totalPrice;
        }

        public void setD_totalPrice(double d_totalPrice) {
            this.d_totalPrice = d_totalPrice;
        }

        public int getF_Learning_Progress() {
            return f_Learning_Progress;
        }

        /**
         * Callers expecting a percentage must clamp it themselves; values above 100 or below 0
         * pass through unchanged.
         */
        public void setF_Learning_Progress(int f_Learning_Progress) {
            this.f_Learning_Progress = f_Learning_Progress;
        }

        public int getF_exam_score() {
            return f_exam_score;
        }

        public void setF_exam_score(int f_exam_score) {
            this.f_exam_score = f_exam_score;
        }

        public int getI_LearningClassNum() {
            return i_LearningClassNum;
        }

        public void setI_LearningClassNum(int i_LearningClassNum) {
            this.i_LearningClassNum = i_LearningClassNum;
        }

        public int getI_examSettings() {
            return i_examSettings;
        }

        public void setI_examSettings(int i_examSettings) {
            this.i_examSettings = i_examSettings;
        }

        /**
         * i_id is an int, so an id above Integer.MAX_VALUE (2147483647) cannot be held here.
         */
        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_isPrintCert() {
            return i_isPrintCert;
        }

        public void setI_isPrintCert(int i_isPrintCert) {
            this.i_isPrintCert = i_isPrintCert;
        }

        public int getI_isProSection() {
            return i_isProSection;
        }

        public void setI_isProSection(int i_isProSection) {
            this.i_isProSection = i_isProSection;
        }

        public int getI_isScore() {
            return i_isScore;
        }

        public void setI_isScore(int i_isScore) {
            this.i_isScore = i_isScore;
        }

        public int getI_isSelectiveSection() {
            return i_isSelectiveSection;
        }

        public void setI_isSelectiveSection(int i_isSelectiveSection) {
            this.i_isSelectiveSection = i_isSelectiveSection;
        }

        public int getI_isqualified() {
            return i_isqualified;
        }

        public void setI_isqualified(int i_isqualified) {
            this.i_isqualified = i_isqualified;
        }

        public int getI_payMethod() {
            return i_payMethod;
        }

        public void setI_payMethod(int i_payMethod) {
            this.i_payMethod = i_payMethod;
        }

        public int getI_proClassesCount() {
            return i_proClassesCount;
        }

        public void setI_proClassesCount(int i_proClassesCount) {
            this.i_proClassesCount = i_proClassesCount;
        }

        public int getI_proClassesCountMlimit() {
            return i_proClassesCountMlimit;
        }

        public void setI_proClassesCountMlimit(int i_proClassesCountMlimit) {
            this.i_proClassesCountMlimit = i_proClassesCountMlimit;
        }

        public int getI_proClassesCountSlimit() {
            return i_proClassesCountSlimit;
        }

        public void setI_proClassesCountSlimit(int i_proClassesCountSlimit) {
            this.i_proClassesCountSlimit = i_proClassesCountSlimit;
        }

        public int getI_publicClassesCount() {
            return i_publicClassesCount;
        }

        public void setI_publicClassesCount(int i_publicClassesCount) {
            this.i_publicClassesCount = i_publicClassesCount;
        }

        public int getI_isPublicSection() {
            return i_isPublicSection;
        }

        public void setI_isPublicSection(int i_isPublicSection) {
            this.i_isPublicSection = i_isPublicSection;
        }

        public int getI_publicClassesCountMlimit() {
            return i_publicClassesCountMlimit;
        }

        public void setI_publicClassesCountMlimit(int i_publicClassesCountMlimit) {
            this.i_publicClassesCountMlimit = i_publicClassesCountMlimit;
        }

        public int getI_publicClassesCountSlimit() {
            return i_publicClassesCountSlimit;
        }

        public void setI_publicClassesCountSlimit(int i_publicClassesCountSlimit) {
            this.i_publicClassesCountSlimit = i_publicClassesCountSlimit;
        }

        public int getI_selClassNum() {
            return i_selClassNum;
        }

        public void setI_selClassNum(int i_selClassNum) {
            this.i_selClassNum = i_selClassNum;
        }

        public int getI_selIsCheat() {
            return i_selIsCheat;
        }

        public void setI_selIsCheat(int i_selIsCheat) {
            this.i_selIsCheat = i_selIsCheat;
        }

        public int getI_isMandatory() {
            return i_isMandatory;
        }

        /**
         * Overwrites the default 0 with any int, including values other than 0 and 1.
         */
        public void setI_isMandatory(int i_isMandatory) {
            this.i_isMandatory = i_isMandatory;
        }

        public int getI_selIsHanging() {
            return i_selIsHanging;
        }

        public void setI_selIsHanging(int i_selIsHanging) {
            this.i_selIsHanging = i_selIsHanging;
        }

        public int getI_selectiveClassesCount() {
            return i_selectiveClassesCount;
        }

        public void setI_selectiveClassesCount(int i_selectiveClassesCount) {
            this.i_selectiveClassesCount = i_selectiveClassesCount;
        }

        public int getI_selectiveClassesCountMlimit() {
            return i_selectiveClassesCountMlimit;
        }

        public void setI_selectiveClassesCountMlimit(int i_selectiveClassesCountMlimit) {
            this.i_selectiveClassesCountMlimit = i_selectiveClassesCountMlimit;
        }

        public int getI_selectiveClassesCountSlimit() {
            return i_selectiveClassesCountSlimit;
        }

        public void setI_selectiveClassesCountSlimit(int i_selectiveClassesCountSlimit) {
            this.i_selectiveClassesCountSlimit = i_selectiveClassesCountSlimit;
        }

        /**
         * Accessor names follow the field spelling exactly, including Hangning.
         */
        public int getI_setHangningTime() {
            return i_setHangningTime;
        }

        public void setI_setHangningTime(int i_setHangningTime) {
            this.i_setHangningTime = i_setHangningTime;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_trainContent() {
            return i_trainContent;
        }

        public void setI_trainContent(int i_trainContent) {
            this.i_trainContent = i_trainContent;
        }

        public int getI_trainYears() {
            return i_trainYears;
        }

        public void setI_trainYears(int i_trainYears) {
            this.i_trainYears = i_trainYears;
        }

        public String getS_etime() {
            return s_etime;
        }

        public void setS_etime(String s_etime) {
            this.s_etime = s_etime;
        }

        /**
         * s_majorName and s_name are separate strings; nothing ties one to the other.
         */
        public String getS_majorName() {
            return s_majorName;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getS_signupETime() {
            return s_signupETime;
        }

        public void setS_signupETime(String s_signupETime) {
            this.s_signupETime = s_signupETime;
        }

        public String getS_stime() {
            return s_stime;
        }

        public void setS_stime(String s_stime) {
            this.s_stime = s_stime;
        }

        public String getS_welcome() {
            return s_welcome;
        }

        public void setS_welcome(String s_welcome) {
            this.s_welcome = s_welcome;
        }

        /**
         * Returns the stored double; with no value set it reads 0.0, which looks the same as a
         * real price of zero.
         */
        public double getD_juniorTotalPrice() {
            return d_juniorTotalPrice;
        }

        public void setD_juniorTotalPrice(double d_juniorTotalPrice) {
            this.d_juniorTotalPrice = d_juniorTotalPrice;
        }

        public double getD_midTotalPrice() {
            return d_midTotalPrice;
        }

        public void setD_midTotalPrice(double d_midTotalPrice) {
            this.d_midTotalPrice = d_midTotalPrice;
        }

        public double getD_highTotalPrice() {
            return d_highTotalPrice;
        }

        public void setD_highTotalPrice(double d_highTotalPrice) {
            this.d_highTotalPrice = d_highTotalPrice;
        }

        public int getI_isLearnVerification() {
            return i_isLearnVerification;
        }

        public void setI_isLearnVerification(int i_isLearnVerification) {
            this.i_isLearnVerification = i_isLearnVerification;
        }

        public int getI_isLearningVerification() {
            return i_isLearningVerification;
        }

        public void setI_isLearningVerification(int i_isLearningVerification) {
            this.i_isLearningVerification = i_isLearningVerification;
        }

        public int getI_verificationTime() {
            return i_verificationTime;
        }

        public void setI_verificationTime(int i_verificationTime) {
            this.i_verificationTime = i_verificationTime;
        }

        public int getI_isExamVerification() {
            return i_isExamVerification;
        }

        public void setI_isExamVerification(int i_isExamVerification) {
            this.i_isExamVerification = i_isExamVerification;
        }

        public int getI_isExamingVerification() {
            return i_isExamingVerification;
        }

        public void setI_isExamingVerification(int i_isExamingVerification) {
            this.i_isExamingVerification = i_isExamingVerification;
        }

        /**
         * Same flag name as in StudyCenterTrainYearsInfo.DataBean, but a separate field; neither
         * class copies it from the other.
         */
        public int getI_isAutoPlay() {
            return i_isAutoPlay;
        }

        public void setI_isAutoPlay(int i_isAutoPlay) {
            this.i_isAutoPlay = i_isAutoPlay;
        }

        public int getI_marjorId() {
            return i_marjorId;
        }

        public void setI_marjorId(int i_marjorId) {
            this.i_marjorId = i_marjorId;
        }

        public int getI_isPackage() {
            return i_isPackage;
        }

        public void setI_isPackage(int i_isPackage) {
            this.i_isPackage = i_isPackage;
        }

        /**
         * Stored and returned as given; it is null until set, because it has no initializer.
         */
        public String getS_trainImg() {
            return s_trainImg;
        }

        public void setS_trainImg(String s_trainImg) {
            this.s_trainImg = s_trainImg;
        }

        /**
         * Independent of i_isPackage here: the count can be nonzero while the flag is 0 unless
         * whoever fills the record keeps them aligned.
         */
        public int getI_packageClassesCount() {
            return i_packageClassesCount;
        }

        public void setI_packageClassesCount(int i_packageClassesCount) {
            this.i_packageClassesCount = i_packageClassesCount;
        }

        /**
         * Lists every field of the record in declaration order as a JSON-style object.
         */
        @Override
        public String toString() {
            // Numbers are appended with Java's default formatting, so a d_singlePrice of 100
            // prints as "d_singlePrice":100.0 and an int progress of 75 prints as
            // "f_Learning_Progress":75. String fields are wrapped in quotes as they are, so a null
            // s_name prints as "s_name": "null". Every key matches its field name except
            // i_verificationTime, which is written under i_learningVerificationTime. The closing
            // brace is a char appended to a String, which concatenation turns into the single
            // character.
            return "{" +
                    "\"d_singlePrice\":" + d_singlePrice +
                    ", \"d_totalPrice\":" + d_totalPrice +
                    ", \"f_Learning_Progress\":" + f_Learning_Progress +
                    ", \"f_exam_score\":" + f_exam_score +
                    ", \"i_LearningClassNum\":" + i_LearningClassNum +
                    ", \"i_examSettings\":" + i_examSettings +
                    ", \"i_id\":" + i_id +
                    ", \"i_isPrintCert\":" + i_isPrintCert +
                    ", \"i_isProSection\":" + i_isProSection +
                    ", \"i_isScore\":" + i_isScore +
                    ", \"i_isSelectiveSection\":" + i_isSelectiveSection +
                    ", \"i_isqualified\":" + i_isqualified +
                    ", \"i_payMethod\":" + i_payMethod +
                    ", \"i_proClassesCount\":" + i_proClassesCount +
                    ", \"i_proClassesCountMlimit\":" + i_proClassesCountMlimit +
                    ", \"i_proClassesCountSlimit\":" + i_proClassesCountSlimit +
                    ", \"i_publicClassesCount\":" + i_publicClassesCount +
                    ", \"i_isPublicSection\":" + i_isPublicSection +
                    ", \"i_publicClassesCountMlimit\":" + i_publicClassesCountMlimit +
                    ", \"i_publicClassesCountSlimit\":" + i_publicClassesCountSlimit +
                    ", \"i_selClassNum\":" + i_selClassNum +
                    ", \"i_selIsCheat\":" + i_selIsCheat +
                    ", \"i_isMandatory\":" + i_isMandatory +
                    ", \"i_selIsHanging\":" + i_selIsHanging +
                    ", \"i_selectiveClassesCount\":" + i_selectiveClassesCount +
                    ", \"i_selectiveClassesCountMlimit\":" + i_selectiveClassesCountMlimit +
                    ", \"i_selectiveClassesCountSlimit\":" + i_selectiveClassesCountSlimit +
                    ", \"i_setHangningTime\":" + i_setHangningTime +
                    ", \"i_state\":" + i_state +
                    ", \"i_trainContent\":" + i_trainContent +
                    ", \"i_trainYears\":" + i_trainYears +
                    ", \"s_etime\": \"" + s_etime + "\"" +
                    ", \"s_majorName\": \"" + s_majorName + "\"" +
                    ", \"s_name\": \"" + s_name + "\"" +
                    ", \"s_signupETime\": \"" + s_signupETime + "\"" +
                    ", \"s_stime\": \"" + s_stime + "\"" +
                    ", \"s_welcome\": \"" + s_welcome + "\"" +
                    ", \"d_juniorTotalPrice\":" + d_juniorTotalPrice +
                    ", \"d_midTotalPrice\":" + d_midTotalPrice +
                    ", \"d_highTotalPrice\":" + d_highTotalPrice +
                    ", \"i_isLearnVerification\":" + i_isLearnVerification +
                    ", \"i_isLearningVerification\":" + i_isLearningVerification +
                    ", \"i_learningVerificationTime\":" + i_verificationTime +
                    ", \"i_isExamVerification\":" + i_isExamVerification +
                    ", \"i_isExamingVerification\":" + i_isExamingVerification +
                    ", \"i_isAutoPlay\":" + i_isAutoPlay +
                    ", \"i_marjorId\":" + i_marjorId +
                    ", \"i_isPackage\":" + i_isPackage +
                    ", \"s_trainImg\": \"" + s_trainImg + "\"" +
                    ", \"i_packageClassesCount\":" + i_packageClassesCount +
                    '}';
        }
    }
}
