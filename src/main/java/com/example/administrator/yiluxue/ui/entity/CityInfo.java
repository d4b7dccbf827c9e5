/*
 * Plain holder for one city: an id, a name, the city's own code and the code of its province, with
 * the codes held as int. It carries no HttpResponse annotation.
 */
package com.example.administrator.yiluxue.ui.entity;

public class CityInfo {


    /**
     * i_id : 75741
     * s_cityName : A盟
     * i_cityCode : 152900
     * i_provinceCode : 150000
     */

    private int i_id;
    private String s_cityName;
    private int i_cityCode;
    /**
     * Links the city to a province by its code, not by an object reference.
     */
    private int i_provinceCode;

    public int getI_id() {
        return i_id;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public String getS_cityName() {
        return s_cityName;
    }

    public void setS_cityName(String s_cityName) {
        this.s_cityName = s_cityName;
    }

    public int getI_cityCode() {
        return i_cityCode;
    }

    public void setI_cityCode(int i_cityCode) {
        this.i_cityCode = i_cityCode;
    }

    public int getI_provinceCode() {
        return i_provinceCode;
    }

    public void setI_provinceCode(int i_provinceCode) {
        this.i_provinceCode = i_provinceCode;
    }
}
