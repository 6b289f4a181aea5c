// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): online music search. The Kuwo search
// server is a host not reachable here, so every search reports FAILED with no songs.
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;

final class SearchHandlerImpl implements SearchHandler {

    @Override
    public void search(String name, String artist, String album, String lrc, String theme,
                       SearchMode searchMode, OnSearchListener listener) {
        if (listener != null) {
            listener.searchFinshed(SearchStatus.FAILED, false, new ArrayList<Music>(), false);
        }
    }
}
