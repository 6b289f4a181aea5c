/*
 * Process-wide holder pairing the current food model with its presenter, so code without direct
 * references can reach them. Both fields start null and are filled by their setters, and a later
 * set replaces the earlier reference. The single instance is created on the first getInstance call
 * by the nested holder class, whose class initialization happens only once.
 */
package com.quavador.unit.food.model;

import com.quavador.unit.food.binder.ubsmodel.FoodModelUnit;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;

public class AIFoodModelManager {
    FoodModelUnit mFoodModel;
    FoodPresenterUnit mFoodPresenter;
    
    public FoodModelUnit getFoodModel() {
        return mFoodModel;
    }
    
    public void setFoodModel(FoodModelUnit mFoodModel) {
        this.mFoodModel = mFoodModel;
    }
    
    public FoodPresenterUnit getFoodPresenter() {
        return mFoodPresenter;
    }
    
    public void setFoodPresenter(FoodPresenterUnit mFoodPresenter) {
        this.mFoodPresenter = mFoodPresenter;
    }
    
    private AIFoodModelManager() {
    
    }
    
    public static AIFoodModelManager getInstance() {
        return AIFoodModelManager.InnerInstance.innerInstance;
    }
    
    private static class InnerInstance {
        public static AIFoodModelManager innerInstance = new AIFoodModelManager();
    }
}
