/*
 * Declares one init method with no arguments or result.
 */
package com.quavador.unit.train.binder.ubs;

/**
 * Describe : 公用接口
 */
public interface ITrainUnit {

   public void init();
}
