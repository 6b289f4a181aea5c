// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): PLAY_END broadcast listener.
package cn.zenrevik.autosdk.api;

public interface OnPlayEndListener {
    void onPlayEnd(PlayEndType type);
}
