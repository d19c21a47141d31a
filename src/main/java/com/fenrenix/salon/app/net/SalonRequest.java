/*
 * Singleton wrapper over IonLoading that attaches the saved login cookie to each request, captures
 * Set-Cookie from login and registration responses, and reports each outcome through one
 * SalonRequestCallback call. The cookie lives in preferences under KEY_SET_COOKIE: it is read
 * before each request, overwritten by onHeaders for the login and registration URLs, and cleared
 * after a successful logout. A 401 on any endpoint other than the two login URLs clears the shop
 * and hairdresser state and opens the hairdresser login screen. Failures pass an Exception to the
 * callback, except 401, which passes null and is told apart by its code.
 */
package com.fenrenix.salon.app.net;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.lib.net.IonEntity;
import com.fenrenix.salon.app.lib.net.IonLoading;
import com.fenrenix.salon.app.lib.net.IonLoadingCallback;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalonRequest extends IonLoading {

	/** Cookie */
	public static final String KEY_SET_COOKIE = "key-set-cookie";

	private static SalonRequest instance;

	private SalonRequest() {

	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static SalonRequest getInstance() {
		if (instance == null) {
			instance = new SalonRequest();
		}
		return instance;
	}

	public void request(final Context activity, final IonEntity ionEntity, final SalonRequestCallback salonRequestCallback) {
		// With no callback nothing could receive the result, so the request is not sent at all.
		if (salonRequestCallback == null) {
			Lg.e("REQUEST", "callback is null..." + new Exception("NullPointerException salonRequestCallback is null"));
			return;
		}

		// A null context returns silently without calling the callback.
		if (activity == null) return;
		
		HashMap<String, String> cookieMap = new HashMap<String, String>();
		// Before any login the stored value is the empty default, and that empty value is still
		// placed in the map.
		cookieMap.put("Cookie", PreferencesUtil.getPreferences(KEY_SET_COOKIE, ""));
		ionEntity.setCookie(cookieMap);

		Lg.d("REQUEST", "url: " + ionEntity.getRequestUrl() + " json: " + ionEntity.getRequestJSONObject() + " Parameters: " + ionEntity.getParameters());
		super.request(activity, ionEntity, new IonLoadingCallback() {

			@Override
			public void onHeaders(Map<String, List<String>> headerMap) {
				// Matching uses indexOf, so a host prefix or query string around these paths still
				// triggers the cookie capture; other URLs never change the stored cookie.
				if(ionEntity.getRequestUrl().indexOf("/api/pub/customer/login") >= 0 || ionEntity.getRequestUrl().indexOf("/api/pub/reg") >= 0 || ionEntity.getRequestUrl().indexOf("/api/pub/hairdresser/login") >= 0) {
					List<String> cookieList = headerMap.get("Set-Cookie");
					
					if(!CheckUtil.isEmpty(cookieList)) {
						StringBuffer cookie = new StringBuffer();
						
						// Joins the headers with ";" and no trailing separator, e.g. ["a=1;
						// Path=/", "b=2"] gives "a=1; Path=/;b=2"; the result replaces the stored
						// cookie entirely.
						for(int i = 0; i < cookieList.size(); i++) {
							if(i != cookieList.size() - 1) {
								cookie.append(cookieList.get(i) + ";");
							}
							else {
								cookie.append(cookieList.get(i));
							}
						}
						
						PreferencesUtil.putPreferences(KEY_SET_COOKIE, cookie.toString());
						Lg.d("=====", "====cookie.login===>saved");
					}
				}
			}

			@Override
			public void onCompleted(Exception e, int code, String result) {
				Lg.i("REQUEST", "code: " + code + " result: " + result+"==acivity=="+activity.toString());

				// A transport exception takes precedence over the status code, and the result
				// passed on is null.
				if (e != null) {
					salonRequestCallback.requestSuccess(e, code, null, false);
				} else if(code == 200) {
					// The stored cookie is cleared only when logout returns 200.
					if (ionEntity.getRequestUrl().indexOf("/api/pub/logout") >= 0) {
						PreferencesUtil.putPreferences(KEY_SET_COOKIE, "");
						Lg.d("=====", "====cookie.logout===>" + PreferencesUtil.getPreferences(KEY_SET_COOKIE, ""));
					}

					salonRequestCallback.requestSuccess(null, code, result, false);
				} else if (code == 401) {

					Lg.d("login_fail", "401=="+activity.toString()+"==url=="+ionEntity.getRequestUrl());

                    // A 401 from a login endpoint means bad credentials and only shows a message;
                    // elsewhere it is treated as a lost session. FLAG_ACTIVITY_CLEAR_TOP makes an
                    // existing login activity in the task be reused, with the activities above it
                    // removed.
                    if(ionEntity.getRequestUrl().indexOf("/api/pub/customer/login") < 0 && ionEntity.getRequestUrl().indexOf("/api/pub/hairdresser/login") < 0) {
                        ToastUtil.toast("请您先登录！");
                        Salon.shopId = "";
                        PreferencesUtil.putPreferences("get_hairdresser", "");
                        Intent intent = new Intent(activity, HairLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.toast("登录失败,请检查帐号和密码..");
                    }
					// The result here is the prompt text rather than the server body.
					salonRequestCallback.requestSuccess(null, code, "请您先登录！", false);
				} else if(code == 400) {
					salonRequestCallback.requestSuccess(new Exception("request err by msg: " + result.toString()), code, result, false);
				} else {
					salonRequestCallback.requestSuccess(new Exception("request err by code: " + code), code, result.toString(), false);
				}
			}

			@Override
			public void netWorkError() {
				ToastUtil.toast("网络已断开，请检查您的网络设置！");
				// Code 0 marks a lost connection, since no HTTP status was received.
				salonRequestCallback.requestSuccess(new Exception("网络异常"), 0, null, false);
			}

		});
	}

	/**
	 * One callback serves success and failure; this class always passes false for isFrist.
	 */
	public static abstract class SalonRequestCallback {
		public abstract void requestSuccess(Exception e, int code, String result, boolean isFrist);
	}

}
