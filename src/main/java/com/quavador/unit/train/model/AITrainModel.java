/*
 * Concrete model whose init does nothing; it forwards the context and fills the model slot that
 * TrainBlock requires.
 */
package com.quavador.unit.train.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.train.binder.ubsmodel.TrainModelUnit;

public class AITrainModel extends TrainModelUnit {

    public AITrainModel(LyraContext LyraContext) {
        super(LyraContext);
    }

    @Override
    public void init() {

    }
}
