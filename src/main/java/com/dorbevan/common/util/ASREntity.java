package com.dorbevan.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognition result handed to a TriggerAsrIntent listener: the intent id, the recognised
 * text, eof (1 final, 0 partial) and the saved audio file with its length.
 */
public class ASREntity {
    private String id;
    private String text;
    private int eof = 1;
    private String audioPath;
    private int audioLength;

    /**
     * Reads the engine's result JSON: "text" (a partial result may carry "var" instead) and
     * "eof" when present. Malformed JSON gives an empty text.
     */
    public static ASREntity fromJson(String id, String json) {
        ASREntity entity = new ASREntity();
        entity.id = id;
        entity.text = "";
        try {
            JSONObject object = new JSONObject(json);
            entity.text = object.has("text") ? object.optString("text") : object.optString("var");
            entity.eof = object.optInt("eof", entity.eof);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("text", text);
            object.put("eof", eof);
            object.put("audioPath", audioPath == null ? "" : audioPath);
            object.put("audioLength", audioLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
