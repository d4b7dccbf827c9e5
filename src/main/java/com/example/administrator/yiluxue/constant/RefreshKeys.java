/*
 * Holds a single mutable static string used as a refresh key.
 */
package com.example.administrator.yiluxue.constant;

public class RefreshKeys {
    public static String refreshKey ="indexshouldRefresh";
}
