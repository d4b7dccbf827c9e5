/*
 * Models an exam-question response. xUtils passes the body through JsonResponseParser, which fills
 * the Code, Msg and Detail status strings and a Data list of DataBean questions. Each DataBean
 * carries the question's Code, Title, Type and Score, its correct Answer string and an AnswerItems
 * list of AnswerItemsBean options. Each option keeps an isCheck flag that a screen can toggle with
 * setCheck. Question and option beans are Serializable, so a Data list can be handed on whole, and
 * the wrapper's toString nests every question and option into one JSON-like string.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/*
考试-PC
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TestListInfoNew
{

    /**
     * Code : 200
     * Data : [{"Answer":"","AnswerItems":[{"AnswersCode":"A","Answers":"对","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"B","Answers":"错","PCImg":null,"Remark":null,"isCheck":false}],"Code":"011A11","PCImg":[],"RandomCode":1,"Score":1,"Title":"5\\. 药品定价必须由行政主管部门决定。()","Type":5},{"Answer":"A","AnswerItems":[{"AnswersCode":"A","Answers":"1","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"B","Answers":"2","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"C","Answers":"3","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"D","Answers":"4","PCImg":null,"Remark":null,"isCheck":false}],"Code":"008A11","PCImg":[],"RandomCode":1,"Score":3,"Title":"3\\. 对(522.5199)^2 \u2248 520()","Type":3},{"Answer":"A,C,D","AnswerItems":[{"AnswersCode":"A","Answers":"全部","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"B","Answers":"多选","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"C","Answers":"论","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"D","Answers":"数选","PCImg":null,"Remark":null,"isCheck":false}],"Code":"010A11","PCImg":[],"RandomCode":1,"Score":2,"Title":"2 .多选题哪些对（ ）","Type":2}]
     * Detail : 操作成功
     * Msg :
     */

    private String Code;
    private String Detail;
    private String Msg;
    /**
     * Data stays null until the parser sets it, and getData returns it unchanged, so an empty or
     * failed response must be checked before iterating.
     */
    private List<DataBean> Data;

    public String getCode () { return Code; }

    public List<DataBean> getData () { return Data; }

    public String getDetail () { return Detail; }

    public String getMsg () { return Msg; }

    public void setCode (String Code) { this.Code = Code; }

    public void setData (List<DataBean> Data) { this.Data = Data; }

    public void setDetail (String Detail) { this.Detail = Detail; }

    public void setMsg (String Msg) { this.Msg = Msg; }

    @Override
    public String toString () {
        // Data is appended without quotes through List.toString, which calls DataBean.toString for
        // each question, which in turn prints its options.
        return "{" +
                "\"Code\": \"" + Code + "\", " +
                "\"Msg\": \"" + Msg + "\", " +
                "\"Detail\": \"" + Detail + "\", " +
                "\"Data\":" + Data +
                "}";
    }

	/**
	 * Answer is a comma-joined list of AnswersCode values, for example A,C,D for a question whose
	 * options carry codes A to D. In the wrapper's true-or-false sample, Answer is empty.
	 */
	public static class DataBean implements Serializable
    {
        /**
         * Answer : A,C,D       正确的答案
         * AnswerItems : [{"AnswersCode":"A","Answers":"全部","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"B","Answers":"多选","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"C","Answers":"论","PCImg":null,"Remark":null,"isCheck":false},{"AnswersCode":"D","Answers":"数选","PCImg":null,"Remark":null,"isCheck":false}]
         * Code : 010A11    题目code
         * PCImg : []
         * RandomCode : 1
         * Score : 2        分值
         * Title : 2 .多选题哪些对（ ）     题目
         * Type : 2         题目类型：1=单选题；2=多选题；3=数量单选题；4=数量多选题；5=判断题；6=问答题
         */

        private String Answer;
        private String Code;
        /**
         * PCImg is typed Object, and the sample sends an empty array here, so callers must check
         * its runtime type before use.
         */
        private Object PCImg;
        /**
         * RandomCode is held as a String while the sample shows a bare 1, and toString prints it
         * without quotes.
         */
        private String RandomCode;
        /**
         * Score is an int, for example 2, 3 and 1 in the three sample questions, so it cannot hold
         * a fractional score.
         */
        private int Score;
        private String Title;
        private int Type;
        private List<AnswerItemsBean> AnswerItems;

        public String getAnswer () { return Answer; }

        public List<AnswerItemsBean> getAnswerItems () { return AnswerItems; }

        public String getCode () { return Code; }

        public Object getPCImg () { return PCImg; }

        public String getRandomCode () { return RandomCode; }

        public int getScore () { return Score; }

        public String getTitle () { return Title; }

        public int getType () { return Type; }

        public void setAnswer (String Answer) { this.Answer = Answer; }

        public void setAnswerItems (List<AnswerItemsBean> AnswerItems) { this.AnswerItems = AnswerItems; }

        public void setCode (String Code) { this.Code = Code; }

        public void setPCImg (Object PCImg) { this.PCImg = PCImg; }

        public void setRandomCode (String RandomCode) { this.RandomCode = RandomCode; }

        public void setScore (int Score) { this.Score = Score; }

        public void setTitle (String Title) { this.Title = Title; }

        public void setType (int Type) { this.Type = Type; }

        @Override
        public String toString () {
            return "{" +
                    "\"Code\": \"" + Code + "\", " +
                    "\"Title\": \"" + Title + "\", " +
                    "\"Type\":" + Type + ", " +
                    "\"Answer\": \"" + Answer + "\", " +
                    "\"Score\":" + Score + ", " +
                    "\"RandomCode\":" + RandomCode + ", " +
                    "\"PCImg\":" + PCImg + ", " +
                    "\"AnswerItems\":" + AnswerItems +
                    "}";
        }

		/**
		 * One option. AnswersCode is the letter that appears in the question's Answer string, and
		 * Answers is the option text shown beside it.
		 */
		public static class AnswerItemsBean implements Serializable
        {
            /**
             * AnswersCode : A
             * Answers : 全部
             * PCImg : null
             * Remark : null
             * isCheck : false
             */

            private String AnswersCode;
            private String Answers;
            private Object PCImg;
            private Object Remark;
            private boolean isCheck;

            public String getAnswers () { return Answers; }

            public String getAnswersCode () { return AnswersCode; }

            public Object getPCImg () { return PCImg; }

            public Object getRemark () { return Remark; }

            /**
             * isCheck is false in every sample and changes only through setCheck. Under JavaBeans
             * naming, this pair forms a property named check.
             */
            public boolean isCheck () { return isCheck; }

            public void setAnswers (String Answers) { this.Answers = Answers; }

            public void setAnswersCode (String AnswersCode) { this.AnswersCode = AnswersCode; }

            public void setCheck (boolean check) { isCheck = check; }

            public void setPCImg (Object PCImg) { this.PCImg = PCImg; }

            public void setRemark (Object Remark) { this.Remark = Remark; }

            @Override
            public String toString () {
                // Only the four server fields are printed, and isCheck is not included in the
                // output.
                return "{" +
                        "\"AnswersCode\": \"" + AnswersCode + "\", " +
                        "\"Answers\": \"" + Answers + "\", " +
                        "\"Remark\":" + Remark + ", " +
                        "\"PCImg\":" + PCImg +
                        "}";
            }
        }
    }
}
