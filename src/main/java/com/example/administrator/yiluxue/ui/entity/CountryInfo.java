/*
 * Plain data holder for one area record: an id, an area code, a city code and an area name,
 * reached only through its getters and setters.
 */
package com.example.administrator.yiluxue.ui.entity;

/**
 * Has no HttpResponse annotation, so xUtils does not pick a parser for it directly.
 */
public class CountryInfo {

    /**
     * Int codes that are never set stay 0.
     */
    private int i_areaCode;
    private int i_cityCode;
    private int i_id;
    private String s_areaName;

    public int getI_areaCode() {
        return i_areaCode;
    }

    public int getI_cityCode() {
        return i_cityCode;
    }

    public int getI_id() {
        return i_id;
    }

    public String getS_areaName() {
        return s_areaName;
    }

    public void setI_areaCode(int i_areaCode) {
        this.i_areaCode = i_areaCode;
    }

    public void setI_cityCode(int i_cityCode) {
        this.i_cityCode = i_cityCode;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public void setS_areaName(String s_areaName) {
        this.s_areaName = s_areaName;
    }
}
