package com.quavador.ubs.outputer;

/**
 * Marker of a presenter that an outputer reports to.
 */
public interface IPresenter {
}
