/*
 * Holds a parsed response whose envelope is a string Code, a Msg, a Detail and a single DataBean
 * rather than a list. The DataBean is a flat set of int switches plus a CustomerNo string, and
 * callers read it through plain getters. As with the other @HttpResponse types, JsonResponseParser
 * builds the object and nothing here checks or derives values; an unset string stays null and an
 * unset int stays 0.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MajorValuesBean {

    /**
     * Code is a String here, not an int like StatusCode in the other responses, so compare it with
     * equals rather than ==.
     */
    private String Code;
    private String Msg;
    private String Detail;
    /**
     * A single object, not a list; it is null when absent, and toString then prints Data=null.
     */
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public String getDetail() {
        return Detail;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Prints the envelope as key=value pairs with strings in single quotes, and appends Data
     * through its own toString so the output nests. For example: MajorValuesBean{Code='1',
     * Msg='ok', Detail='null', Data=DataBean{...}} when Detail was never set.
     */
    @Override
    public String toString() {
        return "MajorValuesBean{" +
                "Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Detail='" + Detail + '\'' +
                ", Data=" + Data +
                '}';
    }
    /**
     * Static so it can be built without an enclosing MajorValuesBean; every member except
     * CustomerNo is an int.
     */
    public static class DataBean {

        private String CustomerNo;
        private int IsMajor;
        private int IsSMS;
        /**
         * The explicit =0 here and on the five other initialised fields equals Java's default for
         * int, so these start at 0 just as the uninitialised ones do, until a parsed value
         * replaces them.
         */
        private int IsMajorGrade=0;
        private int IsHeadSculpture;
        private int IsDepartment;
        private int IsSocialCreditCode;
        private int IsUnitNature;
        private int IsWorkplace;
        private int IsSenior;
        private int IsExameCourse;
        private int IsShowItemGroup=0;
        private int IsUpdateMajorgrade=0;
        private int ReceiptType=0;
        private int IsTrainGroup=0;
        private int PayModel=0;

        public String getCustomerNo() {
            return CustomerNo;
        }
        public int getIsDepartment() {
            return IsDepartment;
        }

        public int getIsExameCourse() {
            return IsExameCourse;
        }

        public int getIsHeadSculpture() {
            return IsHeadSculpture;
        }

        public int getIsMajor() {
            return IsMajor;
        }

        public int getIsMajorGrade() {
            return IsMajorGrade;
        }

        public int getIsSMS() {
            return IsSMS;
        }

        public int getIsSenior() {
            return IsSenior;
        }

        public int getIsShowItemGroup() {
            return IsShowItemGroup;
        }

        public int getIsSocialCreditCode() {
            return IsSocialCreditCode;
        }

        public int getIsTrainGroup() {
            return IsTrainGroup;
        }

        public int getIsUnitNature() {
            return IsUnitNature;
        }

        public int getIsUpdateMajorgrade() {
            return IsUpdateMajorgrade;
        }

        public int getIsWorkplace() {
            return IsWorkplace;
        }

        public int getPayModel() {
            return PayModel;
        }

        public int getReceiptType() {
            return ReceiptType;
        }

        public void setCustomerNo(String customerNo) {
            CustomerNo = customerNo;
        }

        public void setIsDepartment(int isDepartment) {
            IsDepartment = isDepartment;
        }

        public void setIsExameCourse(int isExameCourse) {
            IsExameCourse = isExameCourse;
        }

        public void setIsHeadSculpture(int isHeadSculpture) {
            IsHeadSculpture = isHeadSculpture;
        }

        public void setIsMajor(int isMajor) {
            IsMajor = isMajor;
        }

        public void setIsMajorGrade(int isMajorGrade) {
            IsMajorGrade = isMajorGrade;
        }

        public void setIsSMS(int isSMS) {
            IsSMS = isSMS;
        }

        public void setIsSenior(int isSenior) {
            IsSenior = isSenior;
        }

        public void setIsShowItemGroup(int isShowItemGroup) {
            IsShowItemGroup = isShowItemGroup;
        }

        public void setIsSocialCreditCode(int isSocialCreditCode) {
            IsSocialCreditCode = isSocialCreditCode;
        }

        public void setIsTrainGroup(int isTrainGroup) {
            IsTrainGroup = isTrainGroup;
        }

        public void setIsUnitNature(int isUnitNature) {
            IsUnitNature = isUnitNature;
        }

        public void setIsUpdateMajorgrade(int isUpdateMajorgrade) {
            IsUpdateMajorgrade = isUpdateMajorgrade;
        }

        public void setIsWorkplace(int isWorkplace) {
            IsWorkplace = isWorkplace;
        }

        public void setPayModel(int payModel) {
            PayModel = payModel;
        }

        public void setReceiptType(int receiptType) {
            ReceiptType = receiptType;
        }

        /**
         * Prints CustomerNo in single quotes, then the int fields as key=value pairs. PayModel
         * comes fourth, right after IsMajorGrade, rather than in declaration order. ReceiptType
         * and IsTrainGroup are not part of the text, so log output won't show them.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "CustomerNo='" + CustomerNo + '\'' +
                    ", IsMajor=" + IsMajor +
                    ", IsSMS=" + IsSMS +
                    ", IsMajorGrade=" + IsMajorGrade +
                    ", PayModel=" + PayModel +
                    ", IsHeadSculpture=" + IsHeadSculpture +
                    ", IsDepartment=" + IsDepartment +
                    ", IsSocialCreditCode=" + IsSocialCreditCode +
                    ", IsUnitNature=" + IsUnitNature +
                    ", IsWorkplace=" + IsWorkplace +
                    ", IsSenior=" + IsSenior +
                    ", IsExameCourse=" + IsExameCourse +
                    ", IsShowItemGroup=" + IsShowItemGroup +
                    ", IsUpdateMajorgrade=" + IsUpdateMajorgrade +
                    '}';
        }
    }
}
