/*
 * Joins the generic outputer contract with the navigation voice-input callbacks in one type.
 */
package com.quavador.unit.navi.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;

public interface INaviInputerOutputer extends IOutputer, INaviInputer{
}
