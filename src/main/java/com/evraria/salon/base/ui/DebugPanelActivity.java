/*
 * Debug screen that shows build, device and display details and lets the API address, proxy and
 * half-error switch be edited. Fields are loaded from the DomainSwitch singleton in setupView and
 * again after the release or test preset buttons. The field values are written back and saved only
 * in onDestroy, so presets change the singleton at once, while typed edits take effect when the
 * screen closes. Two other buttons copy the stored crash report or the push registration id to the
 * clipboard.
 */
package com.evraria.salon.base.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrenix.salon.app.BuildConfig;
import com.fenrenix.salon.app.R;
import com.evraria.salon.annotation.InjectView;
import com.evraria.salon.annotation.OnClick;
import com.evraria.salon.util.AndroidUtils;
import com.evraria.salon.util.CrashReportHelper;
import com.evraria.salon.util.DomainSwitch;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;

/**
 * 显示一些调试需要的信息
 */
public class DebugPanelActivity extends BaseActivityV2 implements View.OnClickListener {

    @InjectView(R.id.debug_info)
    TextView debugInfo;
    @InjectView(R.id.txt_api_url)
    EditText txtApiUrl;
    @InjectView(R.id.txt_proxy_url)
    EditText txtProxyUrl;
    @InjectView(R.id.half_error)
    CheckBox halfErrorCheck;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.debug_panel_activity);
    }

    @Override
    public void setupView() {
        super.setupView();
        // The info text is built once here and is not refreshed while the screen stays open.
        debugInfo.setText(screenInfo());
        updateView();
    }

    private void updateView() {
        txtApiUrl.setText(DomainSwitch.instance().getApiUrl());
        txtProxyUrl.setText(DomainSwitch.instance().getProxy());
        halfErrorCheck.setChecked(DomainSwitch.instance().halfError());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The field contents overwrite the singleton, so whatever is
        // typed last wins over a preset chosen earlier.
        DomainSwitch.instance().setApiUrl(txtApiUrl.getText().toString());
        DomainSwitch.instance().setProxy(txtProxyUrl.getText().toString());
        DomainSwitch.instance().setHalfError(halfErrorCheck.isChecked());
        DomainSwitch.instance().saveConfig();
    }

    @Override
    @OnClick({R.id.btn_release, R.id.btn_test, R.id.crash, R.id.umeng_token})
    public void onClick(View v) {
        // Each preset changes DomainSwitch directly, then updateView copies the new values into
        // the fields, so onDestroy saves the preset rather than the old text.
        if (v.getId() == R.id.btn_release) {
            DomainSwitch.instance().switch2Release();
            updateView();
        } else if (v.getId() == R.id.btn_test) {
            DomainSwitch.instance().switch2Test();
            updateView();
        } else if (v.getId() == R.id.crash) {
            String crashInfo = CrashReportHelper.getReportBak();
            // A null or empty report shows a toast instead of copying.
            if (TextUtils.isEmpty(crashInfo)) {
                Toast.makeText(this, "no crash", Toast.LENGTH_SHORT).show();
            } else {
                AndroidUtils.copy2ClipBoard(this, crashInfo);
                Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.umeng_token) {
            String token = PushAgent.getInstance(this).getRegistrationId();
            // A null or empty registration id is reported as a failed registration.
            if (TextUtils.isEmpty(token)) {
                Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
            } else {
                AndroidUtils.copy2ClipBoard(this, token);
                Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the multi-line info text. Any exception, such as a failed package lookup, drops every
     * line appended so far and returns an empty string.
     */
    public String screenInfo() {
        String info = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            StringBuilder str = new StringBuilder();

            str.append("UmengDeviceToken=").append(PushAgent.getInstance(this).getRegistrationId()).append("\n\n");

            str.append("GitVersion=").append(BuildConfig.GIT_REVISION).append("\n");
            str.append("IsRelease=").append(true).append("\n\n");

            str.append("source=").append(AnalyticsConfig.getChannel(this)).append('\n');
            // The debuggable bit is read from the installed application's flags.
            str.append("debuggable=").append((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0).append("\n\n");
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();

            // getMemoryClass gives the per-app heap limit in megabytes; for example, 128 prints as
            // activityMem=128M.
            str.append("activityMem=").append(memoryClass + "M").append('\n');

            str.append("\n");
            str.append("versionName=").append(AndroidUtils.versionName(this)).append('\n');
            str.append("versionCode=").append(AndroidUtils.versionCode(this)).append('\n');
            str.append("imei=").append(AndroidUtils.imei(this)).append('\n');
            str.append("android.SDK=").append(Build.VERSION.SDK).append('\n');
            str.append("android.VERSION=").append(Build.VERSION.RELEASE).append('\n');
            str.append("android.ID=").append(Build.ID).append('\n');
            str.append("android.BRAND=").append(Build.BRAND).append('\n');
            str.append("android.MODEL=").append(Build.MODEL).append('\n');
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // getMetrics fills dm in place with the default display's size and density values.
            manager.getDefaultDisplay().getMetrics(dm);
            str.append('\n');
            str.append("widthPixels=" + dm.widthPixels).append('\n');
            str.append("heightPixels=" + dm.heightPixels).append('\n');
            str.append("density=" + dm.density).append('\n');
            str.append("densityDpi=" + dm.densityDpi).append('\n');
            str.append("scaledDensity=" + dm.scaledDensity).append('\n');
            str.append("xdpi=" + dm.xdpi).append('\n');
            str.append("ydpi=" + dm.ydpi).append('\n');

            // Fixed reference densities, printed next to densityDpi for comparison.
            str.append("DENSITY_LOW=" + DisplayMetrics.DENSITY_LOW).append('\n');
            str.append("DENSITY_MEDIUM=" + DisplayMetrics.DENSITY_MEDIUM).append('\n');
            str.append("DENSITY_TV=" + DisplayMetrics.DENSITY_TV).append('\n');
            str.append("DENSITY_HIGH=" + DisplayMetrics.DENSITY_HIGH).append('\n');
            str.append("DENSITY_XHIGH=" + DisplayMetrics.DENSITY_XHIGH).append('\n');

            str.append("dm=" + dm.toString()).append('\n');
            info = str.toString();
        } catch (Exception e) {

        }
        return info;
    }

}
