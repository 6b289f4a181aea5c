/*
 * Declares interaction controls that each return a boolean; toggle and sleep also take a session
 * tag.
 */
package com.quavador.speech.inputer.ability;

public interface InteractionControllable {
    boolean wakeup();
    boolean pause();
    boolean toggle(String sessionTag);
    boolean sleep(String sessionTag);
}
