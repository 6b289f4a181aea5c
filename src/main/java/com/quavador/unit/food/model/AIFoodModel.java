/*
 * Concrete food model that on init registers itself in the AIFoodModelManager singleton and
 * initializes the AIFoodSearch singleton; the presenter it receives is also stored in that
 * manager, not on this object.
 */
package com.quavador.unit.food.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.food.binder.ubsmodel.FoodModelUnit;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;
import com.quavador.unit.food.model.search.AIFoodSearch;

public class AIFoodModel extends FoodModelUnit {
    private static final String TAG = AIFoodModel.class.getSimpleName();
    
    public AIFoodModel(LyraContext context) {
        super(context);
    }
    
    @Override
    public void init() {
        AIFoodModelManager.getInstance().setFoodModel(this);
        AIFoodSearch.getInstance().init();
    }
    
    @Override
    public void uinit() {
    
    }
    
    @Override
    public void setIPresenter(FoodPresenterUnit iFoodPresenter) {
        AIFoodModelManager.getInstance().setFoodPresenter(iFoodPresenter);
    }
}
