/*
 * Model-side implementation of PhonePresenter.ModelPresenter; it stores the PhonePresenter it is
 * built with and declares no methods of its own.
 */
package com.quavador.unit.phone.presenter.wrapper;

import com.quavador.unit.phone.binder.presenter.PhonePresenter;

public class PhoneModelPresenterImpl implements PhonePresenter.ModelPresenter {

    private static final String TAG = "PhoneModelPresenterImpl";

    private PhonePresenter phonePresenter;

    public PhoneModelPresenterImpl(PhonePresenter phonePresenter) {
        this.phonePresenter = phonePresenter;
    }
}
