package com.quavador.util;

import android.content.Context;

public class SysPropUtil {
    /**
     * Reads ro.quavador.aios.conf_path, not the lyra key ConfigUtil uses; both default to
     * /system/etc/lyra.
     */
    public static String getAiosConfPath(Context context){
        return SystemPropertiesProxy.get(context, "ro.quavador.aios.conf_path", "/system/etc/lyra");
    }
}
