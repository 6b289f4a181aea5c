// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): text and byte helpers.
package cn.zenrevik.autosdk.utils;

public class CommonUtils {

    /** Replaces characters not allowed in file names. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean isEmptyBytes(byte[] data) {
        return data == null || data.length == 0;
    }
}
