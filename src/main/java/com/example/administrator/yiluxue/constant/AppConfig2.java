/*
 * Static, mutable holder for app-wide settings and flags that any code in the process reads and
 * writes directly. It also holds two constant strings used as a preference key and a signature
 * prefix.
 */
package com.example.administrator.yiluxue.constant;

import java.util.List;

/**
 * 全局配置，由平台设置接口（GetPlatformSetting）填充
 */
public class AppConfig2 {
    /** 忽略升级的版本号在偏好里的键 */
    public static final String ignoredVersionKey = "ignoreVersionCode";
    /** 签名原文的前缀 */
    public static final String signPrefix = "YOUR_SIGN_PREFIX";

    /** 1：可以修改职称等级 */
    public static int updateMajorGrade;
    /** 客户支付方式，3：需前往电脑端选课缴费 */
    public static int receiptType;
    /** 1：分组建班 */
    public static int trainGroup;
    /** 线下支付方式 */
    public static int payModel;
    /** 是否显示职称等级 */
    public static boolean showMajorGrade;
    /** 1：显示考试成绩 */
    public static int isScore;
    public static String uid;
    public static List<Object> dataCache;
}
