/*
 * Sends the request an IonEntity describes through Ion and reports back through
 * IonLoadingCallback. With no network it only calls netWorkError. Otherwise it shows the optional
 * dialog, builds and sends the request, and on completion closes the dialog, passes the headers
 * on, then the status and body. The static load builds every request in this package, so uploads,
 * images and LibraryLoad share DomainSwitch's URL rewriting and proxy, and all of them share the
 * static halfError toggle.
 */
package com.fenrenix.salon.app.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求：用Ion发出IonEntity描述的请求，结果在主线程回调
 */
public class IonLoading {

	/**
	 * Flips on each halfError call while the switch is on; every caller shares it, so consecutive
	 * requests alternate.
	 */
	private static boolean halfErrorTurn;

	public void request(Context context, final IonEntity ionEntity, final IonLoadingCallback callback) {
		// Checked before the dialog opens, so a missing network never leaves a dialog on screen.
		if (!isNetworkConnected(context)) {
			callback.netWorkError();
			return;
		}

		if (ionEntity.isShowBar) {
			UIDialogUtil.getInstance().showProgressDialog(context, ionEntity.barMessage, ionEntity.barCancelable, ionEntity.barCanceledOnTouchOutside, null);
		}

		if (halfError()) {
			// Posted rather than called directly, so the callback runs on the main thread after
			// request returns, as on the normal path; the dialog opened above is closed first.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					closeBar(ionEntity);
					callback.onCompleted(new Exception("half error"), 0, null);
				}
			});
			return;
		}

		// The method is POST when there is a JSON body or form parameters: a parameter map with
		// isGet false sends body fields, and the same map with isGet true sends a GET with a query
		// string.
		boolean isPost = ionEntity.requestJSONObject != null || (!ionEntity.isGet && ionEntity.parameters != null);
		Builders.Any.B builder = load(context, isPost ? "POST" : "GET", ionEntity.requestUrl);

		if (ionEntity.cookie != null) {
			for (Map.Entry<String, String> entry : ionEntity.cookie.entrySet()) {
				if (!CheckUtil.isEmpty(entry.getValue())) {
					builder.setHeader(entry.getKey(), entry.getValue());
				}
			}
		}

		if (ionEntity.parameters != null) {
			for (Map.Entry<String, String> entry : ionEntity.parameters.entrySet()) {
				if (ionEntity.isGet) {
					builder.addQuery(entry.getKey(), entry.getValue());
				} else {
					builder.setBodyParameter(entry.getKey(), entry.getValue());
				}
			}
		}

		if (ionEntity.requestJSONObject != null) {
			builder.setJsonObjectBody(ionEntity.requestJSONObject);
		}

		builder.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
			@Override
			public void onCompleted(Exception e, Response<String> response) {
				closeBar(ionEntity);
				int code = 0;
				String result = null;
				// When no response arrives, for example on a connection failure, onHeaders is
				// skipped and onCompleted gets code 0 and a null body.
				if (response != null && response.getHeaders() != null) {
					code = response.getHeaders().code();
					// 头名不区分大小写，如"Set-Cookie"
					Map<String, List<String>> headerMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
					headerMap.putAll(response.getHeaders().getHeaders().getMultiMap());
					callback.onHeaders(headerMap);
					result = response.getResult();
				}
				callback.onCompleted(e, code, result);
			}
		});
	}

	private static void closeBar(IonEntity ionEntity) {
		if (ionEntity.isShowBar) {
			UIDialogUtil.getInstance().closeProgressDialog();
		}
	}

	/**
	 * 经DomainSwitch调度的请求：替换地址前缀，设置了代理时走代理
	 */
	public static Builders.Any.B load(Context context, String method, String url) {
		DomainSwitch domainSwitch = DomainSwitch.instance();
		Builders.Any.B builder = Ion.with(context).load(method, domainSwitch.wrapDomain(url));
		String proxy = domainSwitch.getProxy();
		if (!CheckUtil.isEmpty(proxy)) {
			// Proxy text is host or host:port, and 80 is used when no port is given; for example
			// "proxyhost:8888" gives port 8888.
			String[] hostPort = proxy.trim().split(":");
			builder.proxy(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1].trim()) : 80);
		}
		return builder;
	}

	/**
	 * DomainSwitch的"一半出错"打开时，每两个请求有一个不发出，按出错返回
	 */
	public static synchronized boolean halfError() {
		if (!DomainSwitch.instance().halfError()) {
			return false;
		}
		// The first call after the switch turns on returns true, the next returns false, and so
		// on.
		halfErrorTurn = !halfErrorTurn;
		return halfErrorTurn;
	}

	private static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
