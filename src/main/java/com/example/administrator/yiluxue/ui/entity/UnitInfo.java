/*
 * Models a paged unit-list response. JsonResponseParser, named by xUtils's HttpResponse
 * annotation, fills Info, StatusCode, pagecount, recount and a Data list of DataBean rows. Each
 * DataBean is one department record with province, city and area codes and names. It implements
 * MenuItemEntity, so code written against that interface reads it through getId and getName alone.
 * getId returns i_id, and getName falls back to an empty string so a label is never null.
 */
package com.example.administrator.yiluxue.ui.entity;

import android.text.TextUtils;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UnitInfo
{

    /**
     * Data : list of DataBean
     * Info :
     * StatusCode : 200
     * pagecount : 2
     * recount : 12
     */

    private String Info;
    private int StatusCode;
    /**
     * The sample gives pagecount 2 and recount 12; both stay at the int default 0 unless the
     * parser sets them.
     */
    private int pagecount;
    private int recount;
    /**
     * Data is returned exactly as set, so it is null until the parser fills it and must be checked
     * before iterating.
     */
    private List<DataBean> Data;

    public List<DataBean> getData () { return Data; }

    public String getInfo () { return Info; }

    public int getPagecount () { return pagecount; }

    public int getRecount () { return recount; }

    public int getStatusCode () { return StatusCode; }

    public void setData (List<DataBean> Data) { this.Data = Data; }

    public void setInfo (String Info) { this.Info = Info; }

    public void setPagecount (int pagecount) { this.pagecount = pagecount; }

    public void setRecount (int recount) { this.recount = recount; }

    public void setStatusCode (int StatusCode) { this.StatusCode = StatusCode; }

    /**
     * One department record. The province, city and area codes are ints, while s_departmentCode is
     * a String, such as 640500400 in the sample, so it keeps any leading zeros that an int would
     * drop.
     */
    public static class DataBean implements MenuItemEntity
    {
        /**
         * i_areaCode : 640106
         * i_cityCode : 640100
         * i_createId : 0
         * i_id : 247
         * i_provinceCode : 640000
         * i_state : 0
         * s_areaName : 金凤回族区
         * s_cityName : 银川市
         * s_createName :
         * s_createTime :
         * s_departmentCode : 640500400
         * s_departmentName :
         * s_description :
         * s_provinceName : 宁夏回族自治区
         */

        private int i_areaCode;
        private int i_cityCode;
        private int i_createId;
        private int i_id;
        private int i_provinceCode;
        private int i_state;
        private String s_areaName;
        private String s_cityName;
        private String s_createName;
        private String s_createTime;
        private String s_departmentCode;
        private String s_departmentName;
        private String s_description;
        private String s_provinceName;

        public int getI_areaCode () { return i_areaCode; }

        public int getI_cityCode () { return i_cityCode; }

        public int getI_createId () { return i_createId; }

        public int getI_id () { return i_id; }

        public int getI_provinceCode () { return i_provinceCode; }

        public int getI_state () { return i_state; }

        /**
         * getId exposes i_id directly, for example 247 in the sample, so setI_id and getId always
         * refer to the same value.
         */
        @Override
        public int getId () {
            return i_id;
        }

        /**
         * TextUtils.isEmpty is true for both null and zero-length text, so either case yields "".
         * The sample's empty s_departmentName therefore gives "". Only the department name is
         * used, so a record with an empty department name shows a blank label even when s_areaName
         * or s_cityName is filled.
         */
        @Override
        public String getName () {
            return TextUtils.isEmpty (s_departmentName) ? "" : this.s_departmentName;
        }

        public String getS_areaName () { return s_areaName; }

        public String getS_cityName () { return s_cityName; }

        public String getS_createName () { return s_createName; }

        public String getS_createTime () { return s_createTime; }

        public String getS_departmentCode () { return s_departmentCode; }

        public String getS_departmentName () { return s_departmentName; }

        public String getS_description () { return s_description; }

        public String getS_provinceName () { return s_provinceName; }

        public void setI_areaCode (int i_areaCode) { this.i_areaCode = i_areaCode; }

        public void setI_cityCode (int i_cityCode) { this.i_cityCode = i_cityCode; }

        public void setI_createId (int i_createId) { this.i_createId = i_createId; }

        public void setI_id (int i_id) { this.i_id = i_id; }

        public void setI_provinceCode (int i_provinceCode) { this.i_provinceCode = i_provinceCode; }

        public void setI_state (int i_state) { this.i_state = i_state; }

        public void setS_areaName (String s_areaName) { this.s_areaName = s_areaName; }

        public void setS_cityName (String s_cityName) { this.s_cityName = s_cityName; }

        public void setS_createName (String s_createName) { this.s_createName = s_createName; }

        public void setS_createTime (String s_createTime) { this.s_createTime = s_createTime; }

        public void setS_departmentCode (String s_departmentCode) { this.s_departmentCode = s_departmentCode; }

        public void setS_departmentName (String s_departmentName) { this.s_departmentName = s_departmentName; }

        public void setS_description (String s_description) { this.s_description = s_description; }

        public void setS_provinceName (String s_provinceName) { this.s_provinceName = s_provinceName; }

        @Override
        public String toString () {
            // String fields are wrapped in single quotes and ints are not, so a null name prints
            // as 'null'.
            return "DataBean{" +
                    "i_areaCode=" + i_areaCode +
                    ", i_cityCode=" + i_cityCode +
                    ", i_createId=" + i_createId +
                    ", i_id=" + i_id +
                    ", i_provinceCode=" + i_provinceCode +
                    ", i_state=" + i_state +
                    ", s_areaName='" + s_areaName + '\'' +
                    ", s_cityName='" + s_cityName + '\'' +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_departmentCode='" + s_departmentCode + '\'' +
                    ", s_departmentName='" + s_departmentName + '\'' +
                    ", s_description='" + s_description + '\'' +
                    ", s_provinceName='" + s_provinceName + '\'' +
                    '}';
        }
    }
}
