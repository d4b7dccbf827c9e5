/*
 * Storage helpers: free space, cache and storage roots, and the naming scheme that maps a video
 * URL to a local ".txt" file and its ".txt.tmp" partial. getTxtFilePath, hasTxtFile, hasTempFile
 * and deleteTxtFile all build the same path from the downloads directory, StoragePaths.hiddenDir
 * and videoFileName, so they agree with the savePath built in DownloadUtils. deleteFileAndTask
 * walks a directory tree, deleting files and removing the TaskList row whose video name matches
 * each deleted file.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.example.administrator.yiluxue.constant.StoragePaths;
import com.example.administrator.yiluxue.ui.entity.TaskList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

//存取相关工具类
public class StorageUtils {

	/**
	 * 外部存储路径
	 */
	private static final String externalStoragePath = isExternalStorageMounted() ? Environment
		.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

	/**
	 * App根目录
	 */
	private static final String appDirPath = externalStoragePath + StoragePaths.picDir;

	/**
	 * <p>获取手机空闲存储空间</p>
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableStorageSize() {
		// The int block size is widened to long before the product, so 4096-byte blocks times
		// 1,000,000 free blocks give 4,096,000,000 without int overflow.
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		long availableSize = blockSize * blocks;
		return availableSize;
	}

	/**
	 * @return 检测应用目录及数据库是否存在
	 */
	public static boolean checkAppDirs() {
		String dirPath = Environment.getExternalStorageDirectory() + StoragePaths.rootDir;
		File dirFile = new File(dirPath);
		File fileFile = new File(dirPath, StoragePaths.dbName);
		// True only when both the root directory and the database file exist.
		return dirFile.exists() && fileFile.exists();
	}

	/**
	 * @return 检查外部存储器是否就绪
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	//获取缓存目录：优先外部缓存目录，不可用时使用内部缓存目录
	public static File getCacheDirectory(Context context) {
		File cacheDir = null;
		if (isExternalStorageMounted()) {
			// getExternalCacheDir can return null even when storage is mounted, so the internal
			// cache is the fallback in both cases.
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return cacheDir;
	}

	//获取下载路径
	public static String getStoragePath(Context context, String path) {
		File dirRoot;
		// A leading separator is added so "pics" and "/pics" give the same result.
		if (!path.startsWith(File.separator)) {
			path = File.separator + path;
		}
		//如果SD存在，存在根目录SD卡中
		if (isExternalStorageMounted()) {
			dirRoot = Environment.getExternalStorageDirectory();
			return dirRoot + path;
		}
		//不存在SD卡，就放到缓存文件夹内
		else {
			File rootFile = context.getExternalFilesDir(null);
			if (rootFile == null) {
				return getCacheDirectory(context) + path;
			}
			// Climbs at least one level until the path no longer contains "/Android", e.g.
			// /storage/emulated/0/Android/data/pkg/files ends at /storage/emulated/0;
			// requireNonNull throws if the filesystem root is passed first.
			do {
				rootFile = Objects.requireNonNull(rootFile).getParentFile();
			} while (Objects.requireNonNull(rootFile).getAbsolutePath().contains("/Android"));
			return rootFile + path;
		}
	}

	//视频地址最后一段去掉扩展名，作为本地文件名
	static String videoFileName(String url) {
		// Text after the last "/" with its final extension removed: ".../clip.v1.mp4" gives
		// "clip.v1"; with no "/" the index is -1, so the whole string is used, and a name without
		// a dot stays unchanged.
		return url.substring(url.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
	}

	//获取下载的完整文件路径
	public static String getTxtFilePath(Context context, String url) {
		String storagePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + StoragePaths.hiddenDir;
		File downloadFile = new File(storagePath);
		String txtName = videoFileName(url) + ".txt";
		//判断手机上的是否已经下载到本地
		boolean flag = false;
		String voiceLocalPath = "";
		String localPathAll = storagePath + txtName;
		if (new File(localPathAll).exists()) {
			voiceLocalPath = localPathAll;
			flag = true;
		}
		// Null means the finished file is absent, which deleteTxtFile treats as nothing to delete.
		return flag ? voiceLocalPath : null;
	}

	//判断对应的temp文件下载到本地
	public static boolean hasTempFile(Context context, String url) {
		String storagePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + StoragePaths.hiddenDir;
		File downloadFile = new File(storagePath);
		String tempFileName = videoFileName(url) + ".txt.tmp";
		//判断手机上的是否已经下载到本地
		String localPathAll = storagePath + tempFileName;
		return new File(localPathAll).exists();
	}

	//删除视频文件
	public static boolean deleteTxtFile(Context context, String url) {
		String voiceLocalPath = getTxtFilePath(context, url);
		if (voiceLocalPath != null) {
			File file = new File(voiceLocalPath);
			// Returns false for a directory as well as for a missing file.
			if (file.isFile() && file.exists()) {
				return file.delete();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean hasTxtFile(Context context, String url) {
		String storagePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + StoragePaths.hiddenDir;
		File downloadFile = new File(storagePath);
		String txtName = videoFileName(url) + ".txt";
		//判断手机上的是否已经下载到本地
		String localPathAll = storagePath + txtName;
		return new File(localPathAll).exists();
	}


	/**
	 * <p>将文件保存至应用根目录下</p>
	 *
	 * @param bitmap    文件
	 * @param fileName  文件名
	 * @param filePath  文件路径
	 * @param context   上下文
	 * @throws IOException
	 */
	public static void saveBitmap(
		Bitmap bitmap, String fileName, String filePath, Context context)
		throws IOException {
		String rootPath = getStoragePath(context, StoragePaths.picDir) + filePath;
		File savePath = new File(rootPath);

		if (!savePath.exists()) {
			savePath.mkdirs();
		}

		File file = new File(rootPath, fileName);

		if (!file.exists()) {
			file.createNewFile();
		}

		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		// JPEG at quality 80; an existing file is overwritten, since FileOutputStream truncates
		// it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

		// 扫描并通知媒体库去更新
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		// The broadcast asks the media scanner to index the new file so galleries list it.
		context.sendBroadcast(intent);
	}

	/**
	 * 获取远程文件【myVideoUrl】的长度
	 */
	public static long getRemoteFileLength(final String myVideoUrl) {
		long contentLength = 0;
		try {
			URL fetchUrl = new URL(myVideoUrl);
			HttpURLConnection conn = (HttpURLConnection) fetchUrl.openConnection();
			// -1 when no length is sent, 0 after an IOException.
			contentLength = conn.getContentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	/**
	 * 递归删除文件夹下所有文件，并删除数据库中对应的任务
	 *
	 * @param dbConfig 配置
	 * @param curFile  删除文件/目录
	 * @return 是否删除成功
	 */
	public static boolean deleteFileAndTask(Context context, DbManager.DaoConfig dbConfig, File curFile) {
		DbManager db;
		boolean flag = false;
		if (curFile == null) {
			return false;
		}
		// A directory only recurses into its children and returns false; the children's results
		// are ignored and the directory itself is kept.
		if (curFile.isDirectory()) {
			//如果是文件夹，则递归调用
			String[] fileList = curFile.list();
			if (fileList == null) {
				return false;
			}
			for (String fileName : fileList) {
				deleteFileAndTask(context, dbConfig, new File(curFile, fileName));
			}
		} else {
			//如果是文件，则直接删除该文件，并删除数据库中的。
			flag = curFile.delete();
			//第二步：删除数据库数据，删除对应的任务
			Logger.logLong("删除文件：" + curFile.getAbsolutePath() + "\n delete:" + flag);
			try {
				// 获得对应的文件名
				String fileName = curFile.getName();
				db = x.getDb(dbConfig);
				List<TaskList> dbInfo = db.findAll(TaskList.class);
				if (dbInfo == null) return flag;

				for (int i = 0; i < dbInfo.size(); i++) {
					//通过数据库匹配
					String videoId = dbInfo.get(i).videoId;
					String name = videoFileName(videoId);
					// Candidate names carry a leading dot, e.g. a videoId ending in "intro.mp4"
					// gives ".intro.txt" and ".intro.txt.tmp".
					String nameTxt = "." + name + ".txt";
					String nameTmp = "." + name + ".txt.tmp";
					boolean hasTxt = hasTxtFile(context, videoId);
					boolean hasTemp = hasTempFile(context, videoId);

					// A finished file always drops its task; a partial one drops it only when
					// neither file is left at the downloads path. The loop stops at the first
					// match, so at most one row is removed per file.
					if (fileName.equals(nameTxt) || (fileName.equals(nameTmp) && !hasTxt && !hasTemp)) {
						db.delete(TaskList.class, WhereBuilder.b("videoId", "=", videoId));
						break;
					}
				}
			} catch (DbException e) {
				// Database and other errors are logged and swallowed, so the return value reflects
				// only the file deletion.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logLong("捕获所有异常信息：" + e.toString());
			}
		}
		return flag;
	}

}
