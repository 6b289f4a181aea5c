// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): ENTER broadcast listener.
package cn.zenrevik.autosdk.api;

public interface OnEnterListener {
    void onEnter();
}
