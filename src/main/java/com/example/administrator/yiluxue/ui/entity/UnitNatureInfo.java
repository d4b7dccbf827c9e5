/*
 * Receives a response with Code, Msg and Detail strings and a Data list of id and name pairs,
 * parsed by JsonResponseParser. Each DataBean implements MenuItemEntity by returning its Id and
 * Name fields directly.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UnitNatureInfo
{

    /**
     * Code :
     * Data : [{"Id":1,"Name":"二甲α"},{"Id":2,"Name":"二级甲等"},{"Id":3,"Name":"二级乙等"},{"Id":4,"Name":"二级甲"},{"Id":5,"Name":"以下未定级"},{"Id":6,"Name":"三级"}]
     * Detail :
     * Msg :
     */

    private String Code;
    private String Detail;
    private String Msg;
    private List<DataBean> Data;

    public String getCode () { return Code; }

    public List<DataBean> getData () { return Data; }

    public String getDetail () { return Detail; }

    public String getMsg () { return Msg; }

    public void setCode (String Code) { this.Code = Code; }

    public void setData (List<DataBean> Data) { this.Data = Data; }

    public void setDetail (String Detail) { this.Detail = Detail; }

    public void setMsg (String Msg) { this.Msg = Msg; }

    public static class DataBean implements MenuItemEntity
    {
        /**
         * Id : 1
         * Name : 二甲α  注:不需要显示
         */

        private int Id;
        private String Name;

        @Override
        public int getId() {
            return this.Id;
        }

        /**
         * Name is returned unchanged, so a missing name reaches callers as null, unlike UnitInfo's
         * department rows, which fall back to an empty string. The sample's first entry is
         * returned like any other, because nothing here filters entries.
         */
        @Override
        public String getName() {
            return this.Name;
        }

        public void setId (int Id) { this.Id = Id; }

        public void setName (String Name) { this.Name = Name; }
    }
}
