/*
 * Application whose onCreate fills static globals — context, display metrics, width scale and save
 * directory — for the rest of the app.
 */
package com.fenrenix.salon.app.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.fenrenix.salon.app.lib.Library;

/**
 * 应用全局信息
 */
public class Salon extends Application {

	/** 设计稿宽度(dp)：720px宽的设计稿在xhdpi上为360dp；布局用dp和sp，界面按屏幕的dp宽度与它的比例缩放 */
	public static final int DESIGN_WIDTH = 360;

	public static Context context;

	/** 当前发型师所在店铺 */
	public static String shopId = "";

	/** 图片保存目录 */
	public static String FILE_SAVE;

	public static DisplayMetrics displayMetrics;

	public static float screenWidthScale = 1f;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		displayMetrics = getResources().getDisplayMetrics();
		// The width in dp is divided by the design width. 1080px at density 3 gives 360dp and a
		// scale of 1.0, while 1440px at 3.5 gives about 411dp and a scale of about 1.14.
		screenWidthScale = displayMetrics.widthPixels / displayMetrics.density / DESIGN_WIDTH;
		// The scale is copied into Library so library code reads the same value.
		Library.screenWidthScale = screenWidthScale;
		// The trailing slash lets file names be appended directly.
		FILE_SAVE = Environment.getExternalStorageDirectory().getPath() + "/.salon/";
	}
}
