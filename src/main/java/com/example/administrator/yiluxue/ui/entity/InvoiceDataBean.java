/*
 * Holds one invoice record as a mutable bean. Each private field is reached through a getter and
 * setter pair that stores or returns the value unchanged, with no checks. toString renders every
 * field, in declaration order, as text shaped like a JSON object.
 */
package com.example.administrator.yiluxue.ui.entity;

public class InvoiceDataBean {

    /**
     * A primitive double, so it reads 0.0 until a setter assigns it. toString prints it with
     * Double's own formatting, so a stored 100 appears as 100.0.
     */
    private double d_money;
    /**
     * These int fields default to 0 when never set, so a 0 read back cannot be told apart from a
     * value that was never assigned.
     */
    private int i_id;
    private int i_state;
    private int i_type;
    private int i_uid;
    private int i_year;
    private String s_accountAddress;
    private String s_accountBank;
    /**
     * Declared Object rather than String, so any value type is accepted. toString writes it
     * without surrounding quotes, so a null stays the bare word null.
     */
    private Object s_auditMark;
    private String s_bankAccountNumber;
    private String s_commitTime;
    private String s_companyName;
    private String s_contactAddress;
    private String s_email;
    /**
     * The express, id, website, pay and send fields typed Object follow the same rule as
     * s_auditMark: they are stored as given and printed unquoted.
     */
    private Object s_expressName;
    private Object s_expressNumber;
    private String s_handleTime;
    private Object s_idnunber;
    /**
     * An int despite its s_ prefix, so it defaults to 0 and toString prints it as an unquoted
     * number.
     */
    private int s_invoiceNO;
    private Object s_learningWebSite;
    private String s_mobile;
    private String s_orderCode;
    private Object s_payMerchant;
    private Object s_payTime;
    private String s_payable;
    private String s_remark;
    private Object s_sendTime;
    private String s_socialCreditCode;
    private String s_stuName;
    /**
     * Another int with a default of 0, printed unquoted by toString, unlike the three String
     * fields that follow it.
     */
    private int i_appliAgain;
    private String s_appliAgainTime;
    private String s_auditAgainTime;
    private String s_applyAgainMark;

    /**
     * Getters return the field directly. For the Object-typed fields, the caller gets the same
     * reference that was stored.
     */
    public double getD_money() {
        return d_money;
    }

    /**
     * Setters accept any value, including negative amounts or null for reference fields. The new
     * value replaces the old one with no check.
     */
    public void setD_money(double d_money) {
        this.d_money = d_money;
    }

