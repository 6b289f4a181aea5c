// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): audio focus the Kuwo app reports.
package cn.zenrevik.autosdk.api;

public enum AudioFocusStatus {
    AUDIOFOCUS_GAIN, AUDIOFOCUS_LOSS
}
