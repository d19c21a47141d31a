/*
 * Builds a request without a body step by step and sends it only when setCallback is called,
 * through IonLoading.load for domain and proxy handling. Each builder call changes and returns the
 * same instance, so one instance describes one request. setCallback shows the optional dialog,
 * applies the shared half-error toggle, and closes the dialog before delivering the status and
 * body.
 */
package com.fenrenix.salon.app.lib.net.loadbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.salon.app.lib.net.IonLoading;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

/**
 * 链式请求：LibraryLoad.load(context, url).showProgressBar().barMessage(..).barCanCancel().asDelete().setCallback(..)
 * 默认GET，setCallback时发出
 */
public class LibraryLoad {

	private Context context;
	private String url;
	private String method = "GET";
	private boolean isShowBar;
	private String barMessage = "";
	private boolean barCancelable;

	private LibraryLoad(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public static LibraryLoad load(Context context, String url) {
		return new LibraryLoad(context, url);
	}

	/** 请求时显示等待框 */
	public LibraryLoad showProgressBar() {
		isShowBar = true;
		return this;
	}

	public LibraryLoad barMessage(String message) {
		barMessage = message;
		return this;
	}

	/** 等待框可取消 */
	public LibraryLoad barCanCancel() {
		barCancelable = true;
		return this;
	}

	/** HTTP DELETE */
	public LibraryLoad asDelete() {
		method = "DELETE";
		return this;
	}

	public void setCallback(final LibraryLoadingCallback callback) {
		if (isShowBar) {
			// Touching outside never cancels this dialog; barCanCancel only allows cancelling with
			// the back key.
			UIDialogUtil.getInstance().showProgressDialog(context, barMessage, barCancelable, false, null);
		}
		if (IonLoading.halfError()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					closeBar();
					callback.onCompleted(new Exception("half error"), 0, null);
				}
			});
			return;
		}
		IonLoading.load(context, method, url).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
			@Override
			public void onCompleted(Exception e, Response<String> response) {
				closeBar();
				// With no response, such as a connection failure, the code is 0 and the body null,
				// so callers check e first.
				int code = response == null || response.getHeaders() == null ? 0 : response.getHeaders().code();
				callback.onCompleted(e, code, response == null ? null : response.getResult());
			}
		});
	}

	private void closeBar() {
		if (isShowBar) {
			UIDialogUtil.getInstance().closeProgressDialog();
		}
	}
}
