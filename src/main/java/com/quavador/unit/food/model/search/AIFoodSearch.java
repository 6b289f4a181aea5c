/*
 * Singleton for food search, created on the first getInstance call through a nested holder class;
 * AIFoodModel calls its init when the model starts.
 */
package com.quavador.unit.food.model.search;

public class AIFoodSearch {
    private final String TAG = AIFoodSearch.class.getSimpleName();
    
    public void init() {
    
    }
    
    public void uinit() {
    
    }
    
    public static AIFoodSearch getInstance() {
        return AIFoodSearch.InnerInstance.innerInstance;
    }
    
    private static class InnerInstance {
        public static AIFoodSearch innerInstance = new AIFoodSearch();
    }
}
