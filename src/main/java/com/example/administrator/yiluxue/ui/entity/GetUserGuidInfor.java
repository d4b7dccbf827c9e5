/*
 * Holds a decoded server reply made of two top-level strings, status and mes, plus a list of
 * DataBean records, each a flat set of user profile values. The @HttpResponse annotation has
 * xUtils build instances through JsonResponseParser. The class only stores and returns what its
 * setters receive, with no checks, defaults or conversion.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation to find the parser that turns an HTTP response into this type;
 * without it no parser is declared for this class.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetUserGuidInfor {

    /**
     * Top-level status of the reply, kept as text; nothing here compares it or turns it into a
     * number.
     */
    private String status;
    private String mes;
    /**
     * Null until setData is called; getData hands back this same list, so changes made through the
     * returned list show up in the bean.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so an instance can be created without an enclosing GetUserGuidInfor, one for each
     * element of the data list.
     */
    public static class DataBean {

        /**
         * The numeric fields are primitive int, so any that are never set stay 0, and a real zero
         * cannot be told apart from a missing value.
         */
        private int id;
        /**
         * Declared as Object so it can hold any value type it is given; callers must check the
         * runtime type before casting.
         */
        private Object headpic;
        private String password;
        private String name;
        private String mobile;
        private String idnumber;
        private int gender;
        private int majorId;
        private int provinceid;
        private int cityid;
        private int areaid;
        private String activeid;
        private int unitsid;
        private String post;
        /**
         * Separate from the outer status field; each record carries its own.
         */
        private String status;
        /**
         * Like headpic, an untyped Object, so reading it needs a type check.
         */
        private Object studentno;
        private int creater;
        /**
         * Time values here and in gettime and cleartime are plain strings, with no parsing or
         * format check.
         */
        private String ctime;
        /**
         * Another Object field; getPaypassword returns it exactly as it was set, without
         * conversion.
         */
        private Object paypassword;
        private int discheat;
        private String isclear;
        private String gettime;
        private String cleartime;
        /**
         * Flags such as isclear and isupdate are strings, not booleans, so comparisons must use
         * the exact text the setters received.
         */
        private String isupdate;
        private String skillGrade;
        private String dlGuid;
        private String email;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getHeadpic() {
            return headpic;
        }

        public void setHeadpic(Object headpic) {
            this.headpic = headpic;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getMajorId() {
            return majorId;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public String getActiveid() {
            return activeid;
        }

        public void setActiveid(String activeid) {
            this.activeid = activeid;
        }

        public int getUnitsid() {
            return unitsid;
        }

        public void setUnitsid(int unitsid) {
            this.unitsid = unitsid;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getStudentno() {
            return studentno;
        }

        public void setStudentno(Object studentno) {
            this.studentno = studentno;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public Object getPaypassword() {
            return paypassword;
        }

        public void setPaypassword(Object paypassword) {
            this.paypassword = paypassword;
        }

        public int getDischeat() {
            return discheat;
        }

        public void setDischeat(int discheat) {
            this.discheat = discheat;
        }

        public String getIsclear() {
            return isclear;
        }

        public void setIsclear(String isclear) {
            this.isclear = isclear;
        }

        public String getGettime() {
            return gettime;
        }

        public void setGettime(String gettime) {
            this.gettime = gettime;
        }

        public String getCleartime() {
            return cleartime;
        }

        public void setCleartime(String cleartime) {
            this.cleartime = cleartime;
        }

        public String getIsupdate() {
            return isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }

        public String getSkillGrade() {
            return skillGrade;
        }

        public void setSkillGrade(String skillGrade) {
            this.skillGrade = skillGrade;
        }

        public String getDlGuid() {
            return dlGuid;
        }

        public void setDlGuid(String dlGuid) {
            this.dlGuid = dlGuid;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
