/*
 * Carries the user's answer to a navigation notification: the notification type, an operation
 * string and an optional strategy, converted by NaviNotificationSelectionAdapter.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
/**
 * 用户对导航提示的选择：operation 为 confirm/cancel
 */
public class NaviNotificationSelection {
    /**
     * Defaults to 0 until set.
     */
    private int type;
    /**
     * Stored as given; nothing here limits it to particular words.
     */
    private String operation;
    private String strategy;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        return "NaviNotificationSelection{" +
                "type=" + type +
                ", operation=" + operation +
                ", strategy=" + strategy +
                '}';
    }
}
