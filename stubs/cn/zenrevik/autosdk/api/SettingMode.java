// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): setting keys.
package cn.zenrevik.autosdk.api;

public class SettingMode {
    public enum Mode {
        DESKTOP_LYRIC, NOTIFICATION
    }

    public interface ISetting {
        String getName();
    }
}
