/*
 * Shows short toasts through the application context, skipping empty text, and skipping debug
 * messages unless DSEnvironment.isDebug is true.
 */
package com.fenrenix.salon.app.lib.util;

import android.widget.Toast;

import com.fenrenix.salon.app.base.Salon;
import com.evraria.salon.util.DSEnvironment;

/**
 * 提示
 */
public class ToastUtil {

	/** 没有内容时不提示 */
	public static void toast(String msg) {
		if (CheckUtil.isEmpty(msg)) return;
		Toast.makeText(Salon.context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 只在调试环境提示 */
	public static void debug(String msg) {
		if (DSEnvironment.isDebug()) {
			toast(msg);
		}
	}
}
