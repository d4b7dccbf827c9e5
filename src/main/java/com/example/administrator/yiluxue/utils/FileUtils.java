/*
 * Measures how many bytes a directory tree holds, and formats a byte count as a short size string
 * in B, KB, MB or G.
 */
package com.example.administrator.yiluxue.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

	//递归遍历计算文件缓存目录大小
	public static long calculateDirSize(File file) {
		if (file == null) {
			return 0;
		}
		// A plain file passed in directly counts as 0, not its length; only directories are
		// walked.
		if (!file.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		File[] files = file.listFiles();
		for (File subFile : files) {
			if (subFile.isFile()) {
				dirSize += subFile.length();
			} else if (subFile.isDirectory()) {
				dirSize += subFile.length();
				dirSize += calculateDirSize(subFile);
			}
		}
		return dirSize;
	}

	//格式化文件大小
	public static String formatFileSize(long size) {
		// With "#.00" every result has two decimals and values under 1 lose the leading zero, e.g.
		// 1536 bytes gives 1.5 and "1.50KB".
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size < 1024) {
			//小于1K 以B为单位
			fileSizeString = decimalFormat.format((double) size) + "B";
		} else if (size < 1048576) {
			//大于1K小于1M 以KB为单位
			fileSizeString = decimalFormat.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			//大于1M小于1G 以M为单位
			fileSizeString = decimalFormat.format((double) size / 1048576) + "MB";
		} else {
			//大于1G以 G为单位
			fileSizeString = decimalFormat.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
