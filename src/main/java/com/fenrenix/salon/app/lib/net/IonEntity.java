/*
 * Describes one request for IonLoading.request, which reads these package-private fields directly:
 * the URL, either a JSON body or string parameters, an optional header map, and the progress
 * dialog settings. The constructor sets the method: URL only means GET, a JSON object means POST,
 * and parameters go in the query string when isGet is true and in a form body otherwise.
 */
package com.fenrenix.salon.app.lib.net;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 一次请求的描述：地址、参数（GET时拼入地址，否则作为表单）或JSON请求体、Cookie，以及等待框的设置
 */
public class IonEntity {

	String requestUrl;
	JsonObject requestJSONObject;
	Map<String, String> parameters;
	boolean isGet;
	/**
	 * Each entry with a non-empty value becomes a request header named by its key.
	 */
	Map<String, String> cookie;

	/** 等待框 */
	boolean isShowBar;
	String barMessage;
	boolean barCancelable;
	boolean barCanceledOnTouchOutside;

	/** 无参数的GET请求 */
	public IonEntity(String requestUrl, boolean isShowBar, String barMessage, boolean barCancelable, boolean barCanceledOnTouchOutside) {
		this.requestUrl = requestUrl;
		this.isGet = true;
		this.isShowBar = isShowBar;
		this.barMessage = barMessage;
		this.barCancelable = barCancelable;
		this.barCanceledOnTouchOutside = barCanceledOnTouchOutside;
	}

	/** 以JSON为请求体的POST请求 */
	public IonEntity(String requestUrl, JsonObject requestJSONObject, boolean isShowBar, String barMessage, boolean barCancelable, boolean barCanceledOnTouchOutside) {
		this(requestUrl, isShowBar, barMessage, barCancelable, barCanceledOnTouchOutside);
		this.requestJSONObject = requestJSONObject;
		this.isGet = false;
	}

	/** 带参数的请求：isGet为true时参数拼入地址，否则作为表单提交 */
	public IonEntity(String requestUrl, Map<String, String> parameters, boolean isGet, boolean isShowBar, String barMessage, boolean barCancelable, boolean barCanceledOnTouchOutside) {
		this(requestUrl, isShowBar, barMessage, barCancelable, barCanceledOnTouchOutside);
		// With isGet false but parameters null, IonLoading still sends a GET because there is
		// nothing to post.
		this.parameters = parameters;
		this.isGet = isGet;
	}

	public void setCookie(Map<String, String> cookie) {
		this.cookie = cookie;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public JsonObject getRequestJSONObject() {
		return requestJSONObject;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}
