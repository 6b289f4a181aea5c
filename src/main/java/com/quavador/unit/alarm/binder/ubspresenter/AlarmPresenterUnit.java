/*
 * Abstract alarm presenter base that combines BaseUnit with IAlarmPresenter. Subclasses must
 * implement the two setters, which receive the view unit and the model unit it works with, as well
 * as the presenter contract itself.
 */
package com.quavador.unit.alarm.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.alarm.binder.ubsmodel.AlarmModelUnit;
import com.quavador.unit.alarm.binder.ubsview.AlarmViewUnit;

public abstract class AlarmPresenterUnit extends BaseUnit implements IAlarmPresenter {

    public AlarmPresenterUnit(LyraContext context) {
        super(context);
    }

    /**
     * 设置View用来回调Presenter
     *
     * @param view View模块
     */
    public abstract void setIView(AlarmViewUnit view);

    /**
     * 设置Model模块用来通知Presenter进行操作。
     *
     * @param iModel Model模块
     */
    public abstract void setIModel(AlarmModelUnit iModel);
}
