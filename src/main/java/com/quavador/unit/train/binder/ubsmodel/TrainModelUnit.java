/*
 * Abstract model base tying BaseUnit to ITrainModel, so TrainBlock can recognise a model by type.
 */
package com.quavador.unit.train.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

/**
 *@Describe : Model抽象类
 */
public abstract class TrainModelUnit extends BaseUnit implements ITrainModel {

    public TrainModelUnit(LyraContext LyraContext) {
        super(LyraContext);
    }
}
