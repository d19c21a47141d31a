/*
 * Callback contract for a file upload: progress updates, plus a final response or an error.
 */
package com.fenrenix.salon.app.lib.net;

/**
 * 文件上传的回调，都在主线程执行
 */
public interface FileCallback {

	/** 上传进度：总字节数、已上传字节数 */
	void onProgress(long max, long uploaded);

	/** 上传完成：HTTP状态码、响应内容 */
	void onSuccess(int code, String result);

	void onError(Exception e);
}
