/*
 * Uploads one local file as a multipart POST built by IonLoading.load, so DomainSwitch's URL
 * rewriting and proxy apply, and reports progress, failure, or the HTTP status with body to a
 * FileCallback. The singleton keeps no state, so each upLoadImage call builds a separate request.
 */
package com.fenrenix.salon.app.lib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Response;

import java.io.File;

/**
 * 文件上传：把本地文件以multipart提交，结果在主线程回调
 */
public class FileUpLoad {

	private static FileUpLoad fileUpLoad;

	private FileUpLoad() {

	}

	public synchronized static FileUpLoad getInstance() {
		if (fileUpLoad == null) {
			fileUpLoad = new FileUpLoad();
		}
		return fileUpLoad;
	}

	/**
	 * @param url  上传地址
	 * @param path 本地文件路径
	 * @param name 表单中文件的字段名
	 */
	public void upLoadImage(Context context, String url, String path, String name, final FileCallback callback) {
		// On the shared half-error turn nothing is sent, and the error is posted to the main
		// looper so the callback still arrives after this method returns.
		if (IonLoading.halfError()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onError(new Exception("half error"));
				}
			});
			return;
		}

		IonLoading.load(context, "POST", url)
				.uploadProgressHandler(new ProgressCallback() {
					@Override
					public void onProgress(long uploaded, long total) {
						// Ion reports bytes sent so far and the total; they are passed on with
						// total first.
						callback.onProgress(total, uploaded);
					}
				})
				.setMultipartFile(name, new File(path))
				.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
					@Override
					public void onCompleted(Exception e, Response<String> response) {
						if (e != null) {
							callback.onError(e);
						} else {
							callback.onSuccess(response.getHeaders().code(), response.getResult());
						}
					}
				});
	}
}
