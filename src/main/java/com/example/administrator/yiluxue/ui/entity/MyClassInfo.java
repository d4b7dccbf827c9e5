/*
 * Holds a parsed response in which lowercase status and mes strings wrap a list of DataBean
 * entries. Each entry has ids, a name, a price, counts and two picture strings. JsonResponseParser
 * builds the object, and getData returns null when no list was set. No value is checked or derived
 * here.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MyClassInfo {

    /**
     * status is a String, so callers compare it with equals; it is not the int StatusCode used by
     * the capitalised responses.
     */
    private String status;
    private String mes;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMes() {
        return mes;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static so it can be built without an enclosing MyClassInfo; unset ints read 0 and unset
     * strings read null.
     */
    public static class DataBean {

        private int id;
        private int uid;
        private String name;
        private int status;
        /**
         * price is a double, so sums of several prices can carry binary rounding error; format it
         * before display rather than printing the raw value.
         */
        private double price;
        private int classescount;
        private String pic;
        private String apppic;
        private int collectcount;

        public String getApppic() {
            return apppic;
        }

        public int getClassescount() {
            return classescount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public void setApppic(String apppic) {
            this.apppic = apppic;
        }

        public void setClassescount(int classescount) {
            this.classescount = classescount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
