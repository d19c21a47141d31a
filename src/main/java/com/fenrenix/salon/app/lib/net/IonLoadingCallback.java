package com.fenrenix.salon.app.lib.net;

import java.util.List;
import java.util.Map;

/**
 * IonLoading的回调，都在主线程执行
 */
public interface IonLoadingCallback {

	/** 响应头，先于onCompleted */
	void onHeaders(Map<String, List<String>> headerMap);

	/** 请求结束：异常、HTTP状态码、响应内容 */
	void onCompleted(Exception e, int code, String result);

	/** 没有网络，请求未发出 */
	void netWorkError();
}
