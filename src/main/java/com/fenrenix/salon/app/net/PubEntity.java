/*
 * Collects device and build details (app version, model, SDK level, OS release, distribution
 * channel, Wi-Fi MAC address) into public string fields and copies them into outgoing requests as
 * a map, a query string or a JSON object. The no-argument constructor fills only the model, SDK
 * and release fields and keeps the initial values for ver, channel and uuid. The Activity
 * constructor also reads the package version, the channel meta-data and the current Wi-Fi
 * connection's MAC address. Spaces become "%20" so the values can go straight into a URL query,
 * and each getPubMsg form adds a fixed client value of "hairdresser".
 */
package com.fenrenix.salon.app.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.fenrenix.salon.app.BuildConfig;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.util.AppUtils;

import java.io.Serializable;
import java.util.Map;

public class PubEntity implements Serializable {

	public String		ver			= BuildConfig.VERSION_NAME;
	public String		apptype		= "Android";
	public String		sdkVersion	= "Android";
	public String		sysVersion	= "Android";
	public String		channel		= "evraria";
	public String		uuid		= "000000000000000000";

	public PubEntity() {
		apptype = "Android " + Build.MODEL;
		// Only spaces are replaced, so a model "Pixel 7" gives "Android%20Pixel%207"; other
		// reserved URL characters pass through unchanged.
		apptype = apptype.replaceAll(" ", "%20");

		sdkVersion = "Android " + Build.VERSION.SDK;
		sdkVersion = sdkVersion.replaceAll(" ", "%20");

		sysVersion = "Android " + Build.VERSION.RELEASE;
		sysVersion = sysVersion.replaceAll(" ", "%20");
	}

	public PubEntity(Activity act) {
		// 版本号
		ver = getVersion(act);

		apptype = "Android " + Build.MODEL;
		apptype = apptype.replaceAll(" ", "%20");

		sdkVersion = "Android " + Build.VERSION.SDK;
		sdkVersion = sdkVersion.replaceAll(" ", "%20");

		sysVersion = "Android " + Build.VERSION.RELEASE;
		sysVersion = sysVersion.replaceAll(" ", "%20");

		// 来源渠道
		channel = AppUtils.getMetaData(act, "UMENG_CHANNEL");

		// Falls back to the field's initial channel when the meta-data lookup yields nothing.
		if(CheckUtil.isEmpty(channel)) {
			channel = "evraria";
		}

		uuid = getLocalMacAddress(act);

		// The guard keeps replaceAll from being called on a missing address.
		if (!CheckUtil.isEmpty(uuid)) {
			uuid = uuid.replaceAll(" ", "%20");
		}
	}

	// 获得请求消息
	public Map<String, String> getPubMsg(Map<String, String> tokenMsg) {
		// Writes into the caller's map and returns that same map, overwriting any entries already
		// stored under these keys.
		tokenMsg.put("ver", ver);
		tokenMsg.put("apptype", apptype);
		tokenMsg.put("sdkVersion", sdkVersion);
		tokenMsg.put("sysVersion", sysVersion);
		tokenMsg.put("channel", channel);
		tokenMsg.put("uuid", uuid);
		tokenMsg.put("client", "hairdresser");

		return tokenMsg;
	}

	// 获得请求消息
	public String getPubMsg() {
		// Restores the build version name when ver is empty, for example when the package lookup
		// gave an empty name.
		if(CheckUtil.isEmpty(ver)) {
			ver = BuildConfig.VERSION_NAME;
		}
		
		// Values are joined without further encoding, and the string has no leading "?" or "&", so
		// the caller adds the separator (Token.getTokenStr does).
		return "ver=" + ver +
				"&client=hairdresser" +
				"&apptype=" + apptype +
				"&sdkVersion=" + sdkVersion +
				"&sysVersion=" + sysVersion +
				"&channel=" + channel +
				"&uuid=" + uuid;
	}

	// 获得请求消息
	public JsonObject getPubMsg(JsonObject js) {
		js.addProperty("ver", ver);
		js.addProperty("apptype", apptype);
		js.addProperty("sdkVersion", sdkVersion);
		js.addProperty("sysVersion", sysVersion);
		js.addProperty("channel", channel);
		js.addProperty("uuid", uuid);
		js.addProperty("client", "hairdresser");

		return js;
	}

	// 获得版本号
	public String getVersion(Activity activity) {
		String versionName;

		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);

			versionName = info.versionName;
		} catch (Exception e) {
			// On failure the current ver is kept, which is the BuildConfig version because field
			// initializers run before the constructor body.
			versionName = ver;
			e.printStackTrace();
		}

		return versionName;

	}

	public String getLocalMacAddress(Activity activity) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		return info.getMacAddress();
	}
}
