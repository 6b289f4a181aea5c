/*
 * Describes page show and hide events. One constructor builds the event from enum values and keeps
 * them. The other rebuilds it from a JSON object and maps the parent's action and type strings
 * back to enums. checkValid requires both strings.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import org.json.JSONObject;

/**
 * 每个入口应用均指一个特定的页面，如主页，主界面，导航应用，电话应用，音乐应用，设置应用等，这样的一个页面，进入和退出均需要统计。
 */

public class PageEvent extends BaseEvent {

    private Type mTypeEnum;
    private Action mActionEnum;

    public PageEvent(JSONObject jsonObject) {
        super(jsonObject, EventType.EVENT_TYPE_PAGE);
        // fromString matches the wire string, so "show" maps to PAGE_SHOW. An unknown or missing
        // value gives null, which leaves the getter null while the raw string stays set.
        mTypeEnum = Type.fromString(mType);
        mActionEnum = Action.fromString(mAction);
    }

    /**
     * 页面事件的封装
     *
     * @param id
     * @param action 页面的显示或隐藏
     * @param type   页面类型
     * @param desc   可以为空
     */
    public PageEvent(String id, Action action, Type type, String desc) {
        super(id, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_PAGE);
        mTypeEnum = type;
        mActionEnum = action;
    }

    public Type getTypeEnum() {
        return mTypeEnum;
    }

    public Action getActionEnum() {
        return mActionEnum;
    }

    @Override
    public boolean checkValid() {
        // id and desc may be null; only the action and type strings are needed.
        return (mAction != null) && (mType != null);
    }

    public enum Type {
        DEFAULT("idle"),

        MAIN("main"),//主界面

        WIDGET("widget"),//浮窗

        DIALLOG("dialog"),//对话框

        ACTIVITY("activity"),//activity

        CUSTOM_PAGE("customPage");//自定义页面

        private final String name;

        Type(String s) {
            name = s;
        }

        public static Type fromString(String value) {
            for (Type type : Type.values()) {
                // value may be null: equals then returns false, and the loop ends by returning
                // null.
                if (type.name.equals(value)) {
                    return type;
                }
            }
            return null;
        }

        public String toString() {
            return this.name;
        }
    }

    public enum Action {
        PAGE_DEFAULT("idle"),

        PAGE_SHOW("show"),//页面可交互状态或最前端（上报前请优先判断页面是否绑定当前应用

        PAGE_HIDE("hide");//页面不可交互状态或最小化 后台（上报前请优先判断页面是否绑定当前应用

        private final String name;

        Action(String s) {
            name = s;
        }

        public static Action fromString(String value) {
            for (Action action : Action.values()) {
                if (action.name.equals(value)) {
                    return action;
                }
            }
            return null;
        }

        public String toString() {
            return this.name;
        }
    }
}
