/*
 * Holds one answered question keyed by its question Code, together with the chosen Answers string,
 * an int IsCorrect flag and an int score. It is Serializable, and toString renders the four fields
 * as a JSON-like object.
 */
package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

public class TestPutJsonInfoNew implements Serializable
{

    /**
     * Code : 008A11
     * Answers : 2,3,1
     * IsCorrect : 0
     * score : 0
     */

    private String Code;
    /**
     * Answers carries every choice in one comma-joined string, for example 2,3,1 in the sample. A
     * multi-answer question therefore still needs only this single field.
     */
    private String Answers;
    private int IsCorrect;
    private int score;

    public String getAnswers () { return Answers; }

    public String getCode () { return Code; }

    public int getIsCorrect () { return IsCorrect; }

    public int getScore () { return score; }

    public void setAnswers (String Answers) { this.Answers = Answers; }

    public void setCode (String Code) { this.Code = Code; }

    public void setIsCorrect (int IsCorrect) { this.IsCorrect = IsCorrect; }

    public void setScore (int score) { this.score = score; }

    @Override
    public String toString () {
        return "{" +
                "\"Code\": \"" + Code + "\", " +
                "\"Answers\": \"" + Answers + "\", " +
                "\"IsCorrect\":" + IsCorrect + ", " +
                "\"score\":" + score +
                "}";
    }
}
