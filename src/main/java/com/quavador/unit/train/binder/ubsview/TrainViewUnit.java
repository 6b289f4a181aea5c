/*
 * Abstract view base joining the framework BaseUnit to the ITrainView contract; its constructor
 * only forwards the context.
 */
package com.quavador.unit.train.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

/**
 * @Describe : View抽象类
 */
public abstract class TrainViewUnit extends BaseUnit implements ITrainView {

    public TrainViewUnit(LyraContext LyraContext) {
        super(LyraContext);
    }
}
