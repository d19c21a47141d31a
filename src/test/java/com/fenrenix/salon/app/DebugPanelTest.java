package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evraria.salon.base.ui.DebugPanelActivity;
import com.evraria.salon.util.DomainSwitch;
import com.evraria.salon.util.Log;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.net.SalonLoading;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DebugPanelTest extends AppTest {

    @After
    public void restoreLogLevel() {
        // The test lowers the level to Log.DEBUG to open the panel. Setting it back keeps the
        // panel closed for later tests in the same JVM.
        Log.LEVEL = Integer.MAX_VALUE;
    }

    /**
     * The login logo opens the panel only in a debug environment; the panel shows build and device
     * facts, its presets fill the address, closing saves the fields, and login then goes through
     * the saved address; the buttons copy the push token or say there is no crash report.
     */
    @Test
    public void debugPanelSavesAddressUsedByNetwork() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.pumpkin_car).performClick();
        // Outside a debug environment the logo click starts nothing, so no intent is queued.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Only the log level makes this a debug environment. DomainSwitch is made anew and reset
        // so it does not carry an address from an earlier test.
        Log.LEVEL = Log.DEBUG;
        restartDomainSwitch();
        DomainSwitch.instance().reset();
        login.findViewById(R.id.pumpkin_car).performClick();
        // Robolectric does not run the started intent on its own, so the panel is built from that
        // intent by hand.
        ActivityController<DebugPanelActivity> c = Robolectric.buildActivity(DebugPanelActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        DebugPanelActivity panel = c.get();
        String info = ((TextView) panel.findViewById(R.id.debug_info)).getText().toString();
        assertTrue(info, info.contains("versionName=1.3.0") && info.contains("android.MODEL="));

        panel.findViewById(R.id.btn_test).performClick();
        assertEquals("http://test.api.salon.example/salon", text(panel, R.id.txt_api_url));
        panel.findViewById(R.id.btn_release).performClick();
        assertEquals("", text(panel, R.id.txt_api_url));
        type(panel, R.id.txt_api_url, backend.url().substring("http://".length()) + "/");

        panel.findViewById(R.id.crash).performClick();
        assertEquals("no crash", ShadowToast.getTextOfLatestToast());
        String token = PushAgent.getInstance(panel).getRegistrationId();
        assertFalse(token.isEmpty());
        panel.findViewById(R.id.umeng_token).performClick();
        ClipboardManager clip = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The fields are saved only on close, so the panel is taken through pause, stop and
        // destroy before the preferences are read.
        c.pause().stop().destroy();
        SharedPreferences saved = panel.getSharedPreferences("domain_config", 0);
        assertEquals(backend.url(), saved.getString(SalonLoading.SERVER_URL, null));
        // The flag is stored as the string "0", not as an int.
        assertEquals("0", saved.getString("half_error", null));
        // as after a restart: the saved address is read back in a debug environment
        restartDomainSwitch();
        type(login, R.id.et_hair_login_mobile, MOBILE);
        type(login, R.id.et_hair_login_pwd, PASSWORD);
        login.findViewById(R.id.tv_hair_login_btn).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** DomainSwitch keeps the preferences of the application that made it: make it anew. */
    private static void restartDomainSwitch() throws Exception {
        // Clearing the static field makes the next instance() call build a fresh object from the
        // current application.
        Field instance = DomainSwitch.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
