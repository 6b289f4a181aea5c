// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): AUDIOFOCUS broadcast listener.
package cn.zenrevik.autosdk.api;

public interface OnAudioFocusChangeListener {
    void onAudioFocusChange(AudioFocusStatus status, boolean playMv);
}
