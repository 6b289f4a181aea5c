// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): album list kinds.
package cn.zenrevik.autosdk.api;

public enum AlbumMode {
    HOT, NEW
}
