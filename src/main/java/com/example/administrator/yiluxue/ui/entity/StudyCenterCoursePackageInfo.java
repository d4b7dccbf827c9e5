/*
 * Represents a course-package reply whose Data is a single object, not a list, holding three lists
 * of courses that share one element type. xUtils creates it through JsonResponseParser. All three
 * levels override toString to build JSON-like text. The outer toString pulls in DataBean's, which
 * pulls in each list's, and each list element supplies its own.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class StudyCenterCoursePackageInfo {

    private DataBean Data;
    private String Info;
    private int StatusCode;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    @Override
    public String toString() {
        // Example: with Info "ok", StatusCode 1 and Data null, this returns {"Data":null, "Info":
        // "ok", "StatusCode":1}. A null Info appears as the quoted text "null". Values are
        // inserted without escaping, so the result is valid JSON only when the strings contain no
        // quotes or backslashes.
        return "{" +
                "\"Data\":" + Data +
                ", \"Info\": \"" + Info + "\"" +
                ", \"StatusCode\":" + StatusCode +
                '}';
    }

    public static class DataBean {
        private List<CourseListBean> proCourseList;
        private List<CourseListBean> pubCourseList;
        private List<CourseListBean> selectiveCourseList;

        public List<CourseListBean> getProCourseList() {
            return proCourseList;
        }

        public void setProCourseList(List<CourseListBean> proCourseList) {
            this.proCourseList = proCourseList;
        }

        public List<CourseListBean> getPubCourseList() {
            return pubCourseList;
        }

        public void setPubCourseList(List<CourseListBean> pubCourseList) {
            this.pubCourseList = pubCourseList;
        }

        public List<CourseListBean> getSelectiveCourseList() {
            return selectiveCourseList;
        }

        public void setSelectiveCourseList(List<CourseListBean> selectiveCourseList) {
            this.selectiveCourseList = selectiveCourseList;
        }

        @Override
        public String toString() {
            // Each list prints through its own toString, which for standard lists gives [a, b]
            // with each element's toString inside. An empty list prints [] and a null one prints
            // null.
            return "{" +
                    "\"proCourseList\":" + proCourseList +
                    ", \"pubCourseList\":" + pubCourseList +
                    ", \"selectiveCourseList\":" + selectiveCourseList +
                    '}';
        }

        public static class CourseListBean {

            /**
             * The only int in CourseListBean. toString prints it unquoted, while the two strings
             * go inside quotes.
             */
            private int i_classesNum;
            private String s_courseCode;
            private String s_courseName;

            public int getI_classesNum() {
                return i_classesNum;
            }

            public void setI_classesNum(int i_classesNum) {
                this.i_classesNum = i_classesNum;
            }

            public String getS_courseCode() {
                return s_courseCode;
            }

            public void setS_courseCode(String s_courseCode) {
                this.s_courseCode = s_courseCode;
            }

            public String getS_courseName() {
                return s_courseName;
            }

            public void setS_courseName(String s_courseName) {
                this.s_courseName = s_courseName;
            }

            @Override
            public String toString() {
                return "{" +
                        "\"i_classesNum\":" + i_classesNum +
                        ", \"s_courseCode\": \"" + s_courseCode + "\"" +
                        ", \"s_courseName\": \"" + s_courseName + "\"" +
                        '}';
            }
        }
    }
}
