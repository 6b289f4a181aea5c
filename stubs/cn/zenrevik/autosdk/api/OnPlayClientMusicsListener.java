// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): PLAY_CLIENT_MUSICS broadcast listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnPlayClientMusicsListener {
    void onPlayClientMusics(SearchStatus status, List<Music> musics);
}
