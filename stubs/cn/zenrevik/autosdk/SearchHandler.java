// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): online music search.
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;

interface SearchHandler {
    void search(String name, String artist, String album, String lrc, String theme,
                SearchMode searchMode, OnSearchListener listener);
}
