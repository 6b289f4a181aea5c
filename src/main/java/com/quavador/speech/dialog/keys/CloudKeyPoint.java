/*
 * A named JSON block that CloudKeyUploader uploads as device info.
 */
package com.quavador.speech.dialog.keys;

import org.json.JSONObject;

public interface CloudKeyPoint {

    String getKeyName();
    JSONObject toJson();
}
