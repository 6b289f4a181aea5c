/*
 * Reads a local-music sync flag through AssetsUtil.readProp and uses "false" when the key is
 * absent.
 */
package com.quavador.media.localscanservice.util;

import android.content.Context;

import com.quavador.util.AssetsUtil;

/**
 * 本地音乐属性辅助类
 */

public class LocalPropUtil {

    private static final String KEY_RO_PRO_SYNC_LOCAL_MUSIC = "ro_pro_sync_local_music";

    private static String readProperties(Context context, String key, String def) {
        return AssetsUtil.readProp(context, key, def);
    }

    /**
     * 是否需要同步本地音乐
     */
    public static boolean isProSyncLocalMusic(Context context) {
        String prop = readProperties(context, KEY_RO_PRO_SYNC_LOCAL_MUSIC, "false");

        // Only the exact value true after trimming counts, so "TRUE" or "1" give false.
        if (prop.trim().equals("true")) {
            return true;
        }

        return false;
    }
}
