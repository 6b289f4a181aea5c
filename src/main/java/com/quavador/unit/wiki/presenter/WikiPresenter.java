/*
 * Presenter that connects wiki text output to the view. init binds this presenter to the shared
 * WikiOutputer, which later calls showContext with long skill text, and showContext forwards
 * non-empty text to the view set through setIView. The model reference is stored but not read in
 * this class.
 */
package com.quavador.unit.wiki.presenter;

import android.text.TextUtils;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.wiki.binder.ubsmodel.WikiModelUnit;
import com.quavador.unit.wiki.binder.ubspresenter.WikiPresenterUnit;
import com.quavador.unit.wiki.binder.ubsview.WikiViewUnit;
import com.quavador.unit.wiki.presenter.ioputer.WikiOutputer;

public class WikiPresenter extends  WikiPresenterUnit {
    private static final String TAG = WikiPresenter.class.getSimpleName();
    private WikiModelUnit weatherModelUnit;
    private WikiViewUnit weatherViewUnit;

    public WikiPresenter(LyraContext lyraContext) {
        super(lyraContext);
    }


    @Override
    public void setIModel(WikiModelUnit model) {
        this.weatherModelUnit = model;
    }

    @Override
    public void setIView(WikiViewUnit view) {
        this.weatherViewUnit = view;
    }

    @Override
    public void init() {
        // Binds the singleton outputer to this presenter. initialize only returns the outputer
        // itself, so the binding is the whole effect of this chain.
        WikiOutputer.getInstance().setPresenter(this).initialize();
    }

    @Override
    public void showContext(String context) {
        // Null or empty text is dropped here. Any other text needs setIView to have been called
        // first.
        if(!TextUtils.isEmpty(context)){
            weatherViewUnit.showContext(context);
        }
    }
}
