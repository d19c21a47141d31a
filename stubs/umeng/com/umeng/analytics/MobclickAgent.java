// Stand-in for the Umeng analytics SDK, which can't be had: it keeps the events and pages in memory
// instead of sending them. Only the members the app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** what was recorded, one line each, in order */
    public static final List<String> events = new ArrayList<String>();

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    /**
     * Ignored here; the real SDK records uncaught exceptions and reports them as errors.
     */
    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String event) {
        record("event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        record("event " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        record("event " + event + " " + params);
    }

    public static void reportError(Context context, String error) {
        record("error " + error);
    }

    private static synchronized void record(String line) {
        events.add(line);
        if (debug) {
            android.util.Log.d("MobclickAgent", line);
        }
    }
}
