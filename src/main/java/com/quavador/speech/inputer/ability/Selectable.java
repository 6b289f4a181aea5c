/*
 * Declares selection of a single target by its int index.
 */
package com.quavador.speech.inputer.ability;

public interface Selectable {
    void select(int targetIndex);
}
