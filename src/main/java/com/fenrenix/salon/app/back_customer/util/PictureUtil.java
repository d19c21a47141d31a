/*
 * Resolves an image Uri to a file path through DocumentsContract and MediaStore queries; a path
 * that cannot be found gives null.
 */
package com.fenrenix.salon.app.back_customer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片 Uri 转文件路径
 */
public class PictureUtil {

	/**
	 * 由 Uri 得到图片的文件路径：文档 Uri（com.android.providers.*）按其 id 查媒体库，
	 * content Uri 直接查媒体库，file Uri 取其路径
	 */
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids here look like "primary:DCIM/x.jpg". The volume prefix before the colon
			// is dropped, and the rest is appended to the external storage directory.
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// primary:DCIM/xx.jpg
				return android.os.Environment.getExternalStorageDirectory() + "/" + docId.split(":")[1];
			}
			// image:123
			String id = docId.contains(":") ? docId.split(":")[1] : docId;
			// Any other document authority is looked up by _ID in the external images table.
			return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[] { id });
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		// For file Uris, or any other scheme, the path component is returned as is.
		return uri.getPath();
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// The resolver may return null, for example for an unknown authority.
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Returns null when there is no row. The finally block closes the cursor even if
			// reading throws.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
		} finally {
			cursor.close();
		}
	}
}
