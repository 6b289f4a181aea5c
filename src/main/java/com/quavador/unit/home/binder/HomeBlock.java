/*
 * Sorts the arguments given to init into a view unit, a presenter unit and an optional state
 * access callback, then wires the presenter and view to each other and hands the callback to the
 * presenter. A null, unrecognised or missing required argument throws IllegalArgumentException
 * before any wiring happens.
 */
package com.quavador.unit.home.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.home.binder.accessor.IStateAccessCallback;
import com.quavador.unit.home.binder.presenter.AbsHomePresenterUnit;
import com.quavador.unit.home.binder.view.AbsHomeViewUnit;

/**
 * 实现一个{@link IBlock}作为home模块的入口，绑定视图单元、处理单元和状态访问回调
 * 视图单元和处理单元必须传递，状态访问回调可选
 */
public class HomeBlock implements IBlock {

    private static final String TAG = "HomeBlock";

    @Override
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        // An empty array passes this check but then fails the completeness check below.
        if(objArray == null) throw new IllegalArgumentException("objArray == null");
        AbsHomeViewUnit viewUnit = null;
        AbsHomePresenterUnit presenterUnit = null;
        IStateAccessCallback accessor = null;
        // An object matching more than one type goes to the first check that passes, and a later
        // object of the same kind replaces an earlier one.
        for(Object obj: objArray){
            if(obj == null) throw new IllegalArgumentException("obj == null");
            if(obj instanceof AbsHomeViewUnit) viewUnit = (AbsHomeViewUnit)obj;
            else if(obj instanceof AbsHomePresenterUnit) presenterUnit = (AbsHomePresenterUnit)obj;
            else if(obj instanceof IStateAccessCallback) accessor = (IStateAccessCallback)obj;
            else throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
        }
        if(viewUnit == null || presenterUnit == null) {
            throw new IllegalArgumentException("Incompleted parameters");
        }
        presenterUnit.setView(viewUnit);
        viewUnit.setPresenter(presenterUnit);
        // Runs even without a callback, so the presenter then receives null.
        presenterUnit.setAccessCallback(accessor);
        if(accessor == null){
            AILog.w(TAG, "status accessor was missed");
        }
    }
}
