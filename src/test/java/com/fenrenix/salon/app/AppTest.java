package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.Token;
import com.fenrenix.salon.stub.Backend;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the app's tests: a fresh backend stand-in per test, with DomainSwitch pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The login that login() types. The mobile has 11 digits and matches PhoneNumUtil's pattern.
     */
    public static final String MOBILE = "13800138000", PASSWORD = "123456";

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // Every test gets a new backend URL, so DomainSwitch is pointed at it before any activity
        // starts.
        DomainSwitch.instance().setApiUrl(backend.url());
        // The singleton outlives the test's application; it reads the (empty) preferences again.
        SalonLoading.getInstance().token = new Token();
        // The device is registered with the push service, as after the app's first start.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable(null);
    }

    @After
    public void stopBackend() {
        // Puts DomainSwitch back so the next test does not reach this test's stopped backend.
        DomainSwitch.instance().reset();
        backend.stop();
    }

    /** Starts the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The class comes from the manifest's launcher entry, so this follows whichever activity
        // the app starts with.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types into an EditText of the activity. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of TextView id in activity a. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of TextView id under view v. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher with the seed hairdresser; returns the main screen. */
    protected HMainActivity login() throws Exception {
        Activity login = launch();
        type(login, R.id.et_hair_login_mobile, MOBILE);
        type(login, R.id.et_hair_login_pwd, PASSWORD);
        login.findViewById(R.id.tv_hair_login_btn).performClick();
        // Login answers asynchronously. Peeking leaves the started intent in place for next() to
        // take.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HMainActivity.class);
    }

    /** Idles the main looper until cond holds (at most 30 s). */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling runs the callbacks posted to the main thread; the short sleep gives
            // background work time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 30 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds the activity that activity last started, which must be of class cls. */
    protected static <T extends Activity> T next(Activity activity, Class<T> cls) {
        // This call removes the intent, so each started activity can be taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
