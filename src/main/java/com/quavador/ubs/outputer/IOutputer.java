package com.quavador.ubs.outputer;

/**
 * A unit's link to the speech engine.
 */
public interface IOutputer {

    IOutputer initialize();

    IOutputer setPresenter(IPresenter presenter);
}
