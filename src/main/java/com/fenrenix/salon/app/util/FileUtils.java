/*
 * Creates the app's folder on external storage and copies files byte for byte.
 */
package com.fenrenix.salon.app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用在SD卡上的公开目录（相册可见）
 */
public class FileUtils {

	/** 应用目录 */
	public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/salon/";

	/** 保存到相册的头像 */
	public static final String APP_PATH = APP_DIR + "head.jpg";

	public static void createAppDir() {
		File dir = new File(APP_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static void copyFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		// FileOutputStream truncates an existing dest, so the copy replaces its contents.
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at the end of the stream, and the 8 KB buffer is reused for each
			// chunk.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
