package com.quavador.unit.alarm.binder.ubsmodel;

import com.quavador.unit.alarm.binder.bean.AIAlarmBean;

import java.util.List;

/**
 * Times are in seconds. AIAlarmModel's queries return null, not an empty list, when nothing
 * matches.
 */
public interface IAlarmModel {
    /**
     * 初始化Model各组件（DataBase）
     */
    void init();

    /**
     * 添加单条闹钟到数据库中
     *
     * @param bean 闹钟实体
     */
    void insertAlarmBean(AIAlarmBean bean);

    /**
     * 根据时间区间查询闹钟列表
     * 开始时间，结束时间
     *
     * @param startUtc 起始查询时间（s）
     * @param endUtc   截止查询时间（s）
     * @return 闹钟列表List
     */
    List<AIAlarmBean> queryAlarmBeanByUtc(long startUtc, long endUtc);


    /**
     * 查询所有的闹钟（大于startUtc）
     *
     * @return 闹钟列表List
     */
    List<AIAlarmBean> queryAllAlarm();
}
