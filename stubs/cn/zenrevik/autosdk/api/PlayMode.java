// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): play modes; getPlayMode is the
// value sent to the app (service call or MEDIA_BUTTON "EXTRA").
package cn.zenrevik.autosdk.api;

public enum PlayMode {
    MODE_SINGLE_CIRCLE("MODE_SINGLE_CIRCLE"),
    MODE_ALL_ORDER("MODE_ALL_ORDER"),
    MODE_ALL_CIRCLE("MODE_ALL_CIRCLE"),
    MODE_ALL_RANDOM("MODE_ALL_RANDOM");

    private final String playMode;

    PlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayMode() {
        return playMode;
    }
}
