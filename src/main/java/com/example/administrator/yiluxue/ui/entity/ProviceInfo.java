/*
 * Holds a record with two int fields and a String s_provinceName; unlike the other entity classes
 * it has no @HttpResponse annotation, so no parser is named for xUtils, and it adds a toString for
 * readable output.
 */
package com.example.administrator.yiluxue.ui.entity;

public class ProviceInfo {

    private int i_id;
    private int i_provinceCode;
    private String s_provinceName;

    public int getI_id() {
        return i_id;
    }

    public int getI_provinceCode() {
        return i_provinceCode;
    }

    public String getS_provinceName() {
        return s_provinceName;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public void setI_provinceCode(int i_provinceCode) {
        this.i_provinceCode = i_provinceCode;
    }

    public void setS_provinceName(String s_provinceName) {
        this.s_provinceName = s_provinceName;
    }

    @Override
    public String toString() {
        // The name is wrapped in single quotes while the ints are not, and a null name prints as
        // 'null'; for example i_id 1, code 11 and no name give ProviceInfo{i_id=1,
        // i_provinceCode=11, s_provinceName='null'}.
        return "ProviceInfo{" +
                "i_id=" + i_id +
                ", i_provinceCode=" + i_provinceCode +
                ", s_provinceName='" + s_provinceName + '\'' +
                '}';
    }
}
