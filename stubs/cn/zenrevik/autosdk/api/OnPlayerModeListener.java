// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): PLAYER_MODE broadcast listener.
package cn.zenrevik.autosdk.api;

public interface OnPlayerModeListener {
    void onPlayerMode(int mode);
}
