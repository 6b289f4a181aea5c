/*
 * View contract: initialize, and display a piece of text content.
 */
package com.quavador.unit.wiki.binder.ubsview;

public interface IWikiView {
    void init();
    void showContext(String context);
}
