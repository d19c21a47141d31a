/*
 * Installs a default uncaught-exception handler that writes a text report (time, page, thread,
 * device, stack trace) to two files in the app's files directory. On a later launch, isAvailable
 * and sendAndDelete pass the main report to MobclickAgent and delete it, while the .bak copy stays
 * for getReportBak. initialize must run first: until then context is null, so file() returns null
 * and reads and writes do nothing. After installSafeLooper, main-thread crashes keep the message
 * loop running instead of going to the previous handler.
 */
package com.evraria.salon.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 崩溃报告<p>
 * 未捕获的异常写入报告文件并留一份 .bak 副本；下次启动时报告被发送并删除，副本留给调试面板查看。
 */
public class CrashReportHelper {

	private static final String REPORT = "crash_report";

	private static final String REPORT_BAK = "crash_report.bak";

	/**
	 * The application context is kept so this static field never holds an activity.
	 */
	private static Context context;

	/** 最近打开的页面，写入报告 */
	private static String urlSchema;

	/**
	 * Set by installSafeLooper and read by the handler at crash time.
	 */
	private static boolean safeLooper;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
		// The earlier handler is kept so crashes that are not kept alive still reach it.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				saveReport(thread, ex);
				// With the safe looper enabled, a main-thread crash re-enters the message loop
				// from inside the handler. The previous handler is then not called.
				if (safeLooper && thread == Looper.getMainLooper().getThread()) {
					keepLooping();
				} else if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/** 是否有未发送的报告 */
	public static boolean isAvailable() {
		File file = file(REPORT);
		// An empty file counts as no pending report.
		return file != null && file.length() > 0;
	}

	/** 发送报告后删除 */
	public static void sendAndDelete() {
		String report = read(file(REPORT));
		if (report != null) {
			// When the file cannot be read, nothing is sent, but the file is still deleted below.
			MobclickAgent.reportError(context, report);
		}
		// Deleting even an unreadable report keeps it from being retried on every launch.
		file(REPORT).delete();
	}

	/** 主线程的异常不再结束应用：报告后继续处理消息 */
	public static void installSafeLooper() {
		safeLooper = true;
	}

	/** 最近一次崩溃的报告副本，没有时为 null */
	public static String getReportBak() {
		return read(file(REPORT_BAK));
	}

	public static void putUrlSchema(String schema) {
		urlSchema = schema;
	}

	private static void keepLooping() {
		// Looper.loop runs until a message throws. Each throw is saved and the loop restarts, so
		// this method never returns.
		while (true) {
			try {
				Looper.loop();
			} catch (Throwable e) {
				saveReport(Thread.currentThread(), e);
			}
		}
	}

	private static void saveReport(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		printer.println("time=" + new Date());
		// Prints "null" when no page has been recorded.
		printer.println("page=" + urlSchema);
		printer.println("thread=" + thread.getName());
		printer.println("device=" + Build.MODEL + " android " + Build.VERSION.RELEASE);
		ex.printStackTrace(printer);
		printer.flush();
		// The same bytes go to both files and overwrite earlier contents, so only the latest crash
		// is kept.
		byte[] report = writer.toString().getBytes();
		write(file(REPORT), report);
		write(file(REPORT_BAK), report);
	}

	private static File file(String name) {
		// Returns null before initialize has stored a context.
		return context == null ? null : new File(context.getFilesDir(), name);
	}

	private static void write(File file, byte[] data) {
		if (file == null) return;
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.e("CrashReport", "write " + file + ": " + e);
		}
	}

	private static String read(File file) {
		if (file == null || !file.exists()) return null;
		try {
			FileInputStream in = new FileInputStream(file);
			// The size is read once to allocate the buffer.
			byte[] data = new byte[(int) file.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				// Reading stops early if the file shrank; only the n bytes actually read are
				// decoded.
				if (r < 0) break;
				n += r;
			}
			in.close();
			return new String(data, 0, n);
		} catch (IOException e) {
			return null;
		}
	}
}
