package com.quavador.speech.inputer.ability;

/**
 * Skill, task and intent name arrive as strings; pageUpdate adds an int target page.
 */
public interface Pageable {
    void pageUp(String skill, String task, String intentName);
    void pageDown(String skill, String task, String intentName);
    void pageUpdate(int targetPage, String skill, String task, String intentName);
}
