/*
 * Minimal unit contract with a single initialization entry point.
 */
package com.quavador.unit.wiki.binder.ubs;

public interface IWikiUnit{
    void init();
}
