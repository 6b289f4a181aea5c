/*
 * Contract for a presenter with a single no-argument initialize method.
 */
package com.quavador.unit.thirdparty.binder.presenter;

public interface ThirdPartyPresenter {
    public void initialize();
}
