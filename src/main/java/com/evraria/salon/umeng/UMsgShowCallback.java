/*
 * Umeng push handler that overrides only the custom-message callback and just logs it. Other
 * message kinds keep UmengMessageHandler's default handling.
 */
package com.evraria.salon.umeng;

import android.content.Context;

import com.evraria.salon.util.Log;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟消息到达回调
 */
public class UMsgShowCallback extends UmengMessageHandler {

    private static final String TAG = UMsgShowCallback.class.getSimpleName();

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.d(TAG, "umeng custom message arrived");
        // The payload is logged only for a non-null message.
        if (null != msg) {
            Log.d(TAG, msg.custom);
        }
    }
}
