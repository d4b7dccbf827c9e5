/*
 * Holds the Code, Msg, Detail and Data strings of an exam-submission response. xUtils's
 * HttpResponse annotation names JsonResponseParser as the parser that fills these fields, and
 * toString prints them back as a JSON-like line for logging.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SubmitExamInfoNew
{
	private String Code;
	private String Data;
	private String Detail;
	private String Msg;

	public String getCode()
	{
		return Code;
	}

	public String getData()
	{
		return Data;
	}

	public String getDetail()
	{
		return Detail;
	}

	public String getMsg()
	{
		return Msg;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public void setData(String data)
	{
		Data = data;
	}

	public void setDetail(String detail)
	{
		Detail = detail;
	}

	public void setMsg(String msg)
	{
		Msg = msg;
	}

	@Override
	public String toString()
	{
		// Fields are joined without escaping, so a null field appears as the word null inside the
		// quotes, for example "Msg": "null".
		return "{" +
				"\"Code\": \"" + Code + "\", " +
				"\"Msg\": \"" + Msg + "\", " +
				"\"Detail\": \"" + Detail + "\", " +
				"\"Data\": \"" + Data + "\"" +
				"}";
	}
}
