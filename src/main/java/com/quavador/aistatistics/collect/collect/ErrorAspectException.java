/*
 * Checked exception carrying only a message, with no extra state.
 */
package com.quavador.aistatistics.collect.collect;

public class ErrorAspectException extends Exception {
    public ErrorAspectException(String message){
        super(message);
    }
}
