/*
 * Carries one media item as six string fields and converts it to and from org.json text, either
 * singly or as arrays. fmInfoToJson and jsonToFmBean handle one item each. listToJson and
 * jsonToList loop over them and drop any item whose conversion returned null, and toString reuses
 * fmInfoToJson. A failure on a single item is reported by returning null rather than by throwing.
 */
package com.quavador.aicommon.media;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmBean {
    /**
     * All fields stay null until set, and jsonToFmBean sets only the fields whose keys are present
     * in the input.
     */
    private String id, track, artist, album, logo, providerId;

    /**
     * Returns null instead of throwing if org.json rejects a put. A null field is not written as a
     * key, because org.json's put removes the mapping when the value is null.
     */
    public static JSONObject fmInfoToJson(FmBean info) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", info.getId());
            object.put("track", info.getTrack());
            object.put("artist", info.getArtist());
            object.put("album", info.getAlbum());
            object.put("logo", info.getLogo());
            object.put("providerId", info.getProviderId());
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    /**
     * Parses jsonString as one object. Malformed text makes it return null, while missing keys
     * just leave those fields null, so {"id":"7"} yields a bean with only id set.
     */
    public static FmBean jsonToFmBean(String jsonString) {
        FmBean info = new FmBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("id")) {
                info.setId(jsonObject.optString("id"));
            }
            if (jsonObject.has("track")) {
                info.setTrack(jsonObject.optString("track"));
            }
            if (jsonObject.has("artist")) {
                info.setArtist(jsonObject.optString("artist"));
            }
            if (jsonObject.has("album")) {
                info.setAlbum(jsonObject.optString("album"));
            }
            if (jsonObject.has("logo")) {
                info.setLogo(jsonObject.optString("logo"));
            }
            if (jsonObject.has("providerId")) {
                info.setProviderId(jsonObject.optString("providerId"));
            }
        } catch (JSONException e) {
            info = null;
        }
        return info;
    }

    public static JSONArray listToJson(List<FmBean> list) {
        JSONArray array = new JSONArray();
        for (FmBean info : list) {
            JSONObject jb = fmInfoToJson(info);
            if (jb != null) {
                array.put(jb);
            }
        }
        return array;
    }

    /**
     * Each element is read back as text and parsed again, so an element that is not an object
     * makes jsonToFmBean return null and is skipped. For ["x",{"id":"1"}] the list holds one bean.
     */
    public static List<FmBean> jsonToList(String jsonArrayString) {
        List<FmBean> list = new ArrayList<>();
        try {
            // Only this constructor can throw into the catch below, because jsonToFmBean handles
            // its own errors, so text that is not a JSON array returns an empty list.
            JSONArray array = new JSONArray(jsonArrayString);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String jsonString = array.optString(i);
                FmBean info = jsonToFmBean(jsonString);
                if (info != null) {
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            // invalid input yields the entries parsed so far
        }
        return list;
    }

    @Override
    public String toString() {
        return fmInfoToJson(this).toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
