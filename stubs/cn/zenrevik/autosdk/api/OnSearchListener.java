// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): online search result listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnSearchListener {
    void searchFinshed(SearchStatus status, boolean isMore, List<Music> musics, boolean overdue);
}
