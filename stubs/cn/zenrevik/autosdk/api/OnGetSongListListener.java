// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): song list listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnGetSongListListener {
    void onFetched(SearchStatus status, List<Music> musics);
}
