/*
 * Checks whether the SIM card is ready and, with a ready SIM, whether an active network is
 * available.
 */
package com.fenrenix.salon.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenrenix.salon.app.lib.util.Lg;

public class MobileUtils {

    /**
     * True only for SIM_STATE_READY; any exception, such as a null context, gives false.
     */
    public static boolean isCanUseSim(Context cx) {
        try {
            TelephonyManager tm = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Needs a ready SIM first, but the active network checked afterwards may be Wi-Fi rather than
     * mobile data; unlike isCanUseSim, exceptions are not caught here.
     */
    public static boolean checkPhoneNet(Context context) {
        boolean available = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Lg.d("tg", "==========sim.state======>" + telephonyManager.getSimState());
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();
            if (info != null)
                if (info.isAvailable())
                    available = true;
        }
        return available;
    }
}
