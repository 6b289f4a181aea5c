// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): transport commands; getPlayState is
// the MEDIA_BUTTON "EXTRA" value.
package cn.zenrevik.autosdk.api;

public enum PlayState {
    STATE_PLAY("PLAY"),
    STATE_PAUSE("PAUSE"),
    STATE_PRE("PRE"),
    STATE_NEXT("NEXT");

    private final String playState;

    PlayState(String playState) {
        this.playState = playState;
    }

    public String getPlayState() {
        return playState;
    }
}
