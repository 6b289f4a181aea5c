// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): service connection listener.
package cn.zenrevik.autosdk.api;

public interface OnConnectedListener {
    void onConnectChangeListener(boolean connected);
}
