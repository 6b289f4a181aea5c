// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): outcome of a search.
package cn.zenrevik.autosdk.api;

public enum SearchStatus {
    NONE, SUCCESS, FAILED, CANCLE
}
