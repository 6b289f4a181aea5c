package com.quavador.ainetwork.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavador.ainetwork.AINetwork;

public final class NetUtils {

    private NetUtils() {
    }

    /** True when the device has a connected network; uses the context given to AINetwork. */
    public static boolean isNetworkAvailable() {
        Context context = AINetwork.getInitializeConfig().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
