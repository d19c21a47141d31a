/*
 * Robolectric tests that drive the hairdresser login, password reset, push-token upload, session
 * expiry and domain switching against the in-memory Backend. Each test fills in form fields,
 * clicks, then reads toasts, started intents and backend state. Checks that never leave the app
 * read the latest toast at once, while checks that need a server reply poll with waitUntil,
 * because replies arrive on the backend's own threads. All tests share the backend, MOBILE and
 * PASSWORD from AppTest.
 */
package com.fenrenix.salon.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.AppTest;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairResetPwdActivity;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTest {

    /**
     * Fills both login fields and clicks the button, so every call sends both values and none is
     * left over from an earlier attempt.
     */
    private static void submit(Activity a, String mobile, String pwd) {
        type(a, R.id.et_hair_login_mobile, mobile);
        type(a, R.id.et_hair_login_pwd, pwd);
        a.findViewById(R.id.tv_hair_login_btn).performClick();
    }

    /**
     * Polls until the newest toast is exactly text, so a toast from an earlier step does not end
     * the wait.
     */
    private static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logIn() throws Exception {
        Activity a = launch();
        submit(a, "", PASSWORD);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        submit(a, "1380013800", PASSWORD);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        submit(a, MOBILE, "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        submit(a, MOBILE, "654321");
        waitToast("手机号或密码错误");
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The active network is kept here so that it can be restored after the offline check,
        // because the later logins need the backend.
        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager cm = shadowOf(manager);
        cm.setActiveNetworkInfo(null);
        submit(a, MOBILE, PASSWORD);
        assertEquals("网络已断开，请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
        cm.setActiveNetworkInfo(network);

        submit(a, MOBILE, PASSWORD);
        waitToast("登录成功！");
        next(a, HMainActivity.class);
        // The login token is read back from preferences, and Backend.sessions maps it to the
        // hairdresser id, so this checks the whole login round trip.
        String token = PreferencesUtil.getPreferences("token-token", "");
        assertEquals("h1", backend.sessions.get(token));
        assertEquals("s1", Salon.shopId);
    }

    @Test
    public void resetPassword() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.tv_hair_login_loss_pwd).performClick();
        HairResetPwdActivity reset = next(login, HairResetPwdActivity.class);
        type(reset, R.id.et_hair_mobile, MOBILE);
        TextView getCode = reset.findViewById(R.id.tv_hair_reset_verification);
        getCode.performClick();
        // Waits for the button text to become all digits before reading the stored code.
        waitUntil(() -> getCode.getText().toString().matches("\\d+"));
        // The backend keeps the last code sent under smsCodes, keyed by mobile.
        String code = backend.db.getAsJsonObject("smsCodes").get(MOBILE).getAsString();

        // Picks a code that cannot match: if the real code is 000000, it types 111111, otherwise
        // 000000. The reset must fail and leave the screen open.
        type(reset, R.id.et_hair_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_hair_pwd, "654321");
        type(reset, R.id.et_hair_confirm_pwd, "654321");
        reset.findViewById(R.id.tv_hair_reset_btn).performClick();
        waitToast("服务器忙，请稍候重试");
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_hair_code, code);
        reset.findViewById(R.id.tv_hair_reset_btn).performClick();
        waitUntil(reset::isFinishing);

        submit(login, MOBILE, "654321");
        waitToast("登录成功！");
        next(login, HMainActivity.class);
    }

    @Test
    public void pushTokenReachesBackend() throws Exception {
        login();
        String deviceToken = PushAgent.getInstance(Salon.context).getRegistrationId();
        JsonObject keys = backend.db.getAsJsonObject("pushKeys");
        waitUntil(() -> keys.has(deviceToken));
        assertEquals("h1", keys.getAsJsonObject(deviceToken).get("hairdresserId").getAsString());
        assertEquals(MOBILE, keys.getAsJsonObject(deviceToken).get("mobile").getAsString());
        // 推送token与发型师id分开保存
        assertEquals(deviceToken, new Token().uMengToken);
        assertEquals("h1", new Token().id);
    }

    @Test
    public void refusedSessionReturnsToLogin() throws Exception {
        HMainActivity main = login();
        // With no sessions, Backend's sessionOf finds none and every non-public path answers 401
        // with the login prompt text.
        backend.sessions.clear();
        SalonLoading.getInstance().hairdresser_me(main, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
            }
        });
        waitToast("请您先登录！");
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The return to login must clear the activities above it; a bare new start would fail this
        // bit test.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        next(main, HairLoginActivity.class);
        assertEquals("", Salon.shopId);
    }

    /** DomainSwitch: the proxy carries requests to an address that is not reachable directly; half error fails every second one. */
    @Test
    public void domainSwitchProxyAndHalfError() throws Exception {
        Activity a = launch();
        String hostPort = backend.url().replace("http://", "").replace("/salon", "");
        // An .invalid host never resolves, so any reply must have come through the proxy.
        DomainSwitch.instance().setApiUrl("http://salon-backend.invalid/salon");
        DomainSwitch.instance().setProxy(hostPort);
        DomainSwitch.instance().setHalfError(true);
        // Results go into an array because the callbacks can only capture effectively final
        // locals; n holds i for the same reason.
        int[] codes = new int[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            SalonLoading.getInstance().getSmsVcode(a, false, MOBILE, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    // An exception is stored as -1, and 0 means no reply yet.
                    codes[n] = e == null ? code : -1;
                }
            });
        }
        waitUntil(() -> codes[0] != 0 && codes[1] != 0);
        // With half error on, one of the two calls fails and one succeeds, so -1 + 200 gives 199.
        assertEquals("one fails (-1), one passes the proxy (200)", 199, codes[0] + codes[1]);
    }
}
