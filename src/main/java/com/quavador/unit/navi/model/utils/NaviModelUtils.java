/*
 * Static helpers that convert the navigation POIs kept by NaviModelSpHelper to and from JSON
 * strings, and sort POI lists by distance. setNaviDestPoi writes ToPoi* keys. jsonToDestination
 * reads those keys back for both the current and the last unfinished destination. The start POI is
 * read with FromPoi* keys by jsonToStart.
 */
package com.quavador.unit.navi.model.utils;

import android.text.TextUtils;

import com.quavador.unit.navi.binder.bean.AIMapPoi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class NaviModelUtils {
    private static final String TAG = "NaviModelUtils";

    public static boolean isAlongWayModify(int node) {
        return false;
    }

    public static boolean isWayPlaceNavi() {
        return false;
    }

    public static boolean isPlace() {
        return false;
    }

    public static AIMapPoi getWayplacePoiBean() {
        return new AIMapPoi();
    }

    public static void setRouting(boolean isEnd) {
    }


    /**
     * Null when nothing has been stored or when the stored JSON cannot be parsed.
     */
    public static AIMapPoi getNaviDestination() {
        String sourceJson = NaviModelSpHelper.getInstance().getNaviDestPoi();
        return TextUtils.isEmpty(sourceJson) ? null : jsonToDestination(sourceJson);
    }

    public static AIMapPoi getNaviStartPoi() {
        String sourceJson = NaviModelSpHelper.getInstance().getNaviStartPoi();
        return TextUtils.isEmpty(sourceJson) ? null : jsonToStart(sourceJson);
    }

    public static AIMapPoi getLastUnFinishDestination() {
        String sourceJson = NaviModelSpHelper.getInstance().getLastUnFinishDestination();
        return TextUtils.isEmpty(sourceJson) ? null : jsonToDestination(sourceJson);
    }


    /**
     * A null bean writes nothing, and any exception while building the JSON leaves the previously
     * stored value in place. Coordinates are stored as JSON numbers; jsonToDestination reads them
     * with getString, which org.json converts to their string form before parsing.
     */
    public static void setNaviDestPoi(AIMapPoi destinationBean) {
        if (destinationBean != null) {
            try {
                JSONObject desPoi = new JSONObject();
                desPoi.put("ToPoiName", destinationBean.getName());
                desPoi.put("ToPoiAddr", destinationBean.getAddress());
                desPoi.put("ToPoiLongitude", destinationBean.getLongitude());
                desPoi.put("ToPoiLatitude", destinationBean.getLatitude());
                NaviModelSpHelper.getInstance().setNaviDestPoi(desPoi.toString());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Each ToPoi* key is optional and copied only when present; any parse error, including a
     * non-numeric coordinate, discards the whole bean and returns null.
     */
    private static AIMapPoi jsonToDestination(String sourceJson) {
        AIMapPoi bean = new AIMapPoi();
        try {
            JSONObject desPoi = new JSONObject(sourceJson);
            if (desPoi.has("ToPoiName")) {
                bean.setName(desPoi.getString("ToPoiName"));
            }
            if (desPoi.has("ToPoiAddr")) {
                bean.setAddress(desPoi.getString("ToPoiAddr"));
            }
            if (desPoi.has("ToPoiLongitude")) {
                bean.setLongitude(Double.parseDouble(desPoi.getString("ToPoiLongitude")));
            }
            if (desPoi.has("ToPoiLatitude")) {
                bean.setLatitude(Double.parseDouble(desPoi.getString("ToPoiLatitude")));
            }
        } catch (Exception e) {
            bean = null;
        }
        return bean;
    }

    /**
     * Same as jsonToDestination but with the FromPoi* keys.
     */
    private static AIMapPoi jsonToStart(String sourceJson) {
        AIMapPoi bean = new AIMapPoi();
        try {
            JSONObject desPoi = new JSONObject(sourceJson);
            if (desPoi.has("FromPoiName")) {
                bean.setName(desPoi.getString("FromPoiName"));
            }
            if (desPoi.has("FromPoiAddr")) {
                bean.setAddress(desPoi.getString("FromPoiAddr"));
            }
            if (desPoi.has("FromPoiLongitude")) {
                bean.setLongitude(Double.parseDouble(desPoi.getString("FromPoiLongitude")));
            }
            if (desPoi.has("FromPoiLatitude")) {
                bean.setLatitude(Double.parseDouble(desPoi.getString("FromPoiLatitude")));
            }
        } catch (Exception e) {
            bean = null;
        }
        return bean;
    }

    /**
     * Sorts in place and returns the same list reference; null is returned unchanged.
     */
    public static List<AIMapPoi> sortPoiListByDistance(List<AIMapPoi> lstOfSource) {
        if (lstOfSource != null) {
            Collections.sort(lstOfSource, new NaviModelUtils.AIMapPoiComparator());
        }
        return lstOfSource;
    }

    /**
     * Orders POIs by ascending distance, comparing the difference cast to int; Collections.sort is
     * stable, so POIs that compare equal keep their input order.
     */
    public static class AIMapPoiComparator implements Comparator<AIMapPoi> {
        @Override
        public int compare(AIMapPoi obj1, AIMapPoi obj2) {
            return (int) (obj1.getDistance() - obj2.getDistance());
        }
    }
}
