/*
 * Empty interface; the model sees the presenter only through this type.
 */
package com.quavador.unit.home.binder.presenter;

public interface IHomeMPresenter {

}
