// Stand-in for the Umeng push SDK, which can't be had. enable() makes a registration id once,
// keeps it in the app's preferences and hands it to the callback on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stub";

    private static PushAgent instance;

    private final Context context;

    private UmengMessageHandler messageHandler;

    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * This does nothing here; in the Umeng SDK it turns on debug logging.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setPushCheck(boolean check) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String id = prefs.getString("registration_id", "");
        if (id.length() == 0) {
            // The id is a random one made on the device, unlike the Umeng SDK, which gets its
            // registration id (device token) by registering with Umeng's servers.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).commit();
        }
        final String registrationId = id;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registrationId);
                }
            });
        }
    }

    /** the registration id, or "" before enable() made one */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, 0).getString("registration_id", "");
    }
}
