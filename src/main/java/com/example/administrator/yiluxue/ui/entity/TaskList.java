package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "task")
public class TaskList implements Serializable
{
	/**
	 * With autoGen and isId together, id is the primary key and the database assigns it on insert,
	 * so leave it unset when saving a new task.
	 */
	@Column(autoGen = true, isId = true, name = "id")
	public int id;

	@Column(name = "videoId")
	public String videoId;

	@Column(name = "state")
	public int state;

	/**
	 * The Java field name is stored in the column title, and subName in subTitle, so queries must
	 * use these column names, not the field names.
	 */
	@Column(name = "title")
	public String name;

	@Column(name = "subTitle")
	public String subName;

	@Column(name = "author")
	public String author;

	@Column(name = "delete")
	public boolean delete;

	@Column(name = "isDownload")
	public boolean isDownload;

	@Column(name = "classesid ")
	public String classesid;

	@Column(name = "cid")
	public String cid;

	@Column(name = "lasttime")
	public long lasttime;

	@Column(name = "tid")
	public String tid;

	@Column(name = "isCheat")
	public String isCheat;

	@Column(name = "isFirst")
	public int isFirst;

	@Column(name = "isHang")
	public String isHang;

	@Column(name = "hangTime")
	public String hangTime;

	@Column(name = "idTag")
	public String idTag;

	/**
	 * Both capture fields start at -1 on a new instance, so a row saved without setting them holds
	 * -1 rather than the int default 0.
	 */
	@Column(name = "learningCapture")
	public int learningCapture = -1;

	@Column(name = "learningCaptureTime")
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
