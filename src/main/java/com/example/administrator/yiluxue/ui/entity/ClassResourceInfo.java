/*
 * Holds one response made of a status code, an info string, a single DataBean record and a list of
 * ListBean rows. It is plain state: each accessor reads or writes one field, with no checks and no
 * copying. The only derived output is toString, which nests the DataBean and ListBean renderings
 * inside the outer text. DataBean implements Serializable while ListBean and the outer class do
 * not, so only the single record can go through Java serialization by itself.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation names JsonResponseParser as the parser xUtils uses to build instances of this
 * type from an HTTP response.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ClassResourceInfo {

    /**
     * Null until set; getData then returns null and toString prints Data=null.
     */
    private DataBean Data;
    private String Info;
    private int StatusCode;
    /**
     * The field shares its name with the type. In a type position such as List<ListBean> the name
     * means java.util.List, but a bare List used as an expression inside this class resolves to
     * this field.
     */
    private List<ListBean> List;

    public DataBean getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * object; it is null when no list was set.
     */
    public List<ListBean> getList() {
        return List;
    }

    /**
     * Zero until set, because int fields default to 0, so a code of 0 cannot be told apart from
     * one that was never set.
     */
    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getList.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    @Override
    public String toString() {
        // Concatenation calls String.valueOf on Data and List, so the nested bean's own toString
        // appears inline, a standard list prints its elements in square brackets, and null fields
        // print as null.
        return "ClassResourceInfo{" +
                "Data=" + Data +
                ", Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                ", List=" + List +
                '}';
    }

    /**
     * Serializable with no serialVersionUID declared, so the JVM computes one from the class
     * shape; adding, removing or retyping a field changes it and stops earlier serialized
     * instances from being read back. Every field is a double, an int or a String, so writing an
     * instance succeeds.
     */
    public static class DataBean implements Serializable{

        /**
         * Kept as a double, so arithmetic on it carries binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double d_price;
        /**
         * The int fields default to 0 until their setters run.
         */
        private int i_SalesNum;
        private int i_classesNum;
        private int i_collectionCount;
        private int i_expertId;
        private int i_id;
        private int i_incenter;
        private int i_isBuy;
        private int i_isCollection;
        private int i_timelength;
        /**
         * The String fields stay null until set, and toString then prints them as 'null' inside
         * single quotes.
         */
        private String s_courseName;
        private String s_description;
        private String s_edescription;
        private String s_expertName;
        private String s_phoneImg;
        private String s_secondTypeName;

        public double getD_price() {
            return d_price;
        }

        public int getI_SalesNum() {
            return i_SalesNum;
        }

        public int getI_classesNum() {
            return i_classesNum;
        }

        public int getI_collectionCount() {
            return i_collectionCount;
        }

        public int getI_expertId() {
            return i_expertId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_incenter() {
            return i_incenter;
        }

        public int getI_isBuy() {
            return i_isBuy;
        }

        public int getI_isCollection() {
            return i_isCollection;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public String getS_courseName() {
            return s_courseName;
        }

        public String getS_description() {
            return s_description;
        }

        public String getS_edescription() {
            return s_edescription;
        }

        public String getS_expertName() {
            return s_expertName;
        }

        public String getS_phoneImg() {
            return s_phoneImg;
        }

        public String getS_secondTypeName() {
            return s_secondTypeName;
        }

        public void setD_price(double d_price) {
            this.d_price = d_price;
        }

        public void setI_SalesNum(int i_SalesNum) {
            this.i_SalesNum = i_SalesNum;
        }

        public void setI_classesNum(int i_classesNum) {
            this.i_classesNum = i_classesNum;
        }

        public void setI_collectionCount(int i_collectionCount) {
            this.i_collectionCount = i_collectionCount;
        }

        public void setI_expertId(int i_expertId) {
            this.i_expertId = i_expertId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_incenter(int i_incenter) {
            this.i_incenter = i_incenter;
        }

        public void setI_isBuy(int i_isBuy) {
            this.i_isBuy = i_isBuy;
        }

        public void setI_isCollection(int i_isCollection) {
            this.i_isCollection = i_isCollection;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public void setS_courseName(String s_courseName) {
            this.s_courseName = s_courseName;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public void setS_edescription(String s_edescription) {
            this.s_edescription = s_edescription;
        }

        public void setS_expertName(String s_expertName) {
            this.s_expertName = s_expertName;
        }

        public void setS_phoneImg(String s_phoneImg) {
            this.s_phoneImg = s_phoneImg;
        }

        public void setS_secondTypeName(String s_secondTypeName) {
            this.s_secondTypeName = s_secondTypeName;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order, wrapping strings in single quotes but not
            // numbers; a fresh instance begins DataBean{d_price=0.0, i_SalesNum=0 and shows
            // s_courseName='null'.
            return "DataBean{" +
                    "d_price=" + d_price +
                    ", i_SalesNum=" + i_SalesNum +
                    ", i_classesNum=" + i_classesNum +
                    ", i_collectionCount=" + i_collectionCount +
                    ", i_expertId=" + i_expertId +
                    ", i_id=" + i_id +
                    ", i_incenter=" + i_incenter +
                    ", i_isBuy=" + i_isBuy +
                    ", i_isCollection=" + i_isCollection +
                    ", i_timelength=" + i_timelength +
                    ", s_courseName='" + s_courseName + '\'' +
                    ", s_description='" + s_description + '\'' +
                    ", s_edescription='" + s_edescription + '\'' +
                    ", s_expertName='" + s_expertName + '\'' +
                    ", s_phoneImg='" + s_phoneImg + '\'' +
                    ", s_secondTypeName='" + s_secondTypeName + '\'' +
                    '}';
        }
    }

    /**
     * Does not implement Serializable, unlike DataBean, so writing a ListBean, or a list holding
     * one, through ObjectOutputStream throws NotSerializableException.
     */
    public static class ListBean {

        private int i_clrId;
        private int i_courseId;
        private int i_id;
        private int i_isfirst;
        private int i_lasttime;
        private int i_numbers;
        /**
         * Set explicitly to 0, which equals the int default; it stays 0 until setI_materialId is
         * called.
         */
        private int i_materialId = 0;
        private int i_timelength;
        private String s_author;
        private String s_className;
        /**
         * s_pic and s_size are typed Object, so any value stored through their setters keeps its
         * runtime type, and callers must check or cast before use.
         */
        private Object s_pic;
        private Object s_size;
        private String s_videoPath;

        public int getI_clrId() {
            return i_clrId;
        }

        public int getI_courseId() {
            return i_courseId;
        }

        public int getI_id() {
            return i_id;
        }

        public int getI_isfirst() {
            return i_isfirst;
        }

        public int getI_lasttime() {
            return i_lasttime;
        }

        public int getI_materialId() {
            return i_materialId;
        }

        public int getI_numbers() {
            return i_numbers;
        }

        public int getI_timelength() {
            return i_timelength;
        }

        public String getS_author() {
            return s_author;
        }

        public String getS_className() {
            return s_className;
        }

        /**
         * Returns the raw Object; casting it to a specific type throws ClassCastException if the
         * stored value has another type.
         */
        public Object getS_pic() {
            return s_pic;
        }

        public Object getS_size() {
            return s_size;
        }

        public String getS_videoPath() {
            return s_videoPath;
        }

        public void setI_clrId(int i_clrId) {
            this.i_clrId = i_clrId;
        }

        public void setI_courseId(int i_courseId) {
            this.i_courseId = i_courseId;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public void setI_isfirst(int i_isfirst) {
            this.i_isfirst = i_isfirst;
        }

        public void setI_lasttime(int i_lasttime) {
            this.i_lasttime = i_lasttime;
        }

        public void setI_materialId(int i_materialId) {
            this.i_materialId = i_materialId;
        }

        public void setI_numbers(int i_numbers) {
            this.i_numbers = i_numbers;
        }

        public void setI_timelength(int i_timelength) {
            this.i_timelength = i_timelength;
        }

        public void setS_author(String s_author) {
            this.s_author = s_author;
        }

        public void setS_className(String s_className) {
            this.s_className = s_className;
        }

        public void setS_pic(Object s_pic) {
            this.s_pic = s_pic;
        }

        public void setS_size(Object s_size) {
            this.s_size = s_size;
        }

        public void setS_videoPath(String s_videoPath) {
            this.s_videoPath = s_videoPath;
        }

        @Override
        public String toString() {
            // s_pic and s_size are printed without quotes, unlike the String fields, so a null
            // there shows as s_pic=null rather than s_pic='null'.
            return "ListBean{" +
                    "i_clrId=" + i_clrId +
                    ", i_courseId=" + i_courseId +
                    ", i_id=" + i_id +
                    ", i_isfirst=" + i_isfirst +
                    ", i_lasttime=" + i_lasttime +
                    ", i_numbers=" + i_numbers +
                    ", i_materialId=" + i_materialId +
                    ", i_timelength=" + i_timelength +
                    ", s_author='" + s_author + '\'' +
                    ", s_className='" + s_className + '\'' +
                    ", s_pic=" + s_pic +
                    ", s_size=" + s_size +
                    ", s_videoPath='" + s_videoPath + '\'' +
                    '}';
        }
    }
}
