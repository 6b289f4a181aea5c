/*
 * Describes news playback events. The constructors pass the action's string to BaseEvent under the
 * news event type, with no type string, and may keep one News item. buildJsonObject adds that
 * item, serialized by News.toString, under "news" when the parent returns an object.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻
 */
public class NewsEvent extends BaseEvent {

    private News mNews;

    public NewsEvent(Action action) {
        // Passes null where the other events pass their type string.
        super(null, action.toString(), null, EventType.EVENT_TYPE_NEWS);
    }

    public NewsEvent(Action action, News news) {
        super(null, action.toString(), null, EventType.EVENT_TYPE_NEWS);
        this.mNews = news;
    }

    @Override
    public JSONObject buildJsonObject() {
        JSONObject jsonObject = super.buildJsonObject();
        if (jsonObject == null) {
            return jsonObject;
        }
        try {
            if (mNews != null) {
                // The item is stored as a JSON string, not as a nested object. It is left out when
                // no News was given.
                jsonObject.put("news", mNews.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static class News {
        String linkUrl;
        String title;
        String source;
        String catalog;
        String tags;

        int duration;

        String platform;

        public News(String linkUrl, String title, String source, String catalog, String tags, int duration, String platform) {
            this.linkUrl = linkUrl;
            this.title = title;
            this.source = source;
            this.catalog = catalog;
            this.tags = tags;
            this.duration = duration;

            this.platform = platform;
        }

        @Override
        public String toString() {
            JSONObject object = new JSONObject();
            try {
                object.put("linkUrl", linkUrl);
                object.put("title", title);
                object.put("source", source);
                object.put("catalog", catalog);
                object.put("tags", tags);
                // Sent as a string, e.g. a duration of 120 becomes "120".
                object.put("duration", "" + duration);
                object.put("platform", platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    public enum Action {
        PLAY("play"),
        STOP("stop");

        private final String name;

        Action(String s) {
            name = s;
        }

        /**
         * Returns the wire string, "play" or "stop".
         */
        public String toString() {
            return this.name;
        }
    }

}
