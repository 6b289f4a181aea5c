/*
 * Contract each event meets: report its type, gather its data, and serialise itself to JSON.
 */
package com.quavador.aistatistics.event;

import org.json.JSONObject;

public interface IAIEvent extends IDataCheck {
    String getEventType();

    void initData();

    JSONObject buildJsonObject();

    String buildJsonStr();
}
