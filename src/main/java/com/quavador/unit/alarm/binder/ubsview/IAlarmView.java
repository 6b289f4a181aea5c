package com.quavador.unit.alarm.binder.ubsview;

import com.quavador.unit.alarm.binder.bean.AIAlarmBean;

import java.util.List;

/**
 * Both show methods take lists. The model's queries can yield null instead of an empty list.
 */
public interface IAlarmView {
    /**
     * 初始化View各组件（UI）
     */
    void init();

    /**
     * 显示日程时间到提示框
     *
     * @param lst 需要展示的实体层List {@link AIAlarmBean}
     */
    void showAlarmNotify(List<AIAlarmBean> lst);

    /**
     * 显示最近的日程列表。
     *
     * @param lst 需要展示的实体层List {@link AIAlarmBean}
     */
    void showQueryAlarmList(List<AIAlarmBean> lst);
}
