package com.quavador.unit.alarm.binder.ubspresenter;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;

import java.util.List;

/**
 * All times are in seconds. showAlarmNotify here takes a single time, while the view's
 * showAlarmNotify takes a list of beans.
 */
public interface IAlarmPresenter extends IPresenter {
    /**
     * 初始化Presenter各组件（View Model）
     */
    void init();

    /**
     * 新增一条日程。
     *
     * @param bean 日程bean {@link AIAlarmBean}
     */
    void addAlarmItem(AIAlarmBean bean);

    /**
     * 按照时间区间范围查询日程列表。
     *
     * @param startUtc 起始查询时间（s）
     * @param endUtc   截止查询时间（s）
     * @return 闹钟列表List {@link AIAlarmBean}
     */
    List<AIAlarmBean> queryAlarmBeanByUtc(long startUtc, long endUtc);

    /**
     * 查询所有的日程。（utc > startUtc）的所有日程
     *
     * @return 闹钟列表List {@link AIAlarmBean}
     */
    List<AIAlarmBean> queryAllAlarm();

    /**
     * 通知用户日程到来
     *
     * @param utc 日程时间（s）
     */
    void showAlarmNotify(long utc);

    /**
     * 显示最近日程列表
     *
     * @param list 日程列表 {@link AIAlarmBean}
     */
    void showQueryAlarmList(List<AIAlarmBean> list);
}
