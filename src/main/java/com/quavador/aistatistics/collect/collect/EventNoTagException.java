/*
 * Checked exception whose only state is the message passed to Exception.
 */
package com.quavador.aistatistics.collect.collect;

public class EventNoTagException extends Exception {
    public EventNoTagException(String message) {
        super(message);
    }
}
