// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): lyrics listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnGetLyricsListener {
    void onLyrics(Music music, String lyrics);
}
