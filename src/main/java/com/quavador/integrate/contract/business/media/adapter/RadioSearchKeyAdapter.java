/*
 * Converts a RadioSearchKey into a JSONObject holding its twelve slots under the keys the
 * RadioSearchKey constructor reads, so the two round-trip.
 */
package com.quavador.integrate.contract.business.media.adapter;

import com.quavador.integrate.contract.business.media.RadioSearchKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a RadioSearchKey into the JSON handed to remote media clients, under the same slot names it is read from.
 */
public class RadioSearchKeyAdapter {

    public JSONObject toJson(RadioSearchKey key) {
        JSONObject json = new JSONObject();
        // A null key yields an empty object, not null.
        if (key == null) {
            return json;
        }
        try {
            // All twelve keys are written even when their slot is "", so a receiver can read each
            // key without checking whether it is present.
            json.put("program", key.getProgram());
            json.put("singer", key.getSinger());
            json.put("category", key.getCategory());
            json.put("object", key.getObject());
            json.put("column", key.getColumn());
            json.put("anyTxt", key.getAnyTxt());
            json.put("serialNum", key.getSerialNum());
            json.put("category1", key.getCategory1());
            json.put("category2", key.getCategory2());
            json.put("column1", key.getColumn1());
            json.put("column2", key.getColumn2());
            json.put("playAction", key.getPlayAction());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
