package com.quavador.speech.inputer.ability;

/**
 * Text and collections are both fed back to a native api; collections may add an extra tag.
 */
public interface Feedbackable {
    void feedbackText(String nativeApi, String text);
    void feedbackCollections(String nativeApi, String collections);
    void feedbackCollections(String nativeApi, String collections, String extraTag);
}
