// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): why a song ended.
package cn.zenrevik.autosdk.api;

public enum PlayEndType {
    END_COMPLETE, END_USER, END_ERROR
}
