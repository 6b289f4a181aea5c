/*
 * Callback for a wiki query result: a status code (ERROR or SUCCESS) plus result text.
 */
package com.quavador.unit.wiki.binder.listener;

public interface AIWikiListener {
    int ERROR = 0;
    int SUCCESS = 1;
    void onQueryResult(int code,String result);
}
