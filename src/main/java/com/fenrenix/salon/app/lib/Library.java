package com.fenrenix.salon.app.lib;

/**
 * 公共库的全局参数
 */
public class Library {

	/** 屏幕宽度与设计稿宽度的比例 */
	public static float screenWidthScale = 1f;
}
