/*
 * Builds a list answer whose "content" array grows by one entry per addWidget call, with "count"
 * kept equal to the number of entries.
 */
package com.quavador.dui.dsk.duiwidget;

import org.json.JSONArray;

/**
 * List answer: {"duiWidget":"list","content":[item...],"count":n, extras...}.
 */
public class ListWidget extends DuiWidget {
    private final JSONArray content = new JSONArray();

    public ListWidget() {
        super("list");
        put("content", content);
        put("count", 0);
    }

    public ListWidget addWidget(ContentWidget widget) {
        // "count" is rewritten after each append, so after two widgets it reads 2, replacing any
        // "count" set earlier through addExtra.
        content.put(widget.json);
        put("count", content.length());
        return this;
    }

    @Override
    public ListWidget addExtra(String key, String value) {
        put(key, value);
        return this;
    }
}
