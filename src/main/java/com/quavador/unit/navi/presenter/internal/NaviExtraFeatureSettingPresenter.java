/*
 * Singleton that resets three navigation feature settings to -1 when init is called.
 */
package com.quavador.unit.navi.presenter.internal;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.lyra.ailog.AILog;

public class NaviExtraFeatureSettingPresenter extends BaseInternalPresenter{
    private String TAG = NaviExtraFeatureSettingPresenter.class.getSimpleName();

    private NaviExtraFeatureSettingPresenter() {

    }

    /**
     * Overloads the inherited two-argument init rather than replacing it. Every call overwrites
     * the three stored values, whatever they held before.
     */
    public void init() {
        AILog.d(TAG, "init");
        //初始化  常用地推荐
        AiKeys.setInt("setting_int_key_common_recommend", -1);
        //初始化  目的地天气
        AiKeys.setInt("setting_int_key_dest_weather", -1);
        //初始化  行程和报告
        AiKeys.setInt("setting_int_key_drive_report", -1);

    }

    public static NaviExtraFeatureSettingPresenter getInstance() {
        return NaviExtraFeatureSettingPresenterHolder.instance;
    }

    private static final class NaviExtraFeatureSettingPresenterHolder {
        public static NaviExtraFeatureSettingPresenter instance = new NaviExtraFeatureSettingPresenter();
    }
}
