// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): online catalogue list listener.
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.List;
import java.util.Map;

public interface OnGetBaseOnlineListListener {
    void onFetched(SearchStatus status, Map<String, List<BaseQukuItem>> lists);
}
