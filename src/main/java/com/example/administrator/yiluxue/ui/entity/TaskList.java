package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

import org.xutils.d.e.a_2;
import org.xutils.d.e.b_2;

@b_2(name = "task")
public class TaskList implements Serializable
{
	@a_2(autoGen = true, isId = true, name = "id")
	public int id;

	@a_2(name = "videoId")
	public String videoId;

	@a_2(name = "state")
	public int state;

	@a_2(name = "title")
	public String name;

	@a_2(name = "subTitle")
	public String subName;

	@a_2(name = "author")
	public String author;

	@a_2(name = "delete")
	public boolean delete;

	@a_2(name = "isDownload")
	public boolean isDownload;

	@a_2(name = "classesid ")
	public String classesid;

	@a_2(name = "cid")
	public String cid;

	@a_2(name = "lasttime")
	public long lasttime;

	@a_2(name = "tid")
	public String tid;

	@a_2(name = "isCheat")
	public String isCheat;

	@a_2(name = "isFirst")
	public int isFirst;

	@a_2(name = "isHang")
	public String isHang;

	@a_2(name = "hangTime")
	public String hangTime;

	@a_2(name = "idTag")
	public String idTag;

	@a_2(name = "learningCapture")
	public int learningCapture = -1;

	@a_2(name = "learningCaptureTime")
	public int learningCaptureTime = -1;

	@Override
	public String toString()
	{
		return "{" +
				"\"id\":" + id + ", " +
				"\"videoId\": \"" + videoId + "\", " +
				"\"state\":" + state + ", " +
				"\"name\": \"" + name + "\", " +
				"\"subName\": \"" + subName + "\", " +
				"\"author\": \"" + author + "\", " +
				"\"delete\":" + delete + ", " +
				"\"isDownload\":" + isDownload + ", " +
				"\"classesid\": \"" + classesid + "\", " +
				"\"cid\": \"" + cid + "\", " +
				"\"lasttime\":" + lasttime + ", " +
				"\"tid\": \"" + tid + "\", " +
				"\"isCheat\": \"" + isCheat + "\", " +
				"\"isFirst\":" + isFirst + ", " +
				"\"isHang\": \"" + isHang + "\", " +
				"\"hangTime\": \"" + hangTime + "\", " +
				"\"idTag\": \"" + idTag + "\", " +
				"\"learningCapture\":" + learningCapture + ", " +
				"\"learningCaptureTime\":" + learningCaptureTime +
				"}";
	}
}
