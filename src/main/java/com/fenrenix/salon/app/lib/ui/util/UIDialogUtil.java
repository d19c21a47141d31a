/*
 * Shows dialogs from one shared instance that keeps at most one progress dialog. Showing a new one
 * closes the previous one, and closeProgressDialog dismisses whichever is current, so overlapping
 * requests share the same dialog.
 */
package com.fenrenix.salon.app.lib.ui.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * 对话框：自定义内容的对话框和等待框
 */
public class UIDialogUtil {

	private static UIDialogUtil instance;

	private ProgressDialog progressDialog;

	public static synchronized UIDialogUtil getInstance() {
		if (instance == null) {
			instance = new UIDialogUtil();
		}
		return instance;
	}

	/** 以 view 为内容建立并显示对话框 */
	public Dialog buildDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		// One flag controls both back-key and touch-outside cancelling, and the dialog is already
		// showing when it is returned.
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
		return dialog;
	}

	/** 显示等待框，已有的先关闭 */
	public void showProgressDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener) {
		// Closed first so an earlier dialog does not stay on screen with nothing referring to it.
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// 所属界面已关闭
			}
			// Cleared even if dismiss threw, so later calls do not try the old dialog again.
			progressDialog = null;
		}
	}
}
