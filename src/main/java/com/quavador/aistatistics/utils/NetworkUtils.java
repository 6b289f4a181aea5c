/*
 * Answers connectivity and carrier questions from the system services reached through
 * Utils.getContext(); each method returns a fallback value instead of failing when a service is
 * missing.
 */
package com.quavador.aistatistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quavador.util.Utils;

/**
 * Network facts for the statistics header: network type, operator, availability.
 */
public class NetworkUtils {

    /**
     * Returns null when there is no ConnectivityManager or no active network; both callers treat
     * that as disconnected.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", ... or "NONE" without a connection.
     */
    public static String getNetworkTypeName() {
        NetworkInfo info = getActiveNetworkInfo();
        // An active network that is not yet connected also reports NONE.
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
