/*
 * Builds one entry of a ListWidget through chained setters, each storing a fixed key through
 * DuiWidget.put and returning this so calls can be strung together.
 */
package com.quavador.dui.dsk.duiwidget;

/**
 * One item of a ListWidget: {"title","subTitle","label","imageUrl","linkUrl", extras...}.
 */
public class ContentWidget extends DuiWidget {

    public ContentWidget() {
        super(null);
    }

    public ContentWidget setTitle(String title) {
        put("title", title);
        return this;
    }

    public ContentWidget setSubTitle(String subTitle) {
        put("subTitle", subTitle);
        return this;
    }

    public ContentWidget setLabel(String label) {
        put("label", label);
        return this;
    }

    public ContentWidget setImageUrl(String imageUrl) {
        put("imageUrl", imageUrl);
        return this;
    }

    public ContentWidget setLinkUrl(String linkUrl) {
        put("linkUrl", linkUrl);
        return this;
    }

    /**
     * Overridden to return ContentWidget so chaining keeps working; it uses the same put as the
     * named setters, so an extra keyed "title" targets the same entry as setTitle.
     */
    @Override
    public ContentWidget addExtra(String key, String value) {
        put(key, value);
        return this;
    }
}
