/*
 * Describes view interactions such as clicks and long presses, sent under the view event type. One
 * constructor takes the action enum and a view type string. The other rebuilds the event from JSON
 * and maps the action string back to an enum.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import org.json.JSONObject;

/**
 * 视图Event，如用户的点击，长按等事件
 */
public class ViewEvent extends BaseEvent {

    public static final String VIEW_TAG = "viewEventTag";

    private Action mActionEnum;

    public ViewEvent(String id, Action action, String viewType) {
        super(id, action.toString(), viewType, EventType.EVENT_TYPE_VIEW);
        mActionEnum = action;
    }

    public ViewEvent(JSONObject jsonObject) {
        super(jsonObject, EventType.EVENT_TYPE_VIEW);
        // "onLongPress" maps to LONG_CLICK. Any other string, such as "LONG_CLICK", gives null.
        mActionEnum = Action.fromString(mAction);
    }

    public Action getActionEnum() {
        return mActionEnum;
    }

    @Override
    public boolean checkValid() {
        // The id, the action and the view type string are all required.
        return (mId != null) && (mAction != null) && (mType != null);
    }

    public enum Action {
        CLICK("onClick"),
        LONG_CLICK("onLongPress");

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
