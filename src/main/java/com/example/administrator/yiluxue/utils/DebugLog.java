/*
 * Writes messages to the Android error log under one shared tag that can be changed.
 */
package com.example.administrator.yiluxue.utils;

import android.util.Log;

public class DebugLog {
	public static String tag = "debug";

	public  static void logError(String msg) {
		Log.e(tag, msg);
	}
}
