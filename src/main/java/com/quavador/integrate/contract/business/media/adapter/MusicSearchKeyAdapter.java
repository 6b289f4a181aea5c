/*
 * Converts a MusicSearchKey into a JSONObject carrying all twenty slots under the keys the
 * MusicSearchKey constructor reads, so passing the result back to that constructor gives a key
 * with the same slots.
 */
package com.quavador.integrate.contract.business.media.adapter;

import com.quavador.integrate.contract.business.media.MusicSearchKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a MusicSearchKey into the JSON handed to remote media clients, under the same slot names it is read from.
 */
public class MusicSearchKeyAdapter {

    public JSONObject toJson(MusicSearchKey key) {
        JSONObject json = new JSONObject();
        // A null key gives an empty object rather than null.
        if (key == null) {
            return json;
        }
        try {
            // Every slot is written even when it is "", so a key with only songName set still
            // yields twenty keys, nineteen of them "".
            json.put("object", key.getObject());
            json.put("operation", key.getOperation());
            json.put("songNum", key.getSongNum());
            json.put("language", key.getLanguage());
            json.put("album", key.getAlbum());
            json.put("singerSex", key.getSingerSex());
            json.put("musicStyle", key.getMusicStyle());
            json.put("songName", key.getSongName());
            json.put("singerName", key.getSingerName());
            json.put("instrument", key.getInstrument());
            json.put("years", key.getYears());
            json.put("board", key.getBoard());
            json.put("age", key.getAge());
            json.put("crowd", key.getCrowd());
            json.put("musicScene", key.getMusicScene());
            json.put("musicType", key.getMusicType());
            json.put("musicSource", key.getMusicSource());
            json.put("theme", key.getTheme());
            json.put("themeSongType", key.getThemeSongType());
            json.put("unknownWord", key.getUnknownWord());
        } catch (JSONException e) {
            // On a failed put the error is printed and the object is returned with the slots
            // written so far.
            e.printStackTrace();
        }
        return json;
    }
}
