/*
 * Pairs serialize, which may throw JSONException, with deserialize, which declares no checked
 * exception.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面契约中 bean 与 JSON 的互转
 */
public interface JsonAdapter<T> {

    JSONObject serialize(T bean) throws JSONException;

    T deserialize(JSONObject json);
}
