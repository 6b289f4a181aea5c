/*
 * Abstract base for food model units: a BaseUnit built from a LyraContext, implementing
 * IFoodModel, whose subclasses must accept the presenter unit they work with.
 */
package com.quavador.unit.food.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;

public abstract class FoodModelUnit<T> extends BaseUnit implements IFoodModel<T> {
    public FoodModelUnit(LyraContext context) {
        super(context);
    }
    
    /**
     * 设置满足当前IModel的IPresenter接口的对象引用
     *
     * @param iFoodPresenter
     */
    public abstract void setIPresenter(FoodPresenterUnit iFoodPresenter);
}
