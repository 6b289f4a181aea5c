/*
 * Abstract base for food presenter units: a BaseUnit built from a LyraContext and implementing
 * IFoodPresenter, whose subclasses must accept both the model unit and the view unit they connect.
 */
package com.quavador.unit.food.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.food.binder.ubsmodel.FoodModelUnit;
import com.quavador.unit.food.binder.ubsview.FoodViewUnit;

public abstract class FoodPresenterUnit<T> extends BaseUnit implements IFoodPresenter<T> {
    public FoodPresenterUnit(LyraContext context) {
        super(context);
    }
    
/**
	* 设置满足当前IPresenter的IModel接口的对象引用
	*
	* @param iFoodModel
	*/
	public abstract void setIModel(FoodModelUnit iFoodModel);
	
	/**
	 * 设置满足当前IPresenter的IView接口的对象引用
	 *
	 * @param iFoodView
	 */
	public abstract void setIView(FoodViewUnit iFoodView);
}
