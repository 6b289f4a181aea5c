package com.quavador.unit.speech.presenter.outputer;

import com.quavador.proxy.customize.ICommandRegistry;
import com.quavador.proxy.customize.IMajorWakeUpQuery;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.unit.speech.binder.accessor.SpeechAccessHandler;
import com.quavador.unit.speech.binder.accessor.professional.SpeechAccessHandlerPro;

/**
 * SpeechOutputer - 语音api输出者
 */
public interface SpeechOutputer extends IOutputer, SpeechAccessHandler, SpeechAccessHandlerPro, ICommandRegistry, IMajorWakeUpQuery {

    /**
     * 当tts资源更新时，通知语音输入器
     */
    void notifyTtsResourceUpdated(String newResourceName);
}
