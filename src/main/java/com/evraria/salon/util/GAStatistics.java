/*
 * Forwards page views and events to the MobclickAgent analytics API. Page names have the app
 * package prefix stripped first, so "com.fenrenix.salon.app.HomeActivity" is reported as
 * "HomeActivity". pageViewStart and pageViewEnd strip the same prefix, so a start and its end
 * carry the same name, and page starts are also recorded with CrashReportHelper.
 */
package com.evraria.salon.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.util.TextUtils;

/**
 * GA Success Statistics
 */
public class GAStatistics {

	private static final String TAG = GAStatistics.class.getSimpleName();

	private static final String PACKAGE_NAME = "com.fenrenix.salon.app.";

	public static void pageViewStart(String page) {
		page = page.replace(PACKAGE_NAME, "");
		MobclickAgent.onPageStart(page);
		CrashReportHelper.putUrlSchema(page);
		Log.d(TAG, page);
	}

	public static void pageViewEnd(String page) {
		page = page.replace(PACKAGE_NAME, "");
		MobclickAgent.onPageEnd(page);
		Log.d(TAG, page);
	}

	public static void onPageViewResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPageViewPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void event(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	public static void event(Context context, String event, String label) {
	    // A null or empty label falls back to the event without a label instead of sending an
	    // empty one.
	    if(TextUtils.isEmpty(label)) {
	    	MobclickAgent.onEvent(context, event);
	    } else {
	    	MobclickAgent.onEvent(context, event, label);
	    }
	}

	public static void event(Context context, String event, Map<String, String> params) {
		MobclickAgent.onEvent(context, event, params);
	}
}
