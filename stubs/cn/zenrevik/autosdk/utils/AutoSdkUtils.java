// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): keeps the application context
// and app key the SDK was started with.
package cn.zenrevik.autosdk.utils;

import android.content.Context;

public class AutoSdkUtils {
    private static Context sContext;
    private static String sAppKey;

    public static void init(Context context, String appKey) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppKey = appKey;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppKey() {
        return sAppKey;
    }
}
