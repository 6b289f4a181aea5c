package com.quavador.ubs.accessor;

/**
 * The accessor side seen by a presenter: tells whether an outside client listens to a module.
 */
public interface IAccessCallback {

    boolean hasCallback(String module);
}
