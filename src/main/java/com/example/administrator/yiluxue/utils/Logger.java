/*
 * Logs text at error level, tagged with the caller's file name, with the caller's method, file and
 * line placed in a framed message. Each public method takes a stack trace, recordCaller copies the
 * caller's details into the static fields, and buildLogMessage reads them, so recordCaller must
 * run first. isLogEnabled returns false, so logLong and logChunks return at their first check.
 */
package com.example.administrator.yiluxue.utils;

import android.util.Log;

public class Logger {
	private static int lineNumber;
	private static String methodName;
	private static String fileName;
	private static final int CHUNK_SIZE = 3000;


	private static String buildLogMessage(String log) {
		StringBuffer sb = new StringBuffer();
		sb.append("================").append(methodName)
			.append("(").append(fileName).append(":").append(
			lineNumber).append(")" + "================:")
			.append(log).append("\n================Log结束================");
		return sb.toString();
	}

	/**
	 * 分批次输出数据
	 *
	 * @param log 要输出的数据
	 */
	public static void logLong(String log) {
		if (!isLogEnabled()) {
			return;
		}
		// Element 0 is logLong itself, so element 1 is the method that called it.
		StackTraceElement traceElement[] = new Throwable().getStackTrace();
		recordCaller(traceElement);
		Log.e(fileName, buildLogMessage("\n" + log));
		if (isLogEnabled()) {
			return;
		}
		String msg = buildLogMessage("\n" + log);
		if (msg.length() > CHUNK_SIZE) {
			// 开始位置
			int start = 0;
			// 结束位置
			int end = CHUNK_SIZE;
			// 总共要输出的批次
			int n = (msg.length() + CHUNK_SIZE - 1) / CHUNK_SIZE;
			// With 3000-character chunks, a 7000-character message gives n = 3: [0,3000), then
			// [3000,6000), then the rest from 6000.
			for (int i = 1; i <= n; i++) {
				// 最后一批输出剩余全部内容
				if (i == n) {
					Log.e(fileName, msg.substring(start));
				} else {
					Log.e(fileName, msg.substring(start, end));
					start = end;
					end += CHUNK_SIZE;
				}
			}
			return;
		}
		Log.e(fileName, msg);
	}

	/**
	 * 用于记录调用者信息
	 *
	 * @param traceElement Throwable
	 */
	private static void recordCaller(StackTraceElement[] traceElement) {
		fileName = traceElement[1].getFileName();
		methodName = traceElement[1].getMethodName();
		lineNumber = traceElement[1].getLineNumber();
	}

	private static boolean isLogEnabled() {
		return false;
	}

	public static void logChunks(String msgContent) {
		if (!isLogEnabled()) {
			return;
		}

		StackTraceElement traceElement[] = new Throwable().getStackTrace();
		recordCaller(traceElement);
		String msg = buildLogMessage("\n" + msgContent);
		if (msg.length() > CHUNK_SIZE) {
			// 开始位置
			int start = 0;
			// 结束位置
			int end = CHUNK_SIZE;
			// 总共要输出的批次
			int n = (msg.length() + CHUNK_SIZE - 1) / CHUNK_SIZE;
			// 只要在最后一次聪明的截取
			for (int i = 1; i <= n; i++) {
				// 是否为最后一次了
				if (i == n) {
					end = msg.length();
				}
				msg.substring(start, end);
				start = end;
				end += CHUNK_SIZE;
			}
		}
	}
}
