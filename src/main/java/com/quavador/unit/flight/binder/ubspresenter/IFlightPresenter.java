/*
 * Presenter contract for flights: init, showing a whole result bean, and turning to a page by
 * number.
 */
package com.quavador.unit.flight.binder.ubspresenter;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.flight.binder.bean.AIFlightResultBean;

public interface IFlightPresenter extends IPresenter {

    void init();

    //直接显示
    void showFlightList(AIFlightResultBean aiFlightResultBean);

    //翻页
    void showFlightPage(int page);

}
