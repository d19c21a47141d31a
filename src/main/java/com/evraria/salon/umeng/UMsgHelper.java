/*
 * Keeps push registration and the server's copy of the device token current, driven by activity
 * starts. onActivityStart reports the app start, retries enabling the push agent until the
 * registration callback sets isEnable, and then calls updateDeviceToken. The static fields are
 * shared by every activity: throttle timestamps, the enabled flag, and the last token the server
 * acknowledged.
 */
package com.evraria.salon.umeng;

import android.app.Activity;
import android.os.SystemClock;

import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.evraria.salon.util.Log;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.apache.http.util.TextUtils;

/**
 * 友盟消息推送辅助
 */
public class UMsgHelper {

    /**
     * Minimum gap in elapsedRealtime milliseconds, used both between enable attempts and between
     * token uploads.
     */
    private static final long INTERVAL = 5 * 1000;

    private static long lastEnableTime;

    private static long lastUpdateTime;

    private static String mDeviceToken;

    private static boolean isEnable;

    public static void onActivityStart(final Activity activity){
        PushAgent.getInstance(activity).onAppStart();
        try {
            final long currentTime = SystemClock.elapsedRealtime();
            // Example: a call at 10000 ms stores 10000; a call at 12000 is skipped because 2000 is
            // not over 5000; a call at 15001 tries again if registration has still not called
            // back.
            if (currentTime - lastEnableTime > INTERVAL && !isEnable) {
                lastEnableTime = currentTime;
                PushAgent.getInstance(activity).enable(new IUmengRegisterCallback() {
                    @Override
                    public void onRegistered(String deviceToken) {
                        Log.toast(activity, "umeng push enable");
                        isEnable = true;
                    }
                });
            }
        } catch (Exception e){}
        updateDeviceToken(activity, false);
    }

    /**
     * 更新反馈至后台的token
     * @param activity
     * @param isImmediately 是否立即更新
     */
    public static void updateDeviceToken(final Activity activity, boolean isImmediately){
        final String deviceToken = PushAgent.getInstance(activity).getRegistrationId(); //获取device token
        Log.d("umeng", "deviceToken >>> " + deviceToken);
        if (!TextUtils.isEmpty(deviceToken)) {
            long currentTime = SystemClock.elapsedRealtime();
            // Uploads when forced, or when the token differs from the last acknowledged one and
            // the previous attempt was over five seconds ago. lastUpdateTime is stamped on the
            // attempt, but mDeviceToken is set only in requestSuccess, so a token with no success
            // callback is sent again on a later call.
            if (isImmediately || (!deviceToken.equals(mDeviceToken) && currentTime - lastUpdateTime > INTERVAL)) {
                lastUpdateTime = currentTime;
                SalonLoading.getInstance().postUmengDeviceToken(activity, deviceToken,
                        new SalonRequest.SalonRequestCallback() {
                                @Override
                                public void requestSuccess(Exception e, int statusCode, String data,
                                                           boolean isCache) {
                                    mDeviceToken = deviceToken;
                                }
                        });
            }
        }
    }
}
