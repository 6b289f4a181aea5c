/*
 * Declares a single action that highlights one item chosen by int index.
 */
package com.quavador.speech.inputer.ability;

public interface Highlightable {
    void highlightItem(int index);
}
