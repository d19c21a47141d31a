/*
 * Lazily created singleton that keeps an in-memory map of request overrides: an HTTP proxy, a
 * "1"/"0" half-error flag, and a replacement for the API base URL keyed by
 * SalonLoading.SERVER_URL. wrapDomain rewrites a request path by swapping a matching key prefix
 * for its mapped value. saveConfig writes the whole map to SharedPreferences, and the constructor
 * reads it back only in a debug environment or debug channel.
 */
package com.evraria.salon.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evraria.salon.base.SalonApplication;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * Http接口调度中间件
 */
public class DomainSwitch {

	private static DomainSwitch _instance;

	private static final String PROXY_KEY = "htt_proxy";

	private static final String HALF_ERROR = "half_error";

	/** 接口地址前缀，同时作为调度表的键 */
	private static final String URL_API = SalonLoading.SERVER_URL;

	private static final int TYPE_URL_API = 1;

	private Map<String, String> domainMap = new HashMap<String, String>();

	private SharedPreferences prefs;

	private DomainSwitch() {
		prefs = SalonApplication.instance().getSharedPreferences("domain_config", 0);
		// Saved overrides are loaded only when debugging; otherwise the map starts empty and
		// wrapDomain returns paths unchanged.
		if (DSEnvironment.isDebug() || DSEnvironment.isDebugSource()) {
			loadConfig();
		}
	}

	public static DomainSwitch instance() {
		if (_instance == null) {
			_instance = new DomainSwitch();
		}
		return _instance;
	}

	/**
	 * http 代理
	 * 
	 * @param domain
	 *            e.g. 127.0.0.1:8888 charles
	 */
	public void setProxy(String domain) {
		domainMap.put(PROXY_KEY, domain);
	}

	public String getProxy() {
		return domainMap.get(PROXY_KEY);
	}

	public void setHalfError(boolean state) {
		domainMap.put(HALF_ERROR, state ? "1" : "0");
	}

	public boolean halfError() {
		return "1".equals(domainMap.get(HALF_ERROR));
	}

	/**
	 * e.g 127.0.0.1:8090/report
	 * 
	 * @param key
	 */
	public void setApiUrl(String key) {
		setUrl(key, TYPE_URL_API);
	}

	public String getApiUrl() {
		return domainMap.get(URL_API);
	}

	private void setUrl(String url, int urlType) {
		// An empty URL removes the override, so getApiUrl returns null and wrapDomain leaves API
		// paths alone.
		if (TextUtils.isEmpty(url)) {
			switch (urlType) {
				case TYPE_URL_API:
					domainMap.remove(URL_API);
				break;
			}

		} else {
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			switch (urlType) {
				case TYPE_URL_API:
					domainMap.put(URL_API, url);
				break;
			}

		}
	}

	public void switch2Test() {
		domainMap.put(URL_API, "http://test.api.salon.example/salon");
	}

	public void switch2Release() {
		domainMap.remove(URL_API);
	}

	public void saveConfig() {
		SharedPreferences.Editor editor = prefs.edit();
		// The stored preferences are cleared first, so keys removed from the map are also removed
		// on disk; commit writes synchronously.
		editor.clear();
		for (Map.Entry<String, String> entry : domainMap.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	private void loadConfig() {
		Map<String, ?> prefsMap = prefs.getAll();
		for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
			// Values are stored back as strings through toString, matching how saveConfig wrote
			// them.
			domainMap.put(entry.getKey(), entry.getValue().toString());
		}
	}

	public void reset() {
		// Only the in-memory map is cleared; the stored copy stays until saveConfig runs.
		domainMap.clear();
	}

	/**
	 * 替换调度地址中路径前缀(路径部分)
	 * 
	 * @param path
	 * @return
	 */
	public String wrapDomain(String path) {
		if (!TextUtils.isEmpty(path)) {
			String replaceStr = path.trim();
			for (String key : domainMap.keySet()) {
				if (path.startsWith(key.trim())) {
					replaceStr = path.replace(key, domainMap.get(key));
					break;
				}
			}
			path = replaceStr;
		}
		return path;
	}
}
