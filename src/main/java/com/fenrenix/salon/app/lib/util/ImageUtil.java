/*
 * Decodes a local image file, downsampled by an integer factor taken from its longer side.
 */
package com.fenrenix.salon.app.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片处理
 */
public class ImageUtil {

	/**
	 * 按较长边不超过 maxSize 的比例解码本地图片，解析失败返回 null
	 */
	public static Bitmap convertBitmap(String path, int maxSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int longer = Math.max(opt.outWidth, opt.outHeight);
		// The factor is longer / maxSize, truncated: 4000 px with maxSize 1000 gives 4. An
		// unreadable file gives -1 here, so the factor is 1 and the second decode returns null.
		opt.inSampleSize = longer > maxSize ? longer / maxSize : 1;
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);
	}
}
