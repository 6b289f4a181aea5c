/*
 * Assembles the input-event pipeline at construction and then exposes it through
 * IMmiEventDispatcher. The constructor registers the speech inputer and an MmiEventServer as key
 * listeners on the shared MmiEventDispatcher. It also points the native MmiEventReceiver at that
 * dispatcher and registers a broadcast receiver for injected key, motion and speech-toggle
 * actions. Every interface method delegates to the same singletons, so filters and listeners added
 * through any instance are shared by the whole process.
 */
package com.quavador.unit.mmi.dispatch;

import android.content.IntentFilter;
import android.view.InputEvent;

import com.quavador.integrate.contract.system.mmi.dispatch.IMmiEventDispatcher;
import com.quavador.integrate.contract.system.mmi.dispatch.IMmiEventFilter;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.mmi.dispatch.receiver.EventInjectReceiver;
import com.quavador.unit.mmi.dispatch.server.MmiEventServer;

public class MmiEventDispatcherUnit extends BaseUnit implements IMmiEventDispatcher {

    public MmiEventDispatcherUnit(LyraContext lyraContext) {
        super(lyraContext);

        MmiEventServer eventServer = new MmiEventServer(lyraContext.getContext());
        // SpeechInputer 全局“语音按钮”、“语音系列按键”
        MmiEventDispatcher.getInstance().addOnKeyEventListener(SpeechInputer.getInstance());
        // MmiEventReceiver 全局“车机物理按键”
        MmiEventReceiver.getInstance().setDispatcher(MmiEventDispatcher.getInstance());
        MmiEventDispatcher.getInstance().addOnKeyEventListener(eventServer);
        // EventInjectReceiver 全局事件注入广播、跨模块事件注入
        EventInjectReceiver eventInjectReceiver = new EventInjectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavador.action.input.key");
        intentFilter.addAction("com.quavador.action.input.motion");
        intentFilter.addAction("com.quavador.lyra.action.TOGGLE_SPEECH");
        // The broadcast receiver is registered on this unit's context for the three actions above,
        // so injected events can reach the pipeline only after this constructor has run.
        getContext().registerReceiver(eventInjectReceiver, intentFilter);
    }

    @Override
    public void addEventFilter(IMmiEventFilter eventFilter) {
        MmiEventDispatcher.getInstance().addEventFilter(eventFilter);
    }

    @Override
    public void delEventFilter(IMmiEventFilter eventFilter) {
        MmiEventDispatcher.getInstance().delEventFilter(eventFilter);
    }

    @Override
    public void removeEventFilter() {
        MmiEventDispatcher.getInstance().removeEventFilter();
    }

    @Override
    public boolean addOnKeyEventListener(OnKeyEventListener listener) {
        return MmiEventDispatcher.getInstance().addOnKeyEventListener(listener);
    }

    @Override
    public boolean delOnKeyEventListener(OnKeyEventListener listener) {
        return MmiEventDispatcher.getInstance().delOnKeyEventListener(listener);
    }

    @Override
    public OnKeyEventListener getReceiver() {
        // Returns the native receiver, which forwards validated key callbacks into the dispatcher
        // set in the constructor.
        return MmiEventReceiver.getInstance();
    }

    @Override
    public boolean dispatchInputEvent(InputEvent inputEvent) {
        return MmiEventDispatcher.getInstance().dispatchInputEvent(inputEvent);
    }

}
