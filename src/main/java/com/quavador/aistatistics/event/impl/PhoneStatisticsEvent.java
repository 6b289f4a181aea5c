/*
 * Describes phone call and contact sync events. The single constructor passes the action string
 * with the fixed DEFAULT type under the phone event type, and checkValid needs only the action
 * string.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

/**
 * 电话
 */
public class PhoneStatisticsEvent extends BaseEvent {
    public PhoneStatisticsEvent(Action action) {
        // Every event gets "type.btphone" here, the same string TYPE_BT_PHONE returns, so the two
        // cannot be told apart once sent.
        super(null, action.toString(), Type.DEFAULT.toString(), null, EventType.EVENT_TYPE_PHONE);
    }

    @Override
    public boolean checkValid() {
        // The constructor passes a null id and desc, so only the action is checked.
        return mAction != null;
    }

    public enum Type {
        DEFAULT("type.btphone"),

        TYPE_PHONE("type.phone"),

        TYPE_BT_PHONE("type.btphone");

        private final String name;

        Type(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }

    public enum Action {
        DEFAULT("idle"),
        /**
         * Action strings are dotted, e.g. PHONE_INCOMMING_REFUSE is sent as "incomming.refuse".
         */
        PHONE_CONTACTS_SELECT_QUERY("interact.query.contact"),// 拨打电话询问联系人
        PHONE_SPEECH_ASK_DIAL("interact.query.dial"),//语音询问拨打电话
        SYNC_CONTACTS_START("sync.contacts.start"),// 同步联系人请求
        SYNC_CONTACTS_SUCCESS("sync.contacts.success"),// 同步联系人成功
        SYNC_CONTACTS_FAILED("sync.contacts.failed"),// 同步联系人失败
        PHONE_DIAL("dial"),// 用户拨打电话请求
        PHONE_DIAL_HANGUP("dial.hangup"),// 取消拨号（拨号时用户挂断电话的请求）
        PHONE_INCOMMING("incomming"),// 来电
        PHONE_INCOMMING_REFUSE("incomming.refuse"),// 拒绝接听来电事件请求
        PHONE_INCOMMING_ANSWER("incomming.answer"),// 用户选择接听来电
        PHONE_TALKING("talking"),// 通话中事件启动
        PHONE_TALKING_BY_HANGUP("talking.byhangup"),// 通话中对方挂断
        PHONE_TALKING_HANGUP("talking.hangup"),// 通话中挂断事件请求
        PHONE_REDIAL("redial"),// 重复上一次拨打的号码
        PHONE_CALLBACK("callback");// 回拨刚刚通过本地端发出的未接电话的号码

        private final String name;

        Action(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }
}