    public int getI_id() {
        return i_id;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public int getI_state() {
        return i_state;
    }

    public void setI_state(int i_state) {
        this.i_state = i_state;
    }

    public int getI_type() {
        return i_type;
    }

    public void setI_type(int i_type) {
        this.i_type = i_type;
    }

    public int getI_uid() {
        return i_uid;
    }

    public void setI_uid(int i_uid) {
        this.i_uid = i_uid;
    }

    public int getI_year() {
        return i_year;
    }

    public void setI_year(int i_year) {
        this.i_year = i_year;
    }

    public String getS_accountAddress() {
        return s_accountAddress;
    }

    public void setS_accountAddress(String s_accountAddress) {
        this.s_accountAddress = s_accountAddress;
    }

    public String getS_accountBank() {
        return s_accountBank;
    }

    public void setS_accountBank(String s_accountBank) {
        this.s_accountBank = s_accountBank;
    }

    /**
     * Because the return type is Object, callers must cast or test the runtime type before using
     * the value as anything more specific.
     */
    public Object getS_auditMark() {
        return s_auditMark;
    }

    /**
     * Any object can be stored here. Its toString, or the word null, decides how it appears in the
     * rendered text.
     */
    public void setS_auditMark(Object s_auditMark) {
        this.s_auditMark = s_auditMark;
    }

    public String getS_bankAccountNumber() {
        return s_bankAccountNumber;
    }

    public void setS_bankAccountNumber(String s_bankAccountNumber) {
        this.s_bankAccountNumber = s_bankAccountNumber;
    }

    public String getS_commitTime() {
        return s_commitTime;
    }

    public void setS_commitTime(String s_commitTime) {
        this.s_commitTime = s_commitTime;
    }

    public String getS_companyName() {
        return s_companyName;
    }

    public void setS_companyName(String s_companyName) {
        this.s_companyName = s_companyName;
    }

    public String getS_contactAddress() {
        return s_contactAddress;
    }

    public void setS_contactAddress(String s_contactAddress) {
        this.s_contactAddress = s_contactAddress;
    }

    public String getS_email() {
        return s_email;
    }

    public void setS_email(String s_email) {
        this.s_email = s_email;
    }

    public Object getS_expressName() {
        return s_expressName;
    }

    public void setS_expressName(Object s_expressName) {
        this.s_expressName = s_expressName;
    }

    public Object getS_expressNumber() {
        return s_expressNumber;
    }

    public void setS_expressNumber(Object s_expressNumber) {
        this.s_expressNumber = s_expressNumber;
    }

    public String getS_handleTime() {
        return s_handleTime;
    }

    public void setS_handleTime(String s_handleTime) {
        this.s_handleTime = s_handleTime;
    }

    public Object getS_idnunber() {
        return s_idnunber;
    }

    public void setS_idnunber(Object s_idnunber) {
        this.s_idnunber = s_idnunber;
    }

    /**
     * Returns 0 if no setter call has happened, since the field is a primitive int.
     */
    public int getS_invoiceNO() {
        return s_invoiceNO;
    }

    /**
     * Stores the number as given, so a negative value is kept and printed as is.
     */
    public void setS_invoiceNO(int s_invoiceNO) {
        this.s_invoiceNO = s_invoiceNO;
    }

    public Object getS_learningWebSite() {
        return s_learningWebSite;
    }

    public void setS_learningWebSite(Object s_learningWebSite) {
        this.s_learningWebSite = s_learningWebSite;
    }

    public String getS_mobile() {
        return s_mobile;
    }

    public void setS_mobile(String s_mobile) {
        this.s_mobile = s_mobile;
    }

    public String getS_orderCode() {
        return s_orderCode;
    }

    public void setS_orderCode(String s_orderCode) {
        this.s_orderCode = s_orderCode;
    }

    public Object getS_payMerchant() {
        return s_payMerchant;
    }

    public void setS_payMerchant(Object s_payMerchant) {
        this.s_payMerchant = s_payMerchant;
    }

    public Object getS_payTime() {
        return s_payTime;
    }

    public void setS_payTime(Object s_payTime) {
        this.s_payTime = s_payTime;
    }

    public String getS_payable() {
        return s_payable;
    }

    public void setS_payable(String s_payable) {
        this.s_payable = s_payable;
    }

    public String getS_remark() {
        return s_remark;
    }

    public void setS_remark(String s_remark) {
        this.s_remark = s_remark;
    }

    public Object getS_sendTime() {
        return s_sendTime;
    }

    public void setS_sendTime(Object s_sendTime) {
        this.s_sendTime = s_sendTime;
    }

    public String getS_socialCreditCode() {
        return s_socialCreditCode;
    }

    public void setS_socialCreditCode(String s_socialCreditCode) {
        this.s_socialCreditCode = s_socialCreditCode;
    }

    public String getS_stuName() {
        return s_stuName;
    }

    public void setS_stuName(String s_stuName) {
        this.s_stuName = s_stuName;
    }

    /**
     * Reads 0 until set. toString prints it unquoted between s_stuName and s_appliAgainTime.
     */
    public int getI_appliAgain() {
        return i_appliAgain;
    }

    /**
     * No range is enforced, so any int is kept.
     */
    public void setI_appliAgain(int i_appliAgain) {
        this.i_appliAgain = i_appliAgain;
    }

    /**
     * Like the other String getters, this may return null when nothing was assigned.
     */
    public String getS_appliAgainTime() {
        return s_appliAgainTime;
    }

    public void setS_appliAgainTime(String s_appliAgainTime) {
        this.s_appliAgainTime = s_appliAgainTime;
    }

    public String getS_auditAgainTime() {
        return s_auditAgainTime;
    }

    public void setS_auditAgainTime(String s_auditAgainTime) {
        this.s_auditAgainTime = s_auditAgainTime;
    }

    /**
     * Returns the last field declared in the bean, which toString renders just before the closing
     * brace.
     */
    public String getS_applyAgainMark() {
        return s_applyAgainMark;
    }

    /**
     * Accepts null. toString then prints the four characters null inside quotes, not a bare null.
     */
    public void setS_applyAgainMark(String s_applyAgainMark) {
        this.s_applyAgainMark = s_applyAgainMark;
    }

    /**
     * Builds the text by plain concatenation in declaration order, and values are inserted without
     * escaping. String fields get a space after the colon and surrounding quotes. Numbers and
     * Object fields are written bare.
     */
    @Override
    public String toString() {
        // For example, with d_money 12.5, i_id 3 and s_email null, the output starts
        // {"d_money":12.5, "i_id":3 and later contains "s_email": "null". An unset Object field
        // appears as "s_auditMark":null.
        return "{" +
                "\"d_money\":" + d_money +
                ", \"i_id\":" + i_id +
                ", \"i_state\":" + i_state +
                ", \"i_type\":" + i_type +
                ", \"i_uid\":" + i_uid +
                ", \"i_year\":" + i_year +
                ", \"s_accountAddress\": \"" + s_accountAddress + "\"" +
                ", \"s_accountBank\": \"" + s_accountBank + "\"" +
                ", \"s_auditMark\":" + s_auditMark +
                ", \"s_bankAccountNumber\": \"" + s_bankAccountNumber + "\"" +
                ", \"s_commitTime\": \"" + s_commitTime + "\"" +
                ", \"s_companyName\": \"" + s_companyName + "\"" +
                ", \"s_contactAddress\": \"" + s_contactAddress + "\"" +
                ", \"s_email\": \"" + s_email + "\"" +
                ", \"s_expressName\":" + s_expressName +
                ", \"s_expressNumber\":" + s_expressNumber +
                ", \"s_handleTime\": \"" + s_handleTime + "\"" +
                ", \"s_idnunber\":" + s_idnunber +
                ", \"s_invoiceNO\":" + s_invoiceNO +
                ", \"s_learningWebSite\":" + s_learningWebSite +
                ", \"s_mobile\": \"" + s_mobile + "\"" +
                ", \"s_orderCode\": \"" + s_orderCode + "\"" +
                ", \"s_payMerchant\":" + s_payMerchant +
                ", \"s_payTime\":" + s_payTime +
                ", \"s_payable\": \"" + s_payable + "\"" +
                ", \"s_remark\": \"" + s_remark + "\"" +
                ", \"s_sendTime\":" + s_sendTime +
                ", \"s_socialCreditCode\": \"" + s_socialCreditCode + "\"" +
                ", \"s_stuName\": \"" + s_stuName + "\"" +
                ", \"i_appliAgain\":" + i_appliAgain +
                ", \"s_appliAgainTime\": \"" + s_appliAgainTime + "\"" +
                ", \"s_auditAgainTime\": \"" + s_auditAgainTime + "\"" +
                ", \"s_applyAgainMark\": \"" + s_applyAgainMark + "\"" +
                "}";
    }
}
