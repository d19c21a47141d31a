/*
 * Wraps the update agent to check for a new app version and to remove a downloaded update package.
 * update runs a check at most once per five seconds and stops checking once a listed status comes
 * back, unless forceUpdate resets both guards. delete installs its own listener, disables auto
 * popup and wifi-only, and then triggers a check. In the callback it marks the returned version as
 * ignored and deletes the downloaded file. Both methods replace the agent's single update
 * listener, so the listener from the most recent call handles the next result.
 */
package com.evraria.salon.umeng;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.evraria.salon.util.Log;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

public class UUpdateHelper {

    private static final long INTERVAL = 5 * 1000;

    /**
     * Set by the update listener once a check returns one of the listed statuses; while true,
     * non-forced calls do nothing.
     */
    private static boolean isCheckedUpdate;

    private static long lastUpdateTime;

    /**
     * 更新
     *
     * @param context
     */
    public static void update(Context context) {
        update(context, false);
    }

    /**
     * 更新
     *
     * @param context
     * @param forceUpdate true时强制检测升级版本
     */
    public static void update(final Context context, boolean forceUpdate) {
        // Clearing both guards makes a forced call always pass the two checks below, even right
        // after a previous check.
        if (forceUpdate) {
            isCheckedUpdate = false;
            lastUpdateTime = 0;
        }
        if (!isCheckedUpdate) {
            final long currentTime = SystemClock.elapsedRealtime();
            // With lastUpdateTime at 0, the first call passes once elapsedRealtime is at least
            // 5000; after a check starts at 20000, calls before 25000 are skipped.
            if (currentTime - lastUpdateTime >= INTERVAL) {
                UmengUpdateAgent.setDefault();
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus,
                                                 UpdateResponse updateInfo) {
                        Log.toast(context, "update return");
                        // Each listed status marks the check done; any other status leaves
                        // isCheckedUpdate false, so a later call retries after the interval.
                        switch (updateStatus) {
                            case UpdateStatus.Yes:
                                isCheckedUpdate = true;
                                break;
                            case UpdateStatus.No:
                                isCheckedUpdate = true;
                                break;
                            case 4:
                                isCheckedUpdate = true;
                                break;
                            case 6:
                                isCheckedUpdate = true;
                                break;
                            case 7:
                                isCheckedUpdate = true;
                                break;
                        }
                    }
                });
                if (!forceUpdate) {
                    UmengUpdateAgent.update(context);
                } else {
                    UmengUpdateAgent.forceUpdate(context);
                }
                // Stamped when the request is issued, not when it returns, so the interval counts
                // from the request.
                lastUpdateTime = currentTime;
            }
        }
    }

    /**
     * 删除下载的升级文件
     *
     * @param context
     */
    public static void delete(final Context context) {

        // The callback first restores the agent defaults, then works on the response returned by
        // the check started at the end of this method.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                UmengUpdateAgent.setDefault();
                if (updateInfo != null) {
                    File file = UmengUpdateAgent.downloadedFile(context,
                            updateInfo);
                    // new_md5 is blanked only for the ignoreUpdate call and restored right after,
                    // so the response object keeps its original value.
                    String md5 = new String(updateInfo.new_md5);
                    updateInfo.new_md5 = "";
                    UmengUpdateAgent.ignoreUpdate(context, updateInfo);
                    updateInfo.new_md5 = md5;
                    if (file != null) {
                        if (file.delete()) {
                            Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Log.toast(context, "删除失败");
                        }
                    } else {
                        // If no downloaded file exists, nothing needs deleting, so the result is
                        // reported as done.
                        Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Log.toast(context, "删除失败");
                }
            }
        });
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(context);
    }
}
