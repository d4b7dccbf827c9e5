/*
 * Holds one parsed response made of a status code, an info string and a list of DataBean records,
 * each a flat set of int ids and string fields. JsonResponseParser builds the object from a
 * response body, and callers then read the values through the getters. Nothing here checks or
 * derives a value: each getter returns what was last stored. An unset String or list stays null,
 * and an unset int stays 0.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Because the parser is named on the class, every xUtils request whose result type is MajorEntity
 * goes through JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MajorEntity {

    private String Info;
    private int StatusCode;
    /**
     * Data is null until it is set, so code that iterates it needs a null check; an empty list and
     * a missing list are different states here.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * One record of the list; it is static so it can be created without an enclosing MajorEntity
     * instance.
     */
    public static class DataBean {

        private int i_createId;
        private int i_id;
        private int i_majorId;
        private int i_manageId;
        private int i_state;
        private String s_categoryName;
        private String s_createName;
        private String s_createTime;
        private String s_description;
        private String s_lastUpdataName;
        private String s_lastUpdataTime;
        private String s_majorName;
        private String s_showName;

        public int getI_createId() {
            return i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_majorId() {
            return i_majorId;
        }

        public int getI_manageId() {
            return i_manageId;
        }

        public int getI_state() {
            return i_state;
        }

        public String getS_categoryName() {
            return s_categoryName;
        }

        public String getS_createName() {
            return s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public String getS_description() {
            return s_description;
        }

        public String getS_lastUpdataName() {
            return s_lastUpdataName;
        }

        public String getS_lastUpdataTime() {
            return s_lastUpdataTime;
        }

        public String getS_majorName() {
            return s_majorName;
        }

        public String getS_showName() {
            return s_showName;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_majorId(int i_majorId) {
            this.i_majorId = i_majorId;
        }

        public void setI_manageId(int i_manageId) {
            this.i_manageId = i_manageId;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public void setS_categoryName(String s_categoryName) {
            this.s_categoryName = s_categoryName;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public void setS_lastUpdataName(String s_lastUpdataName) {
            this.s_lastUpdataName = s_lastUpdataName;
        }

        public void setS_lastUpdataTime(String s_lastUpdataTime) {
            this.s_lastUpdataTime = s_lastUpdataTime;
        }

        public void setS_majorName(String s_majorName) {
            this.s_majorName = s_majorName;
        }

        public void setS_showName(String s_showName) {
            this.s_showName = s_showName;
        }

        /**
         * Builds JSON-like text that wraps the fields in an outer object with a single DataBean
         * key, in a fixed order starting with i_id; ints are printed bare and strings inside
         * double quotes. For example, i_id 7, i_majorId 2 and s_majorName Math give {"DataBean":
         * {"i_id":7, "i_majorId":2, "s_majorName": "Math", ...}}. A null String field appears as
         * the quoted word null, because string concatenation turns null into that text. The two
         * trailing '}' chars close the inner object and then the outer one.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"DataBean\": {"+
                    "\"i_id\":" + i_id +
                    ", \"i_majorId\":" + i_majorId +
                    ", \"s_majorName\": \"" + s_majorName + "\"" +
                    ", \"s_description\": \"" + s_description + "\"" +
                    ", \"s_categoryName\": \"" + s_categoryName + "\"" +
                    ", \"i_manageId\":" + i_manageId +
                    ", \"i_state\":" + i_state +
                    ", \"s_createTime\": \"" + s_createTime + "\"" +
                    ", \"i_createId\":" + i_createId +
                    ", \"s_createName\": \"" + s_createName + "\"" +
                    ", \"s_lastUpdataTime\": \"" + s_lastUpdataTime + "\"" +
                    ", \"s_lastUpdataName\": \"" + s_lastUpdataName + "\"" +
                    ", \"s_showName\": \"" + s_showName + "\"" +
                    '}' +
                    '}';
        }
    }
}
