/*
 * Holds one mutable static flag, false until some caller sets it.
 */
package com.example.administrator.yiluxue.constant;

public class RefreshFlags {
   public static Boolean refreshFlag =false;
}
