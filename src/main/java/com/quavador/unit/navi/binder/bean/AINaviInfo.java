/*
 * Plain holder for route distance and time figures (total, remaining and driven), with toString
 * listing all six.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * Description : 导航信息（规划信息/回显信息）<br/>
 */
public class AINaviInfo {
    /**
     * No defaults are set, so unfilled fields read as 0.
     */
    public int routeTotalDis;
    /**剩余距离*/
    public int routeRemainDis;
    public int driveDis;

    /**全程总时长（单位：秒）*/
    public int routeTotalTime;
    /**剩余时间*/
    public int routeRemainTime;
    public int driveTime;

    @Override
    public String toString() {
        return "AINaviInfo{" +
                "routeTotalDis=" + routeTotalDis +
                ", routeRemainDis=" + routeRemainDis +
                ", driveDis=" + driveDis +
                ", routeTotalTime=" + routeTotalTime +
                ", routeRemainTime=" + routeRemainTime +
                ", driveTime=" + driveTime +
                '}';
    }
}
