/*
 * Builds the Intent for the system crop activity.
 */
package com.fenrenix.salon.app.lib.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 常用的系统 Intent
 */
public class IntentUtil {

	/**
	 * 系统裁切图片：把 uri 的图片裁成 size x size 的正方形，存到 toUri
	 */
	public static Intent startPhotoZoomIntent(Uri uri, Uri toUri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values make the selection square, and outputX and outputY set the result
		// size in pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// The image is written to toUri instead of being returned inside the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri);
		return intent;
	}
}
