/*
 * Maps one row of the media table through xUtils DB annotations, binding each public field to the
 * column named in its @Column. Serializable lets whole rows be written with Java serialization.
 */
package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "media")
public class MediarList implements Serializable{
    /**
     * isId together with autoGen marks id as the key that the database assigns, so a new row is
     * saved without setting it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "classesid")
    public String classesid;
    @Column(name = "cid")
    public String cid;
    @Column(name = "lasttime")
    public long lasttime;
    /**
     * The Java field isUpdate is stored in the column isupdate, so queries by column must use the
     * lowercase name.
     */
    @Column(name = "isupdate")
    public int isUpdate;
    @Column(name = "tid")
    public String tid;
    @Column(name = "isComplete")
    public int isComplete;
    @Column(name = "idTag")
    public String idTag;
    @Column(name = "createTime")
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
