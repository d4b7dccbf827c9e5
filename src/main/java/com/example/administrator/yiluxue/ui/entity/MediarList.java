package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

import org.xutils.d.e.a_2;
import org.xutils.d.e.b_2;

@b_2(name = "media")
public class MediarList implements Serializable{
    @a_2(name = "id", isId = true, autoGen = true)
    public int id;
    @a_2(name = "classesid")
    public String classesid;
    @a_2(name = "cid")
    public String cid;
    @a_2(name = "lasttime")
    public long lasttime;
    @a_2(name = "isupdate")
    public int isUpdate;
    @a_2(name = "tid")
    public String tid;
    @a_2(name = "isComplete")
    public int isComplete;
    @a_2(name = "idTag")
    public String idTag;
    @a_2(name = "createTime")
    public String createTime;

    @Override
    public String toString() {
        return "{" +
                "\"id\":" + id +
                ", \"classesid\": \"" + classesid + "\"" +
                ", \"cid\": \"" + cid + "\"" +
                ", \"lasttime\":" + lasttime +
                ", \"isUpdate\":" + isUpdate +
                ", \"tid\": \"" + tid + "\"" +
                ", \"isComplete\":" + isComplete +
                ", \"idTag\": \"" + idTag + "\"" +
                ", \"createTime\": \"" + createTime + "\"" +
                '}';
    }
}
