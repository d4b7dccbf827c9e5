/*
 * Maps order type codes, sent as strings, to display names; each lookup scans the constants in
 * declaration order.
 */
package com.example.administrator.yiluxue.enumerate;

public enum OrderType {
    PurchaseCourse("1","自购课程"),
    OrganizeTraining("2","培训"),
    TrainingMaterials("3","培训教材"),
    AccountRecharge("4","账户充值"),
    Re_examPurchase("5","考试"),
    OrderPayment("6","订单代付"),
    MakeUp("7","补课"),
    LiveCourse("8","直播课程"),
    E_bookPurchase("9","电子书购买"),
    LEARN_CARD("12","购买学习卡");
    private final String typeCode;
    private final String typeName;

    OrderType(String type, String typeName) {
        this.typeCode =type;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public static String getNameByCode(String code) {
      OrderType orderType =  findByCode(code);
      // An unknown code gives an empty name rather than null.
      if(orderType == null) return "";
      return orderType.getTypeName();
    }

    /**
     * Compares with code.equals, so a null code throws; no constant uses code 10 or 11, so those
     * give null.
     */
    public static OrderType findByCode(String code) {
        for (OrderType item : values()) {
            if (code.equals(item.typeCode)) return item;
        }
        return null;
    }
}
