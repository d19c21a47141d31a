/*
 * Broadcast receiver whose onReceive ignores each intent it gets.
 */
package com.fenrenix.salon.app.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
