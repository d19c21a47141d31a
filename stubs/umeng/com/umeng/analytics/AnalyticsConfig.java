// Stand-in for the Umeng analytics SDK's configuration: the channel comes from the manifest's
// UMENG_CHANNEL meta-data, as the real SDK reads it.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    private static boolean encrypt;

    /**
     * The flag is only stored here; the real SDK encrypts the logs it sends.
     */
    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
