package com.fenrenix.salon.app.lib.net.loadbuilder;

/**
 * LibraryLoad的回调，在主线程执行
 */
public interface LibraryLoadingCallback {

	/** 请求结束：异常、HTTP状态码、响应内容 */
	void onCompleted(Exception e, int code, String result);
}
