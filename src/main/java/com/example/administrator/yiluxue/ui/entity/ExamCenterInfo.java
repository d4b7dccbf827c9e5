/*
 * Holds a response with a status string, a message and a list of entries whose tcid, name, ctime,
 * status and isqualified are all strings. The @HttpResponse annotation has xUtils use
 * JsonResponseParser to build it.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ExamCenterInfo {

    private String status;
    private String mes;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMes() {
        return mes;
    }

    /**
     * Returns the stored list, not a copy. It is null when unset, so test for null before calling
     * size or iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String tcid;
        private String name;
        private String ctime;
        /**
         * Separate from the outer status field; each entry keeps its own value.
         */
        private String status;
        /**
         * A String rather than a boolean, so tests must compare the text with equals, and a null
         * value fails any such test.
         */
        private String isqualified;

        public String getTcid() {
            return tcid;
        }

        public String getName() {
            return name;
        }

        public String getCtime() {
            return ctime;
        }

        public String getStatus() {
            return status;
        }

        public String getIsqualified() {
            return isqualified;
        }

        public void setTcid(String tcid) {
            this.tcid = tcid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIsqualified(String isqualified) {
            this.isqualified = isqualified;
        }
    }
}
