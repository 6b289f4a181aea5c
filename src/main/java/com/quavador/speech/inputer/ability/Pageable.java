package com.quavador.speech.inputer.ability;

/**
 * Counts and types arrive as strings; pageUpdate adds an int target page.
 */
public interface Pageable {
    void pageUp(String direction, String type, String count);
    void pageDown(String direction, String type, String count);
    void pageUpdate(int targetPage, String direction, String type, String count);
}
