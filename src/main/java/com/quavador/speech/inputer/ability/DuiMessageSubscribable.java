/*
 * Declares no members, so implementing it adds no method obligations.
 */
package com.quavador.speech.inputer.ability;

public interface DuiMessageSubscribable {
}
