/*
 * Carries a notification type code and an optional route strategy string, converted to and from
 * JSON by NaviNotificationAdapter.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
/**
 * 导航提示：1 退出确认，2 路线偏好，3 继续导航，4 躲避拥堵
 */
public class NaviNotification {
    /**
     * Not checked against any range, so any int is stored.
     */
    private int type;
    private String routeStrategy;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(String routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    @Override
    public String toString() {
        return "NaviNotification{" +
                "type=" + type +
                ", routeStrategy=" + routeStrategy +
                '}';
    }
}
