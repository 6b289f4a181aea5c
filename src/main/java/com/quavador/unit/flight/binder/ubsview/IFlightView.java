/*
 * View contract: display a result bean, turn or set pages, and report the current zero-based page.
 */
package com.quavador.unit.flight.binder.ubsview;

import com.quavador.unit.flight.binder.bean.AIFlightResultBean;

public interface IFlightView {
    void init();

    //直接显示
    void showFlightView(AIFlightResultBean aiFlightResultBean);

    //翻页
    void pageTurn(int page);

    //content/ui/list的页数
    void setPageTurn(int max);

    //当前页（从0起）
    int getCurIndex();
}
