package com.quavador.speech.inputer.ability;

/**
 * Text feedback is keyed by a unit name; collections by action, optionally category.
 */
public interface Feedbackable {
    void feedbackText(String unitName, String requestData);
    void feedbackCollections(String action, String extraData);
    void feedbackCollections(String category, String action, String extraData);
}
