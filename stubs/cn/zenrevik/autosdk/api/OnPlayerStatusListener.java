// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): PLAYER_STATUS broadcast listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnPlayerStatusListener {
    void onPlayerStatus(PlayerStatus status, Music music);
}
