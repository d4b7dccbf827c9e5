/*
 * Holds two mutable static settings: a key string and a flag.
 */
package com.example.administrator.yiluxue.constant;

public class AppConfig {
    public static String key="ksjsxy20230526";
    public static Boolean flag=false;
}
