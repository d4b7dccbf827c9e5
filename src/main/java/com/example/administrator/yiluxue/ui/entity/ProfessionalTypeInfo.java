/*
 * Holds a list of entries returned by an HTTP call, built by xUtils through the JsonResponseParser
 * named in @HttpResponse. The wrapper has an Info message, an int StatusCode and a list of
 * DataBean entries. Each entry has an int id, a String s_name, an int i_parentId, two more ints
 * and four fields declared as Object.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

    /**
     * The declaration is indented but is still a top-level public class, which Java requires to
     * match the file name.
     */
    @HttpResponse(parser = JsonResponseParser.class)
    public class ProfessionalTypeInfo {
        private String Info;
        private int StatusCode;
        /**
         * Null until setData runs; its elements are this file's nested DataBean, not the one in
         * ProfessionalInfo, though both share the same simple name.
         */
        private List<DataBean> Data;

        public String getInfo() {
            return Info;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public void setStatusCode(int StatusCode) {
            this.StatusCode = StatusCode;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {

            private int i_id;
            private String s_name;
            /**
             * i_parentId is a primitive int, so an entry whose i_parentId was never set reads 0
             * and looks the same as one set to 0.
             */
            private int i_parentId;
            /**
             * These four fields are typed Object, so their getters return whatever value was
             * stored, possibly null; a caller needing text must check the runtime type, for
             * example with instanceof String, before casting, or a ClassCastException follows.
             */
            private Object s_description;
            private Object s_createTime;
            private int i_createId;
            private int i_state;
            private Object s_parentName;
            private Object s_remark;

            public int getI_id() {
                return i_id;
            }

            public String getS_name() {
                return s_name;
            }

            public int getI_parentId() {
                return i_parentId;
            }

            public Object getS_description() {
                return s_description;
            }

            public Object getS_createTime() {
                return s_createTime;
            }

            public int getI_createId() {
                return i_createId;
            }

            public int getI_state() {
                return i_state;
            }

            public Object getS_parentName() {
                return s_parentName;
            }

            public Object getS_remark() {
                return s_remark;
            }

            public void setI_id(int i_id) {
                this.i_id = i_id;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public void setI_parentId(int i_parentId) {
                this.i_parentId = i_parentId;
            }

            public void setS_description(Object s_description) {
                this.s_description = s_description;
            }

            public void setS_createTime(Object s_createTime) {
                this.s_createTime = s_createTime;
            }

            public void setI_createId(int i_createId) {
                this.i_createId = i_createId;
            }

            public void setI_state(int i_state) {
                this.i_state = i_state;
            }

            public void setS_parentName(Object s_parentName) {
                this.s_parentName = s_parentName;
            }

            public void setS_remark(Object s_remark) {
                this.s_remark = s_remark;
            }
        }
    }
