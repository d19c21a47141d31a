/*
 * Tells whether the app runs in a debug setup, judged either by the log threshold or by the
 * analytics channel name.
 */
package com.evraria.salon.util;

import com.evraria.salon.base.SalonApplication;
import com.umeng.analytics.AnalyticsConfig;

/**
 * 服务启动环境<p>
 */
public class DSEnvironment{

	/**
	 * 测试渠道标识
	 */
	public static final String SOURCE_FOR_DEBUG = "aaaBuildForTest";

	/**是否是调试环境<p>
	 * 判断方法：日志级别是否开启了输出
	 * @return
	 */
	public static boolean isDebug() {
		// Log.LEVEL defaults to Integer.MAX_VALUE, so this is true only once some code lowers the
		// level.
		return Log.LEVEL < Integer.MAX_VALUE;
	}

	public static boolean isDebugSource() {
		// The constant is the receiver, so a null channel yields false instead of throwing.
		return SOURCE_FOR_DEBUG.equals(AnalyticsConfig.getChannel(SalonApplication.instance()));
	}
}
