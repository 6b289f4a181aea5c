/*
 * Abstract presenter base that adds the two setters TrainBlock uses to hand over the model and
 * view before init; the constructor only passes the context to BaseUnit.
 */
package com.quavador.unit.train.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.train.binder.ubsmodel.TrainModelUnit;
import com.quavador.unit.train.binder.ubsview.TrainViewUnit;

/**
 * Describe : Presenter抽象类
 */
public abstract class TrainPresenterUnit extends BaseUnit implements ITrainPresenter {

    public TrainPresenterUnit(LyraContext LyraContext) {
        super(LyraContext);
    }

    public abstract void setIModel(TrainModelUnit ITrainModel);

    public abstract void setIView(TrainViewUnit loadingView);
}
