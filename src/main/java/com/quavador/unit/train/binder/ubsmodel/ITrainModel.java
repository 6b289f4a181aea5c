/*
 * Model contract, holding only the init hook that TrainBlock calls.
 */
package com.quavador.unit.train.binder.ubsmodel;

/**
 * Describe : Model层接口
 */
public interface ITrainModel {
    public void init();
}
