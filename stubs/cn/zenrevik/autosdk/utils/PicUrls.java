// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): addresses of the Kuwo picture
// server (a host not reachable here); baseUrl may be pointed elsewhere.
package cn.zenrevik.autosdk.utils;

import android.net.Uri;

public class PicUrls {
    public static String baseUrl = "http://pic.kwmusiccar.invalid/pic";

    public static String headPicUrl(long rid, String name, String artist, String album) {
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("type", "head")
                .appendQueryParameter("rid", String.valueOf(rid))
                .appendQueryParameter("name", name == null ? "" : name)
                .appendQueryParameter("artist", artist == null ? "" : artist)
                .appendQueryParameter("album", album == null ? "" : album).build().toString();
    }

    public static String backgroundPicUrl(long artistId, String artist, String file) {
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("type", "background")
                .appendQueryParameter("artistid", String.valueOf(artistId))
                .appendQueryParameter("artist", artist == null ? "" : artist)
                .appendQueryParameter("file", file == null ? "" : file).build().toString();
    }
}
