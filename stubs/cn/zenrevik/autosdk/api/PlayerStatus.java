// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): player state the Kuwo app reports.
package cn.zenrevik.autosdk.api;

public enum PlayerStatus {
    INIT, PLAYING, BUFFERING, PAUSE, STOP
}
