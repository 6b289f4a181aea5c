/*
 * Holds the shared navigation model and presenter and receives map callbacks. Search results and
 * state-change intents are forwarded to AINaviOperation. Navigation intents are first applied to
 * AINaviDal according to their action name and then handed to the presenter. The single instance
 * comes from a holder class the first time getInstance is called.
 */
package com.quavador.unit.navi.model;

import android.content.Intent;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.ubsmodel.NaviModelUnit;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;
import com.quavador.unit.navi.model.dal.AINaviDal;
import com.quavador.unit.navi.model.operation.AINaviOperation;
import com.quavador.unit.navi.model.operation.proxy.callback.IMapIntentCallBack;
import com.quavador.unit.navi.model.operation.proxy.callback.IMapSearchCallBack;
import com.quavador.unit.navi.model.operation.proxy.callback.IMapStateCallBack;

import java.util.List;

public class AINaviModelManager implements IMapStateCallBack, IMapSearchCallBack<AIMapPoi>, IMapIntentCallBack {
    /**
     * Package-private and null until AINaviModel.init registers itself. getNaviModel returns it
     * without a null check.
     */
    NaviModelUnit mNaviModel;
    /**
     * Null until setIPresenter runs, and onMapIntentCallBack skips the presenter while it is null.
     */
    NaviPresenterUnit mNaviPresenter;

    public NaviModelUnit getNaviModel() {
        return mNaviModel;
    }

    public void setNaviModel(NaviModelUnit model) {
        mNaviModel = model;
    }

    public NaviPresenterUnit getNaviPresenter() {
        return mNaviPresenter;
    }

    public void setNaviPresenter(NaviPresenterUnit mNaviPresenter) {
        this.mNaviPresenter = mNaviPresenter;
    }

    @Override
    public void onMapSearchCallBack(int searchType, List<AIMapPoi> result) {
        AINaviOperation.getInstance().onMapSearchCallBack(searchType, result);
    }

    @Override
    public void onMapStateChanged(Intent intent) {
        AINaviOperation.getInstance().onMapStateChanged(intent);
    }

    @Override
    public void onMapIntentCallBack(Intent naviIntent) {
        // Only a non-null intent updates the data layer. Actions other than the five listed leave
        // it untouched.
        if (null != naviIntent) {
            String action = naviIntent.getAction();
            if ("ACTION_ON_NAVI_APP_START".equals(action)) {
                //地图启动时
                AINaviDal.getInstance().onResetNaviInfo();//每次地图启动时数据清空

            } else if ("ACTION_ON_START_NAVI".equals(action)) {
                //地图开始导航时
                AINaviDal.getInstance().onStartNavi(naviIntent);

            } else if ("ACTION_NAVI_GUIDE_INFO".equals(action)) {
                //地图导航中时
                AINaviDal.getInstance().onNaviGuide(naviIntent);
            } else if ("ACTION_ON_END_NAVI_BEFORE_DATA_RESET".equals(action)) {
                //重置数据前 地图终止导航时
                AINaviDal.getInstance().onEndNaviBeforeDataReset(naviIntent);

            } else if ("ACTION_ON_END_NAVI".equals(action)) {
                //地图终止导航时
                AINaviDal.getInstance().onEndNavi(naviIntent);
            }
        }
        // Runs after the data-layer update and outside the null check, so the presenter also
        // receives a null intent or an intent with an unmatched action.
        if (mNaviPresenter != null) {
            mNaviPresenter.onNaviIntent(naviIntent);
        }
    }

    /**
     * Private, so the holder class below creates the only instance.
     */
    private AINaviModelManager() {

    }

    public static AINaviModelManager getInstance() {
        return AINaviModelManager.InnerInstance.innerInstance;
    }

    /**
     * The JVM initialises this holder class on its first access, so the instance is built when
     * getInstance first runs.
     */
    private static class InnerInstance {
        public static AINaviModelManager innerInstance = new AINaviModelManager();
    }
}
