package com.quavador.speech;

import com.quavador.speech.asr.AsrEngine;
import com.quavador.speech.asr.SpeechAsrEngine;
import com.quavador.speech.dialog.DialogManager;
import com.quavador.speech.dialog.SpeechDialogManager;
import com.quavador.speech.inputer.IInputer;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.speech.tts.SpeechTtsEngine;
import com.quavador.speech.tts.TtsEngine;
import com.quavador.speech.wakeup.SpeechWakeUpEngine;
import com.quavador.speech.wakeup.WakeUpEngine;

/**
 * Static entry point for the speech engines. Each getter returns a process-wide singleton, so
 * repeated calls return the same object.
 */
public class SpeechEngine {
    private static final String TAG = "SpeechEngine";

    /**
     * 获取输入源
     *
     * @return An instance of {@see IInputer}
     */
    public static IInputer getInputer() {
        return SpeechInputer.getInstance();
    }

    /**
     * 获取语音识别引擎
     *
     * @return An instance of {@see AsrEngine}
     */
    public static AsrEngine getAsrEngine() {
        return SpeechAsrEngine.getInstance();
    }

    /**
     * 获取语音合成引擎
     *
     * @return An instance of {@see TtsEngine}
     */
    public static TtsEngine getTtsEngine() {
        return SpeechTtsEngine.getInstance();
    }

    /**
     * 获取唤醒引擎
     *
     * @return An instance of {@see WakeUpEngine}
     */
    public static WakeUpEngine getWakeUpEngine() {
        return SpeechWakeUpEngine.getInstance();
    }

    /**
     * 获取对话管理器
     *
     * @return An instance of {@see DialogManager}
     */
    public static DialogManager getDialogManager() {
        return SpeechDialogManager.getInstance();
    }

    /**
     * Creates the dialog manager and wake-up engine singletons up front, so the cost is not paid
     * on first use. The ASR and TTS engines are still created on first access.
     */
    public static void preload() {
        getDialogManager();
        getWakeUpEngine();
    }

}
