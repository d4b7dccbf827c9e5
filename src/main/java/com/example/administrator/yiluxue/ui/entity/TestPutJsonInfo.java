/*
 * Holds one answered question as a question id, an answer text, a correctness flag and an int
 * score, in a Serializable bean with plain getters and setters. It is marked Deprecated, so the
 * compiler warns at each use.
 */
package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

@Deprecated
public class TestPutJsonInfo implements Serializable
{

	/**
	 * i_qid : 3465
	 * s_answers : （A）有
	 * i_iscorrect : 1
	 * score :
	 */

	private String i_qid;
	/**
	 * score is an int while the other three fields are Strings, so i_qid and i_iscorrect keep the
	 * text form they were given, for example the id 3465 as "3465".
	 */
	private int score;
	private String s_answers;
	private String i_iscorrect;

	public String getI_iscorrect()
	{
		return i_iscorrect;
	}

	public String getI_qid()
	{
		return i_qid;
	}

	public String getS_answers()
	{
		return s_answers;
	}

	public int getScore() {return score;}

	public void setI_iscorrect(String i_iscorrect)
	{
		this.i_iscorrect = i_iscorrect;
	}

	public void setI_qid(String i_qid)
	{
		this.i_qid = i_qid;
	}

	public void setS_answers(String s_answers)
	{
		this.s_answers = s_answers;
	}

	public void setScore(int score) {this.score = score;}

	@Override
	public String toString()
	{
		return "TestPutJsonInfo{" +
				"i_qid='" + i_qid + '\'' +
				", s_answers='" + s_answers + '\'' +
				", i_iscorrect='" + i_iscorrect + '\'' +
				'}';
	}
}
