// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): SDK directories, one subfolder per
// kind under the app's cache folder (the temp folder before AutoSdkUtils.init).
package cn.zenrevik.autosdk.utils;

import android.content.Context;

import java.io.File;

public class DirUtils {

    public static String getDirectory(int kind) {
        Context context = AutoSdkUtils.getContext();
        File root = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(root, "kwauto/" + kind);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
