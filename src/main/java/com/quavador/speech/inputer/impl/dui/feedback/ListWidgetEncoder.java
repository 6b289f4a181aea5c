/*
 * Converts a JSON array of item objects into a ListWidget of ContentWidgets, plus optional
 * list-level extras taken from a second JSON object. Both overloads end in the two-argument
 * version. It maps five known keys onto ContentWidget setters and copies every other key into the
 * item's or the list's extras. A JSON error does not propagate; the ListWidget is returned holding
 * only what was parsed before it.
 */
package com.quavador.speech.inputer.impl.dui.feedback;

import android.text.TextUtils;

import com.quavador.dui.dsk.duiwidget.ContentWidget;
import com.quavador.dui.dsk.duiwidget.ListWidget;
import com.quavador.lyra.ailog.AILog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListWidgetEncoder {
    private static String TAG = ListWidgetEncoder.class.getSimpleName();
    /**
     * These five keys fill the dedicated ContentWidget fields and are kept out of the extras at
     * both item and list level.
     */
    private static final String TAG_TITLE = "title";
    private static final String TAG_SUBTITLE = "subtitle";
    private static final String TAG_LABEL = "label";
    private static final String TAG_IMAGEURL = "imageurl";
    private static final String TAG_LINKURL = "linkurl";

    public static ListWidget format(String content) {
        // An empty extra makes the two-argument overload skip the list-level extras step.
        return format(content, "");
    }

    public static ListWidget format(String content, String extra) {
        AILog.d(TAG, "format with: content = " + content + ", extraData = " + extra);
        ListWidget result = new ListWidget();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                Iterator<String> it = object.keys();

                ContentWidget contentWidget = new ContentWidget();
                // Example: [{"title":"A","price":"3"}] yields one ContentWidget with title "A",
                // the other four fields set to "" (optString's default), and extra price="3".
                contentWidget.setTitle(object.optString(TAG_TITLE));
                contentWidget.setSubTitle(object.optString(TAG_SUBTITLE));
                contentWidget.setLabel(object.optString(TAG_LABEL));
                contentWidget.setImageUrl(object.optString(TAG_IMAGEURL));
                contentWidget.setLinkUrl(object.optString(TAG_LINKURL));

                while (it.hasNext()) {
                    String key = it.next();
                    // getString runs before the key is filtered, so numbers or nested objects end
                    // up in extras as their string form.
                    String value = object.getString(key);
                    if (TextUtils.equals(key, TAG_TITLE)
                            || TextUtils.equals(key, TAG_SUBTITLE)
                            || TextUtils.equals(key, TAG_LABEL)
                            || TextUtils.equals(key, TAG_IMAGEURL)
                            || TextUtils.equals(key, TAG_LINKURL)) {
                        // ignore
                    } else {
                        // widget other fields
                        contentWidget.addExtra(key, value);
                    }
                }
                result.addWidget(contentWidget);
            }

            // TextUtils.isEmpty treats null and "" alike, so both skip the list-level extras.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonExtra = new JSONObject(extra);
                Iterator<String> it = jsonExtra.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonExtra.getString(key);
                    if (TextUtils.equals(key, TAG_TITLE)
                            || TextUtils.equals(key, TAG_SUBTITLE)
                            || TextUtils.equals(key, TAG_LABEL)
                            || TextUtils.equals(key, TAG_IMAGEURL)
                            || TextUtils.equals(key, TAG_LINKURL)) {
                        // ignore
                    } else {
                        // widget other fields
                        result.addExtra(key, value);
                    }
                }
            }
            AILog.i(TAG, "format: " + result.toString());
        } catch (JSONException e) {
            // On a JSON error the items already added stay in result, but the log line above is
            // skipped.
            e.printStackTrace();
        }
        return result;
    }
}
