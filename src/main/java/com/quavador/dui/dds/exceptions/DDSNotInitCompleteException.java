package com.quavador.dui.dds.exceptions;

/**
 * Thrown by calls that need DDS.init to have completed.
 */
public class DDSNotInitCompleteException extends Exception {

    public DDSNotInitCompleteException() {
        super("DDS init not complete");
    }

    public DDSNotInitCompleteException(String message) {
        super(message);
    }
}
