/*
 * Describes voice interaction events such as wake-up, listening and recognition. Each is sent
 * under the speech event type with the action string, a type string and a description.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

/**
 * 语音交互相关信息
 * 包括唤醒
 * 识别
 * 释义
 */
public class SpeechEvent extends BaseEvent {
    /**
     * action and type must be non-null, since toString is called on both.
     */
    public SpeechEvent(Action action, Type type, String desc) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_SPEECH);
    }

    public SpeechEvent(Action action, String desc) {
        // Type has only DEFAULT, so both constructors produce "idle" as the type.
        super(null, action.toString(), Type.DEFAULT.toString(), desc, EventType.EVENT_TYPE_SPEECH);
    }

    public enum Type {
        DEFAULT("idle");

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
        TTS("tts"), // 返回的语音内容


        DIALOG_START("dialog.start"), // 交互开始
        DIALOG_END("dialog.end"), // 交互结束


        /**
         * The wake-up actions share a "wakeup." prefix, e.g. WAKEUP_RESULT is sent as
         * "wakeup.result".
         */
        WAKEUP_RESULT("wakeup.result"), // 返回的唤醒词
        WAKEUP_COMMAND("wakeup.command"), // 语音唤醒后说的话
        WAKEUP_CUSTOM("wakeup.custom"), // 自定义唤醒


        START_LISTEN("startListen"),    //开始监听
        START_RECOGNIZE("startRecognize"),//检测到音量，开始识别
        RECOGNIZED("recognized");//识别完成

        private final String name;

        Action(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }
}
