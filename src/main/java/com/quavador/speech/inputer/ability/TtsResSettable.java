/*
 * Declares setting the text-to-speech resource from a url string.
 */
package com.quavador.speech.inputer.ability;

public interface TtsResSettable {
    void setTtsRes(String url);
}
