/*
 * Marker type for setting presenters that adds no methods to IPresenter.
 */
package com.quavador.unit.setting.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;

public interface SettingPresenter extends IPresenter {
}
