/*
 * Schedules a delayed speech sleep when a window-dismiss event carries a delay, and tracks whether
 * wake-up interruption is allowed in the meantime. The constructor calls initLogic, which builds
 * the sleep task and registers one listener for two dispatcher events. A positive delay enables
 * interruption and reposts the task on a main-thread Handler. When the task fires, it disables
 * interruption and puts SpeechInputer to sleep. reset cancels a pending task without touching the
 * interrupt flag, and the listener hears only real changes of that flag.
 */
package com.quavador.unit.home.presenter;

import android.os.Handler;
import android.os.Looper;

import com.quavador.aievent.AIEvent;
import com.quavador.aievent.dispatcher.impl.AIEventDispatcher;
import com.quavador.aievent.listener.IAIEventListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.SpeechInputer;

public class HomeDismissDelayPresenter {
    private final String TAG = HomeDismissDelayPresenter.class.getSimpleName();
    //是否允许打断
    private boolean isEnableWakeUpInterrupt = false;
    private IHomeDismissDelayListener listener;
    private long dismissDelay = 0L;
    /**
     * Bound to the main looper, so the sleep task runs on the UI thread whatever thread dispatched
     * the event.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable dismissDelayTask;

    public HomeDismissDelayPresenter(IHomeDismissDelayListener listener) {
        this.listener = listener;
        initLogic();
    }

    /**
     * init callback sleep with timing
     */
    public void initLogic() {

        dismissDelayTask = new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "do dismiss delay task!");
                setWakeUpInterruptEnable(false);
                SpeechInputer.getInstance().sleep("HomeDismissDelayPresenter#initLogic");
            }
        };

        IAIEventListener delayCallBack = new IAIEventListener() {
            @Override
            public boolean handleEvent(AIEvent aiEvent) {
                // Event data is cast to Long and used as a postDelayed delay in milliseconds. For
                // example, 3000 schedules sleep about three seconds later; a second event with
                // 5000 replaces it, because the old post is removed first. Zero or negative is
                // stored but schedules nothing and leaves any pending task in place.
                dismissDelay = (Long) aiEvent.getEventData();
                AILog.d(TAG, "call delay utc=" + dismissDelay);
                if (dismissDelay > 0) {
                    setWakeUpInterruptEnable(true);
                    mHandler.removeCallbacks(dismissDelayTask);
                    mHandler.postDelayed(dismissDelayTask, dismissDelay);
                }
                return true;
            }
        };
        AIEventDispatcher.getInstance().registerEvent("window_dismiss", delayCallBack);
        AIEventDispatcher.getInstance().registerEvent("window_dismiss_delay", delayCallBack);
    }

    /**
     * to make homepage can be interrupted
     *
     * @param enable if can interrupt
     */
    public void setWakeUpInterruptEnable(boolean enable) {

        AILog.d(TAG, "setWakeUpInterruptEnable:isEnableWakeUpInterrupt=" + isEnableWakeUpInterrupt + ",enable=" + enable);
        // Returning on an unchanged value keeps the listener from hearing repeats; the flag starts
        // false.
        if (isEnableWakeUpInterrupt == enable) {
            return;
        }
        if (listener != null) {
            listener.enableWakeUpInterrupt(enable);
        }
        isEnableWakeUpInterrupt = enable;
    }

    /**
     * reset timing
     */
    public void reset() {
        AILog.d(TAG, "reset");
        mHandler.removeCallbacks(dismissDelayTask);
    }

    public interface IHomeDismissDelayListener {
        void enableWakeUpInterrupt(boolean enable);
    }
}
