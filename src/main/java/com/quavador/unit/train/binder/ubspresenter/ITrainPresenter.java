/*
 * Presenter contract for init, showing a parsed train result and turning to a page index, built on
 * the framework IPresenter type.
 */
package com.quavador.unit.train.binder.ubspresenter;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.train.binder.bean.AITrainResultBean;

/**
 * Describe : Presenter接口
 */
public interface ITrainPresenter extends IPresenter{

    public void init();

    public void showTrainList(AITrainResultBean listBean);

    public void showTrainPage(int index);
}
