// Stand-in for the Umeng update SDK, which can't be had: every check answers, on the main thread,
// that there is no update; there is never a downloaded file.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    /** how many checks were made */
    public static int checks;

    public static void setDefault() {
        listener = null;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    /**
     * Ignored here, and no dialog is shown; the real SDK pops one up by default.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
    }

    private static void check() {
        checks++;
        final UmengUpdateListener answer = listener;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer.onUpdateReturned(UpdateStatus.No, null);
                }
            });
        }
    }
}
