/*
 * Describes a statistics event of type EVENT_TYPE_WECHAT, built either from a JSON object or from
 * an action plus an optional message type and message name. The two nested enums map each constant
 * to the dotted string that is handed to BaseEvent, and their fromString methods turn such a
 * string back into a constant. An event counts as valid only when its action is set.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import org.json.JSONObject;

public class WechatEvent  extends BaseEvent {

    public WechatEvent(JSONObject json) {
        super(json, EventType.EVENT_TYPE_WECHAT);
    }

    /**
     * The action and message type must be non-null, since toString is called on them; all three of
     * these constructors pass null as the first argument to BaseEvent.
     */
    public WechatEvent(WechatEvent.Action action, WechatEvent.Type msgType, String msgName) {
        super(null,action.toString(), msgType.toString(), msgName, EventType.EVENT_TYPE_WECHAT);
    }
    public WechatEvent(WechatEvent.Action action, WechatEvent.Type msgType) {
        super(null,action.toString(), msgType.toString(), null, EventType.EVENT_TYPE_WECHAT);
    }
    public WechatEvent(WechatEvent.Action action) {
        super(null,action.toString(), null, null, EventType.EVENT_TYPE_WECHAT);
    }

    @Override
    public boolean checkValid() {
        return mAction != null;
    }

    public enum Type {
        DEFAULT("idle"),
        MSG_TEXT("msg.text"),
        MSG_VOICE("msg.voice"),
        MSG_PICTURE("msg.picture"),
        MSG_TEXT_VOICE("msg.textvoice"),
        MSG_NAVI("msg.navi");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

        /**
         * Matches on the dotted string, not the constant name: "msg.voice" gives MSG_VOICE, while
         * "MSG_VOICE" or null gives null, so callers must check the result.
         */
        public static Type fromString(String name) {
            for (Type type : Type.values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum Action {
        DEFAULT("idle"),
        SYNC_CONTACTS_START("sync.contacts.start"),
        SYNC_CONTACTS_SUCCESS("sync.contacts.success"),
        SYNC_CONTACTS_FAILED("sync.contacts.failed"),
        SETTING_SEND_MSG_TYPE("setting.msg.type"),
        SETTING_REC_MSG_MODE("setting.msg.mode"),
        QRCODE_SYNC_START("qrcode.sync.start"),
        QRCODE_SYNC_SUCCESS("qrcode.sync.success"),
        QRCODE_SCAN_TIMEOUT("qrcode.scan.timeout"),
        SEND_MSG("send.msg"),
        MSG_RECEIVED("msg.received"),
        LOG_IN_SUCCESS("login.success"),
        LOG_IN_FAILED("login.failed"),
        LOG_OUT("logout");

        private final String name;

        Action(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

        /**
         * Same lookup as Type.fromString: "logout" gives LOG_OUT, and any unknown string gives
         * null.
         */
        public static WechatEvent.Action fromString(String name) {
            for (WechatEvent.Action action : WechatEvent.Action.values()) {
                if (action.name.equals(name)) {
                    return action;
                }
            }
            return null;
        }
    }

}
