/*
 * Declares a two-way decision, confirm or cancel, both taking no arguments.
 */
package com.quavador.speech.inputer.ability;

public interface Confirmable {
    void confirm();
    void cancel();
}
