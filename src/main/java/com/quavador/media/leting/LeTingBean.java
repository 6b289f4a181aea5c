/*
 * Holds one news item read from a JSON object: link, title and image URL come from the top level,
 * and tags, catalog name and source come from a nested "extra" object, after which each value is
 * logged.
 */
package com.quavador.media.leting;

import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

/**
 * Func: 封装leting新闻的Bean.
 */
public class LeTingBean {

    private static final String TAG = "LeTingBean";

    private String linkUrl;
    private String title;
    private String imageUrl;
    private String tags;
    private String catalog_name;
    private String source;

    public LeTingBean(JSONObject itemData) {
        // A null object leaves every field null; optString gives an empty string for a missing
        // key.
        if (itemData != null) {
            // 基本信息
            linkUrl = itemData.optString("linkUrl");
            title = itemData.optString("title");
            imageUrl = itemData.optString("imageUrl");

            JSONObject object = itemData.optJSONObject("extra");
            // Without an "extra" object, the tags, catalog name and source stay null rather than
            // empty.
            if (object != null) {
                // extra信息
                tags = object.optString("tags");
                catalog_name = object.optString("catalog_name");
                source = object.optString("source");
            }

            AILog.d(TAG, "linkUrl:" + linkUrl);
            AILog.d(TAG, "title:" + title);
            AILog.d(TAG, "imageUrl:" + imageUrl);
            AILog.d(TAG, "tags:" + tags);
            AILog.d(TAG, "catalog_name:" + catalog_name);
            AILog.d(TAG, "source:" + source);
        }
    }

    /**
     * LeTingPlayer streams from this address and skips a bean whose link is empty.
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public String getSource() {
        return source;
    }
}
