/*
 * Shared holder of the navi model and view. Presenters call register from their constructors, and
 * register passes this manager's iNaviModel and iNaviView to the presenter's init; a null
 * presenter is ignored.
 */
package com.quavador.unit.navi.presenter.internal;

/**
 * @description: 内部单例Presenter的管理类
 */
public class NaviInternalPresenterManager extends BaseInternalPresenter {

    private NaviInternalPresenterManager() {

    }

    public static NaviInternalPresenterManager getInstance() {
        return NaviInternalPresenterManagerHolder.instance;
    }

    /**
     * 注册内部的Presenter
     */
    public void register(BaseInternalPresenter internalPresenter) {
        if (internalPresenter != null) {
            internalPresenter.init(iNaviModel, iNaviView);
        }
    }

    private static final class NaviInternalPresenterManagerHolder {
        public static NaviInternalPresenterManager instance = new NaviInternalPresenterManager();
    }
}
