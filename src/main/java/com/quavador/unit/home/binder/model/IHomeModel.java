/*
 * Model-side contract whose one method hands the model the presenter it reports to.
 */
package com.quavador.unit.home.binder.model;

import com.quavador.unit.home.binder.presenter.IHomeMPresenter;

public interface IHomeModel {

    void setPresenter(IHomeMPresenter presenter);

}
