/*
 * Wires a phone unit's model, presenter, view and optional third-party accessor together from an
 * untyped argument list. init sorts the arguments by type, requires model, presenter and view, and
 * links the parts through handles the presenter supplies. It then initializes the presenter, then
 * the model, and gives the view its presenter last.
 */
package com.quavador.unit.phone.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.phone.binder.accessor.AbsPhoneThirdPartyAccessor;
import com.quavador.unit.phone.binder.model.AbsPhoneModel;
import com.quavador.unit.phone.binder.presenter.AbsPhonePresenter;
import com.quavador.unit.phone.binder.view.AbsPhoneView;

/**
 * ClassName:PhoneBlock
 * PackAge:com.quavador.unit.phone.binder
 *
 */

public class PhoneBlock implements IBlock {
    private static final String TAG = "PhoneBlock";

    @Override
    public void init(LyraContext lyraContext, Object... objArray) throws IllegalArgumentException {
        //获取各容器组件
        if (objArray == null) {
            throw new IllegalArgumentException("objArray == null");
        }
        AbsPhoneModel mModel = null;
        AbsPhonePresenter mPresenter = null;
        AbsPhoneView mView = null;
        AbsPhoneThirdPartyAccessor mPhoneAccessor = null;

        // Each argument is matched against the four types. A later argument of the same type
        // replaces an earlier one, and an unmatched type aborts init.
        for (Object obj : objArray) {
            if (obj instanceof AbsPhoneModel) {
                mModel = (AbsPhoneModel) obj;
            } else if (obj instanceof AbsPhonePresenter) {
                mPresenter = (AbsPhonePresenter) obj;
            } else if (obj instanceof AbsPhoneView) {
                mView = (AbsPhoneView) obj;
            } else if (obj instanceof AbsPhoneThirdPartyAccessor) {
                mPhoneAccessor = (AbsPhoneThirdPartyAccessor) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
            }
        }

        // The accessor is optional, so only these three are required.
        if (mModel == null || mPresenter == null || mView == null) {
            throw new IllegalArgumentException("parameter missed");
        }

        //初始化组件
        mModel.setPresenter(mPresenter.getModelPresenter());
        mPresenter.setView(mView);
        mPresenter.setModel(mModel);

        // The accessor is passed on even when absent, which only logs a warning below.
        mPresenter.setPhoneAccessCallback(mPhoneAccessor);

        if (mPhoneAccessor == null) {
            AILog.w(TAG,"phone accessor was missed");
        } else {
            mPhoneAccessor.setAccessHandler(mPresenter.getPhoneAccessHandler());
        }

        mPresenter.initialize();
        //model先于view初始化
        mModel.initialize(null);

        // The view is linked only after presenter and model are initialized.
        mView.setPresenter(mPresenter.getViewPresenter());
    }
}
