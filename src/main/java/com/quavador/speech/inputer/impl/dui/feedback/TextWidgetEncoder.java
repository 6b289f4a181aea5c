/*
 * Turns a JSON object into a TextWidget: the trimmed "text" value becomes the widget text and
 * every other key becomes an extra. Extra values starting with { or [ are parsed into nested JSON,
 * and the rest stay strings.
 */
package com.quavador.speech.inputer.impl.dui.feedback;

import android.text.TextUtils;

import com.quavador.dui.dsk.duiwidget.TextWidget;
import com.quavador.lyra.ailog.AILog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextWidgetEncoder {
    private static final String TAG = "TextWidgetEncoder";

    private static final String TAG_TEXT = "text";

    public static TextWidget format(String content) {
        AILog.d(TAG, "format with: content = " + content);
        TextWidget result = new TextWidget();
        try {
            JSONObject object = new JSONObject(content);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = object.getString(key);
                value = value.trim();
                if (TextUtils.equals(TAG_TEXT, key) && !TextUtils.isEmpty(value)) {
                    // Text that itself looks like JSON has its double quotes backslash-escaped,
                    // e.g. {"a":1} becomes {\"a\":1}; other text is set unchanged.
                    if (value.charAt(0) == '{' || value.charAt(0) == '[') {
                        value = value.replace("\"", "\\\"");
                        AILog.d(TAG, "format with3: value = " + value);
                        result.setText(value);
                        continue;
                    }
                    result.setText(value);
                    continue;
                }
                // An empty "text" value fails both checks and is dropped, leaving the widget text
                // unset.
                if (!TextUtils.equals(TAG_TEXT, key)) {
                    if (!value.isEmpty() && value.charAt(0) == '{') {
                        result.addExtra(key, new JSONObject(value));
                    } else if (!value.isEmpty() && value.charAt(0) == '[') {
                        result.addExtra(key, new JSONArray(value));
                    } else {
                        result.addExtra(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, but the extras already added are kept and still logged
            // below.
            e.printStackTrace();
        }
        AILog.i(TAG, "format: " + result.toString());
        return result;
    }
}
