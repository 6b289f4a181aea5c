package com.quavador.util;

import android.content.Context;

import com.quavador.lyra.ailog.AILog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Settings from config.properties and text files from the app's assets.
 */
public class AssetsUtil {
    private static final String TAG = "AssetsUtil";

    private AssetsUtil() {
    }

    /**
     * @return the value ConfigUtil finds for key, or "" when none is set
     */
    public static String readProp(Context context, String key) {
        return readProp(context, key, "");
    }

    public static String readProp(Context context, String key, String defValue) {
        return ConfigUtil.readProp(context, key, defValue);
    }

    /**
     * @return the asset's text (UTF-8), or null when it can't be read
     */
    public static String loadAssetTextAsString(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            AILog.e(TAG, "loadAssetTextAsString: %s", fileName, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
