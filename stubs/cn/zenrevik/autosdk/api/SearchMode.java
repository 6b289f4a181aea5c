// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): what a search matches on.
package cn.zenrevik.autosdk.api;

public enum SearchMode {
    ALL, LRC, THEME
}
