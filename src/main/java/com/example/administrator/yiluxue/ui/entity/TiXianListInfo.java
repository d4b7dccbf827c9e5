/*
 * Carries one page of a list response that xUtils parses with JsonResponseParser. status and mes
 * describe the result, currentPage, totalPage, pageSize and recordCount describe paging, and data
 * holds DataBean rows of atime, cash, id and status. Unlike most beans here, neither class is
 * Serializable and neither overrides toString, so instances cannot go through Java serialization
 * and print only as default object strings.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class TiXianListInfo
{

    /**
     * currentPage : 1
     * data : [{"atime":"2018-09-05 09:52:50","cash":17,"id":1,"status":""}]
     * mes : 提现列表数据
     * status : 1
     * totalPage : 1
     */

    private int currentPage;
    /**
     * status is held as a String while the sample lists it as 1, so a check against it compares
     * text, not an int.
     */
    private String mes;
    private String status;
    private int totalPage;
    private List<DataBean> data;
    /**
     * recordCount and pageSize are absent from the sample keys above and stay at the int default 0
     * unless the parser sets them.
     */
    private int recordCount;
    private int pageSize;

    public int getCurrentPage () { return currentPage; }

    public List<DataBean> getData () { return data; }

    public String getMes () { return mes; }

    public int getPageSize () { return pageSize; }

    public int getRecordCount () { return recordCount; }

    public String getStatus () { return status; }

    public int getTotalPage () { return totalPage; }

    public void setCurrentPage (int current) { this.currentPage = current; }

    public void setData (List<DataBean> data) { this.data = data; }

    public void setMes (String mes) { this.mes = mes; }

    public void setPageSize (int pageSize) { this.pageSize = pageSize; }

    public void setRecordCount (int recordCount) { this.recordCount = recordCount; }

    public void setStatus (String status) { this.status = status; }

    public void setTotalPage (int totalPage) { this.totalPage = totalPage; }

    public static class DataBean
    {
        /**
         * atime : 2018-09-05 09:52:50
         * cash : 17
         * id : 1
         * status :
         */

        private String atime;
        private int id;
        /**
         * cash is a double although the sample value 17 is whole, so amounts with decimals also
         * fit; printed directly, 17 shows as 17.0.
         */
        private double cash;
        private String status;

        public String getAtime () { return atime; }

        public double getCash () { return cash; }

        public int getId () { return id; }

        public String getStatus () { return status; }

        public void setAtime (String atime) { this.atime = atime; }

        public void setCash (double cash) { this.cash = cash; }

        public void setId (int id) { this.id = id; }

        public void setStatus (String status) { this.status = status; }
    }
}
