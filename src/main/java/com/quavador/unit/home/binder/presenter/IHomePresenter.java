/*
 * Joins the speech-side, view-side, model-side and output presenter roles into one type, and adds
 * attaching the view.
 */
package com.quavador.unit.home.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.home.binder.view.IHomeView;

public interface IHomePresenter extends IHomeIOPresenter
        , IHomeVPresenter
        , IHomeMPresenter
        , IPresenter {

    void setView(IHomeView homeView);

}
