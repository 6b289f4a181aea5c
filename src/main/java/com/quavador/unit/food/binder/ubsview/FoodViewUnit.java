/*
 * Abstract base for food view units: a BaseUnit built from a LyraContext, implementing IFoodView,
 * whose subclasses must accept the presenter unit that drives them.
 */
package com.quavador.unit.food.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;

public abstract class FoodViewUnit<T> extends BaseUnit implements IFoodView<T> {
    public FoodViewUnit(LyraContext context) {
        super(context);
    }

    /**
     * 设置满足当前IView的IPresenter接口的对象引用
     *
     * @param iFoodPresenter
     */
    public abstract void setIPresenter(FoodPresenterUnit iFoodPresenter);
}
