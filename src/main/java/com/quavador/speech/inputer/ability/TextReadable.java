/*
 * Declares reading of plain text and, separately, of a sem string.
 */
package com.quavador.speech.inputer.ability;

public interface TextReadable {
    void readText(String text);
    void readSem(String sem);
}
