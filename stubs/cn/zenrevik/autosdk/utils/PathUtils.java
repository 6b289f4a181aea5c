// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): SDK paths.
package cn.zenrevik.autosdk.utils;

public class PathUtils {

    public static String getDirPath(int kind) {
        return DirUtils.getDirectory(kind);
    }
}
