/*
 * Wraps the system TelephonyManager in a lazily created singleton that reports whether the SIM is
 * ready or absent. The first caller's context is kept, and contexts passed on later calls are
 * ignored.
 */
package com.quavador.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * <p>
 * Telephony Util
 * </p>
 */

public class TelephonyUtil {
    private TelephonyManager telephonyManager;
    private Context context;
    private static TelephonyUtil instance;

    public static TelephonyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyUtil(context);
        }
        return instance;
    }

    private TelephonyUtil(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean simReady() {
        int simState = telephonyManager.getSimState();
        // States other than ready and absent, such as a locked or unknown SIM, make both simReady
        // and simAbsent return false.
        return TelephonyManager.SIM_STATE_READY == simState;
    }

    public boolean simAbsent() {
        int simState = telephonyManager.getSimState();
        return TelephonyManager.SIM_STATE_ABSENT == simState;
    }

}
