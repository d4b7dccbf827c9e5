/*
 * Describes a reply listing groups, each with a name and a list of majors that belong to it.
 * xUtils builds the top-level object through JsonResponseParser. Data holds one DataBean per
 * group, and each DataBean holds its CustomerMajorListBean entries. The group name appears both on
 * the group and on each entry, and nothing here keeps the two equal.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StudayCenterZyGroupTypeBeanInfo {

    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String s_groupName;
        /**
         * Returned by reference and null until assigned, so an empty group and a group whose list
         * was never set look different to callers: one has size zero, the other is null.
         */
        private List<CustomerMajorListBean> customerMajorList;

        public String getS_groupName() {
            return s_groupName;
        }

        public void setS_groupName(String s_groupName) {
            this.s_groupName = s_groupName;
        }

        public List<CustomerMajorListBean> getCustomerMajorList() {
            return customerMajorList;
        }

        public void setCustomerMajorList(List<CustomerMajorListBean> customerMajorList) {
            this.customerMajorList = customerMajorList;
        }

        /**
         * One member entry of a group. Its s_groupName is a separate field from DataBean's and can
         * hold a different value.
         */
        public static class CustomerMajorListBean {

            /**
             * The int fields read 0 when never set, while the String fields below start as empty
             * strings.
             */
            private int i_createId;
            private int i_id;
            private int i_majorId;
            private int i_manageId;
            private int i_state;
            /**
             * Starting these four strings at "" means a fresh entry returns an empty string
             * instead of null, so concatenation or a call to length() on a fresh entry does not
             * fail. Passing null to a setter still stores null, so the default holds only until
             * then.
             */
            private String s_createName="";
            private String s_createTime="";
            private String s_groupName="";
            private String s_showName="";

            public int getI_createId() {
                return i_createId;
            }

            public void setI_createId(int i_createId) {
                this.i_createId = i_createId;
            }

            public int getI_id() {
                return i_id;
            }

            public void setI_id(int i_id) {
                this.i_id = i_id;
            }

            public int getI_majorId() {
                return i_majorId;
            }

            public void setI_majorId(int i_majorId) {
                this.i_majorId = i_majorId;
            }

            public int getI_manageId() {
                return i_manageId;
            }

            public void setI_manageId(int i_manageId) {
                this.i_manageId = i_manageId;
            }

            public int getI_state() {
                return i_state;
            }

            public void setI_state(int i_state) {
                this.i_state = i_state;
            }

            public String getS_createName() {
                return s_createName;
            }

            public void setS_createName(String s_createName) {
                this.s_createName = s_createName;
            }

            public String getS_createTime() {
                return s_createTime;
            }

            public void setS_createTime(String s_createTime) {
                this.s_createTime = s_createTime;
            }

            public String getS_groupName() {
                return s_groupName;
            }

            public void setS_groupName(String s_groupName) {
                this.s_groupName = s_groupName;
            }

            public String getS_showName() {
                return s_showName;
            }

            public void setS_showName(String s_showName) {
                this.s_showName = s_showName;
            }
        }
    }
}
