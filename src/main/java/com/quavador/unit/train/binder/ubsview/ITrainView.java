/*
 * View contract for init, rendering a train result or null, turning pages and reporting the
 * current page index.
 */
package com.quavador.unit.train.binder.ubsview;

import com.quavador.unit.train.binder.bean.AITrainResultBean;

/**
 * Describe : View层接口
 */
public interface ITrainView{
    public void init();

    public void setPageTurn(int index);

    public void showTrainView(AITrainResultBean listBean);

    public void pageTurn(int index);

    //当前页（从0起）
    public int getCurIndex();
}
