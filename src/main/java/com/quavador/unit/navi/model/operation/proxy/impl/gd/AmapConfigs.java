/*
 * Holds two tables of boolean switches for the lite map client, plus a fixed mapping from category
 * codes to gas station types. Callers get the single instance, fill the tables through
 * setAmapConfigs (JSON) or setUiConfig (one key), then query them; a key that was never set reads
 * as false. Both tables live only in memory and grow by merging, so later calls overwrite matching
 * keys and leave other keys in place.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AmapConfigs {
    private static final String TAG = "AmapConfigs";
    /**
     * Domain name to show/hide flag; filled from the "autolite_ui_show" object and from
     * setUiConfig.
     */
    private HashMap<String, Boolean> amapShowAiosUI ;
    /**
     * Category key to flag, filled from "autolite_nearby_phone"; isNearbyUsePhone rewrites
     * category text to "food" or "hotel" before lookup, so the JSON keys must use those words for
     * those categories.
     */
    private HashMap<String, Boolean> nearbyUsePhone ;


    private static volatile AmapConfigs sInstance = null;


    private AmapConfigs() {
        amapShowAiosUI = new HashMap<>();
        nearbyUsePhone = new HashMap<>();
    }


    /**
     * Lazily creates the instance; the volatile field and the inner re-check ensure only one
     * instance is ever built.
     */
    public synchronized static AmapConfigs getInstance(){
        if (sInstance == null) {
            synchronized (AmapConfigs.class) {
                if (sInstance == null) {
                    sInstance = new AmapConfigs();
                }
            }
        }
        return sInstance;
    }

    /**
     * Merges into the existing maps instead of clearing them. If a value is not a boolean or the
     * string is not JSON, the JSONException is logged and parsing stops, and entries already
     * stored stay. Example: {"autolite_ui_show":{"music":true}} sets "music" to true and leaves
     * every other domain unchanged.
     */
    public void setAmapConfigs(String amapJsonStr){
        try {
            JSONObject object = new JSONObject(amapJsonStr);
            if (object.has("autolite_ui_show")) {
                JSONObject ui = object.getJSONObject("autolite_ui_show");
                Iterator<String> it = ui.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    boolean value = ui.getBoolean(key);
                    amapShowAiosUI.put(key, value);
                }
            }
            if (object.has("autolite_nearby_phone")) {
                JSONObject phone = object.getJSONObject("autolite_nearby_phone");
                Iterator<String> it = phone.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    boolean value = phone.getBoolean(key);
                    nearbyUsePhone.put(key, value);
                }
            }
        } catch (JSONException e) {
            AILog.e(TAG, "高德配置项解析失败");
        }
    }

    public void setUiConfig(String domain ,boolean isShow){
       amapShowAiosUI.put(domain,isShow);
    }

    public boolean isAmapShowAiosUI(String domain){
        // A missing domain yields false, so nothing shows until it is configured.
        return amapShowAiosUI.containsKey(domain) ? amapShowAiosUI.get(domain) : false;
    }

    public boolean isNearbyUsePhone(String poitype){
        // poitype must not be null. Matching is by substring, and the hotel check runs second, so
        // text containing both words becomes "hotel".
        if (poitype.contains("餐饮")) poitype = "food";
        if (poitype.contains("酒店")) poitype = "hotel";
        return nearbyUsePhone.containsKey(poitype) ? nearbyUsePhone.get(poitype) : false;
    }

    /**
     * Exact string match only: 010101 or 010109 gives gas_station_sinopec, 010102 or 010108 gives
     * gas_station_oetro_china, and any other value, including null or empty, gives unknown.
     */
    public EAIPoiType getPoiType(String poitype) {
        if(!TextUtils.isEmpty(poitype)) {
            if("010101".equals(poitype) || "010109".equals(poitype))
                return EAIPoiType.gas_station_sinopec;
            else if("010102".equals(poitype) || "010108".equals(poitype))
                return EAIPoiType.gas_station_oetro_china;
        }
        return EAIPoiType.unknown;
    }

}
