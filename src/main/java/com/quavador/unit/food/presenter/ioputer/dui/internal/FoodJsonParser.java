/*
 * Converts list-widget JSON into Shop objects and renames POI array fields to the list-widget
 * names. jsonObject2ArrayList reads the "content" string of a widget message and passes it to
 * jsonArray2List, which maps each entry's top-level, "extra" and "extra.biz_ext" fields onto a
 * Shop. JSON errors are printed and give an empty list or null, not an exception.
 */
package com.quavador.unit.food.presenter.ioputer.dui.internal;

import com.quavador.unit.food.binder.bean.Shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodJsonParser {
    private static final String TAG = FoodJsonParser.class.getSimpleName();

    /**
     * In each element, renames name to title and address to subtitle, and rewrites latitude and
     * longitude as strings; a missing coordinate becomes "NaN" because optDouble defaults to NaN.
     * Returns null if the input is not a JSON array of objects.
     */
    public static String formatListWidget(String poiJsonStr) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray(poiJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // The old value is read before the remove, so the copy must come first.
                jsonObject.put("title", jsonObject.optString("name"));
                jsonObject.remove("name");
                jsonObject.put("subtitle", jsonObject.optString("address"));
                jsonObject.remove("address");
                jsonObject.put("latitude", jsonObject.optDouble("latitude") + "");
                jsonObject.put("longitude", jsonObject.optDouble("longitude") + "");
            }
            result = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<Shop> jsonObject2ArrayList(JSONObject jsonObject) {
        List<Shop> list = new ArrayList<Shop>();
        try {
            // A missing "content" key gives an empty string, which fails to parse, so the result
            // is an empty list.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("content"));
            list = jsonArray2List(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Shop> jsonArray2List(JSONArray jsonArray) {
        List<Shop> list = new ArrayList<Shop>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An entry that is not an object, or lacks extra or biz_ext, is skipped. The rest keep
                // their order.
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
                // Removes every literal "{}" from cost, so "{}" becomes empty and "35{}" becomes
                // "35".
                poiInfo.setCost(cost.replace("{}", ""));
                poiInfo.setRating(rating);
                poiInfo.setImageUrl(imageUrl);

                list.add(poiInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
