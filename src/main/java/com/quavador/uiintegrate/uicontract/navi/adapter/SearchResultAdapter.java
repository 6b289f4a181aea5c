/*
 * Converts SearchResult to JSON and back. The three ints are copied directly, and lstOfPoi becomes
 * an array of Poi objects handled by its own PoiAdapter. A null list is omitted on output, and a
 * missing key leaves the list null.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.SearchResult;
import com.quavador.uiintegrate.uicontract.navi.bean.Poi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SearchResult 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class SearchResultAdapter implements JsonAdapter<SearchResult> {

    private final PoiAdapter poiAdapter = new PoiAdapter();

    @Override
    public JSONObject serialize(SearchResult bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("searchIntent", bean.getSearchIntent());
        // The indices are copied unchanged; nothing checks them against the list length.
        json.put("currentPageIndex", bean.getCurrentPageIndex());
        json.put("currentSelectItemIndex", bean.getCurrentSelectItemIndex());
        if (bean.getLstOfPoi() != null) {
            JSONArray array = new JSONArray();
            for (Poi item : bean.getLstOfPoi()) {
                array.put(poiAdapter.serialize(item));
            }
            json.put("lstOfPoi", array);
        }
        return json;
    }

    @Override
    public SearchResult deserialize(JSONObject json) {
        SearchResult bean = new SearchResult();
        // Missing int keys read as 0.
        bean.setSearchIntent(json.optInt("searchIntent"));
        bean.setCurrentPageIndex(json.optInt("currentPageIndex"));
        bean.setCurrentSelectItemIndex(json.optInt("currentSelectItemIndex"));
        JSONArray lstOfPoi = json.optJSONArray("lstOfPoi");
        if (lstOfPoi != null) {
            List<Poi> list = new ArrayList<>();
            for (int i = 0; i < lstOfPoi.length(); i++) {
                JSONObject item = lstOfPoi.optJSONObject(i);
                // Non-object entries are dropped without adjusting currentSelectItemIndex. For
                // example, with [{A}, null, {B}] and index 2, the list holds A and B, and index 2
                // is past its end.
                if (item != null) {
                    list.add(poiAdapter.deserialize(item));
                }
            }
            bean.setLstOfPoi(list);
        }
        return bean;
    }
}
