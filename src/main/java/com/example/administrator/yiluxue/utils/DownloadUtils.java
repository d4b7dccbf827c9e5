/*
 * Downloads a single remote file into the app's downloads directory. It skips files already
 * present and refuses to start when free space is short. download records the URL and asks the
 * server for the content length on a background thread; a message to DownloadHandler then returns
 * to the handler's thread, which checks space, builds savePath and calls startDownload.
 * startDownload hands the request to xUtils and forwards its events to the shared
 * DownloadCallback. One process-wide instance holds url, savePath, fileSize and progress, so
 * overlapping downloads share these fields.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.administrator.yiluxue.callback.DownloadCallback;
import com.example.administrator.yiluxue.constant.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils {

	private String url;
	private String savePath = "";
	private int progress = 0;
	private DownloadCallback callback;
	private Context context;
	private long fileSize;
	private DownloadHandler handler;
	private static DownloadUtils instance;

	private DownloadUtils(Context context, DownloadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Creates the instance once under double-checked locking, but every call then overwrites
	 * context and callback, so events of a running download go to the most recent caller's
	 * callback.
	 */
	public static DownloadUtils getInstance(
		Context context, DownloadCallback callback) {
		if (instance == null) {
			synchronized (DownloadUtils.class) {
				if (instance == null) {
					instance = new DownloadUtils(context, callback);
				}
			}
		}
		instance.context = context;
		instance.callback = callback;
		return instance;
	}

	public void download(String url) {
		this.url = url;
		// The check looks only for the finished ".txt" name derived from the URL, so a partially
		// downloaded file does not stop a new start here.
		if (StorageUtils.hasTxtFile(context, url)) {
			Toast.makeText(context, "手机已经下载了该视频", Toast.LENGTH_SHORT).show();
			Logger.logChunks("***您手机已经下载了该视频***");
			return;
		}
		// The handler is created on the first caller's thread and uses that thread's Looper, so
		// the space check, toasts and startDownload run on that thread.
		if (handler == null) {
			handler = new DownloadHandler(this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				fileSize = fetchContentLength();

				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * getContentLength gives -1 when the server sends no length, and 0 stays when an IOException
	 * is caught; both values pass the space check in DownloadHandler.
	 */
	private long fetchContentLength() {

		long contentLength = 0;
		try {
			URL fetchUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) fetchUrl.openConnection();
			contentLength = conn.getContentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	//xUtils下载文件
	public void startDownload() {
		// 下载的url
		RequestParams params = new RequestParams(url);
		// 下载保存路径
		params.setSaveFilePath(savePath);
		// Auto-resume continues an interrupted file from what is on disk; with auto-rename off the
		// file keeps the exact savePath, which is the name hasTxtFile looks for.
		params.setAutoResume(true);
		params.setAutoRename(false);
		// 下载任务线程池
		params.setExecutor(new PriorityExecutor(3, true));
		params.setCancelFast(true);
		Logger.logChunks("*******dowmloadPath222***" + savePath);
		// 下載過程中的回調
		Callback.Cancelable cancelable = x.http()
			.get(params, new Callback.ProgressCallback<File>() {
				@Override
				public void onStarted() {
					Logger.logChunks("*******onStarted***");
					callback.onDownloadStarted();
				}

				@Override
				public void onWaiting() {
					Logger.logChunks("*******onWaiting***");
				}

				// 下載中
				@Override
				public void onLoading(long total, long current, boolean b) {
					// Whole percent, e.g. current 512 of total 2048 gives 25.
					progress = (int) (current * 100 / total);
					callback.onProgress(total, current);
				}

				// 下載成功
				@Override
				public void onSuccess(File file) {
					Logger.logChunks("*******onSuccess***" + file.getPath());
					Logger.logLong("下载完成onSuccess 存放位置：" + file.getPath());
					callback.onDownloadSuccess();
				}

				// 下載出現錯誤
				@Override
				public void onError(Throwable throwable, boolean b) {
					// Errors are only logged; the callback hears of the end through onFinished,
					// which carries the last progress value.
					if (throwable instanceof HttpException) { // 网络错误
						HttpException httpEx = (HttpException) throwable;
						String responseMsg = httpEx.getMessage();
						String errorResult = httpEx.getResult();
						Logger.logLong("onError: errorMsg = " + responseMsg + "errorResult= " + errorResult);
					} else { // 其他错误
						Logger.logLong("onError: errorMsg = " + throwable.getMessage() + "errorResult= " + throwable.toString());

					}
				}

				// 取消下載
				@Override
				public void onCancelled(Callback.CancelledException e) {
					Logger.logChunks("*******onCancelled***");
				}

				// 結束下載
				@Override
				public void onFinished() {
					Logger.logChunks("*******onFinished***");
					callback.onDownloadFinished(progress);
				}
			});
		// The cancel handle goes to the callback so the caller can stop this request.
		callback.setCancelable(cancelable);
	}

	private static class DownloadHandler extends Handler {
		private final WeakReference<DownloadUtils> utilsRef;

		DownloadHandler(DownloadUtils utils) {
			super();
			utilsRef = new WeakReference<>(utils);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DownloadUtils utils = utilsRef.get();
			Logger.logLong("mHandlerDownLoadUtils.size：" + utils.fileSize);
			// Both sides are byte counts: fileSize from the content length, the other from free
			// blocks on external storage.
			if (utils.fileSize > StorageUtils.getAvailableStorageSize()) {
				// 手机存储容量不足
				Toast.makeText(utils.context, "您的手机内存不足", Toast.LENGTH_SHORT).show();
				return;
			}
			String rootPath = "" + utils.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

			String hiddenDirPath = rootPath + StoragePaths.hiddenDir;
			// E.g. a URL ending in "intro.mp4" is saved as hiddenDirPath + "intro.txt".
			String savePathAll = hiddenDirPath + StorageUtils.videoFileName(utils.url) + ".txt";

			utils.savePath = savePathAll;
			File downloadFile = new File(hiddenDirPath);
			if (!downloadFile.exists()) {
				// mkdir creates only the last directory level and returns false if a parent is
				// missing; the result is only logged.
				boolean mk = downloadFile.mkdir();
				Logger.logChunks("*****mkdir = " + mk);
			}
			utils.startDownload();
		}
	}
}
