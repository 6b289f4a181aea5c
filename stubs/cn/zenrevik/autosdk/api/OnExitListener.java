// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): EXIT broadcast listener.
package cn.zenrevik.autosdk.api;

public interface OnExitListener {
    void onExit();
}
