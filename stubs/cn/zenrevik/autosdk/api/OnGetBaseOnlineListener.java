// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): online catalogue item listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.List;

public interface OnGetBaseOnlineListener {
    void onFetched(SearchStatus status, List<BaseQukuItem> items);
}
