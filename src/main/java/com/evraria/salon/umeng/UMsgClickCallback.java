/*
 * Handles a tapped push notification that carries a custom action by only logging it. The custom
 * payload and each extra key/value pair go to the debug log, and nothing else is done with the
 * message.
 */
package com.evraria.salon.umeng;

import android.content.Context;

import com.evraria.salon.util.DSEnvironment;
import com.evraria.salon.util.Log;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟消息点击回调
 */
public class UMsgClickCallback extends UmengNotificationClickHandler{

    private static final String TAG = UMsgClickCallback.class.getSimpleName();

    public UMsgClickCallback(){}

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.d(TAG, "umeng custom message callback action execute");
        // Extras are logged only in debug mode.
        if(null != msg && DSEnvironment.isDebug()) {
            // The custom payload is logged as is; the extras map is walked only when it is
            // non-null.
            Log.d(TAG, msg.custom);
            if (null != msg.extra){
                for (Map.Entry<String,String> entry : msg.extra.entrySet()){
                    Log.d(TAG, "custom key:"+entry.getKey()+" value:"+entry.getValue());
                }
            }
        }
    }
}
