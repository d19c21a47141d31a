/*
 * Application subclass that publishes itself as a static singleton and, in onCreate, sets up crash
 * reporting and then the Umeng analytics, push and update SDKs, each tuned by the DSEnvironment
 * debug flags. Crash reporting runs first, so a stored report is sent before the other SDKs are
 * set up.
 */
package com.evraria.salon.base;

import com.fenrenix.salon.app.base.Salon;
import com.evraria.salon.umeng.UMsgClickCallback;
import com.evraria.salon.umeng.UMsgShowCallback;
import com.evraria.salon.util.CrashReportHelper;
import com.evraria.salon.util.DSEnvironment;
import com.evraria.salon.util.Log;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

public class SalonApplication extends Salon {
    /**
     * Set in the constructor, so instance() returns null until the system has constructed the
     * application object.
     */
    private static SalonApplication _salon_instance;

    public static SalonApplication instance() {
        return _salon_instance;
    }

    public SalonApplication() {
        _salon_instance = this;
    }

    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.toast(this, "app is in debug mode");

        initCrashReport();
        initUmengAnalytics();
        initUmengPush();
        initUmengUpdate();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化crash report
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initCrashReport() {
        // The helper is initialized before isAvailable and sendAndDelete are used, since both are
        // called on it right after.
        CrashReportHelper.initialize(getApplicationContext());
        // send the crash report first.
        boolean isCrashed = CrashReportHelper.isAvailable();
        if (isCrashed)
            CrashReportHelper.sendAndDelete();
        // debug模式不安装SafeLooper
        if (!DSEnvironment.isDebug() && !DSEnvironment.isDebugSource())
            CrashReportHelper.installSafeLooper();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化友盟分析统计
    // 1）加密功能仅在debug模式开启
    // 2）界面统计不在友盟中开启
    // 3）不进行crash统计
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initUmengAnalytics() {
        MobclickAgent.setDebugMode(DSEnvironment.isDebug());
        AnalyticsConfig.enableEncrypt(DSEnvironment.isDebug());
        MobclickAgent.openActivityDurationTrack(false);
        // Umeng is told not to catch uncaught exceptions, leaving crash capture to
        // CrashReportHelper.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化友盟推送
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initUmengPush() {
        // The agent is kept in a field; its resource package is set explicitly, and custom
        // handlers take over message display and notification clicks.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(DSEnvironment.isDebug());

        mPushAgent.setResourcePackageName("com.fenrenix.salon.app");
        mPushAgent.setPushCheck(DSEnvironment.isDebug()); //仅debug模式检查集成配置
        mPushAgent.setMessageHandler(new UMsgShowCallback());
        mPushAgent.setNotificationClickHandler(new UMsgClickCallback());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化友盟升级
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initUmengUpdate() {
        // Update debug output and the update-check configuration both follow isDebug.
        UpdateConfig.setDebug(DSEnvironment.isDebug());
        UmengUpdateAgent.setUpdateCheckConfig(DSEnvironment.isDebug());
    }
}
