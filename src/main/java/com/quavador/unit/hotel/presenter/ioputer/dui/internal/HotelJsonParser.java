/*
 * Converts hotel POI JSON into shapes the UI can use. formatListWidget rewrites a raw POI array
 * into the title/subtitle form that a list widget reads. jsonObject2ArrayList unwraps a response
 * whose "content" field holds an array and hands it to jsonArray2List, which builds Shop beans
 * from each item's top-level, "extra" and "biz_ext" fields. All methods are static and keep no
 * state, and parse failures are printed rather than thrown.
 */
package com.quavador.unit.hotel.presenter.ioputer.dui.internal;

import com.quavador.unit.hotel.binder.bean.Shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelJsonParser {
    private static final String TAG = HotelJsonParser.class.getSimpleName();
    /**
     * 将poi列表json转换为列表控件所需的格式
     *
     * @param poiJsonStr poi列表json字符串
     * @return 转换后的poi列表json，解析失败时返回null
     */
    public static String formatListWidget(String poiJsonStr) {
        String listData = null;
        try {
            // Any parse error, including a string that is not an array, lands in the catch, and
            // the method then returns null instead of partial output.
            JSONArray jsonArray = new JSONArray(poiJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.put("title", jsonObject.optString("name"));
                jsonObject.remove("name");
                jsonObject.put("subtitle", jsonObject.optString("address"));
                jsonObject.remove("address");
                // Coordinates are stored back as strings; optDouble yields NaN for a missing or
                // non-numeric value, so such an entry gets the text "NaN".
                jsonObject.put("latitude",
                        "" + jsonObject.optDouble("latitude"));
                jsonObject.put("longitude",
                        "" + jsonObject.optDouble("longitude"));
            }
            listData = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

    public static List<Shop> jsonObject2ArrayList(JSONObject jsonObject) {
        List<Shop> dataList = new ArrayList<Shop>();
        try {
            // optString accepts either a string holding an array or an embedded array, which it
            // returns as JSON text; a missing field gives an empty string, whose parse fails and
            // leaves the empty list.
            JSONArray jsonArray = new JSONArray(
                    jsonObject.optString("content"));
            dataList = jsonArray2List(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public static List<Shop> jsonArray2List(JSONArray jsonArray) {
        List<Shop> dataList = new ArrayList<Shop>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element has its own try, so an item lacking "extra" or "biz_ext" is skipped and
            // the remaining items are still converted.
            try {
                Shop poiInfo = new Shop(false);
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonObjectExtra = jsonObject.getJSONObject("extra");
                JSONObject jsonObjectBiz = jsonObjectExtra.getJSONObject("biz_ext");
                String title = jsonObject.optString("title");
                String imageUrl = jsonObject.optString("imageUrl");
                String location = jsonObjectExtra.optString("location");
                String address = jsonObjectExtra.optString("address");
                String distance = jsonObjectExtra.optString("distance");
                String cost = jsonObjectBiz.optString("cost");
                String rating = jsonObjectBiz.optString("rating");
                poiInfo.setTitle(title);
                poiInfo.setAddress(address);
                poiInfo.setLocation(location);
                poiInfo.setDistance(distance);
                // A cost sent as an empty JSON object reads as the text "{}" and is stored as an
                // empty string.
                poiInfo.setCost(cost.replace("{}", ""));
                poiInfo.setRating(rating);
                poiInfo.setImageUrl(imageUrl);
                dataList.add(poiInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return dataList;
    }

}
