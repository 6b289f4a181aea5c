/*
 * Runs a machine with one current state on its own HandlerThread. Each message reaches
 * processMessage through the Handler, goes to the current IState, and then any pending transition
 * is applied. performTransitions exits the old state and enters the new one, repeating while enter
 * requests further targets. start must run after setInitialState; messages handled before its task
 * has run are logged and dropped.
 */
package com.quavador.unit.phone.presenter.internal.state.machine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.presenter.internal.state.IState;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态机基类：事件在自己的HandlerThread上依次处理。
 * <p>
 * 每个事件交给当前状态的processMessage；处理期间用transitionTo指定的目标状态在处理结束后生效
 * (无论是否返回HANDLED)：先调用当前状态的exit，再调用目标状态的enter。enter/exit期间
 * getCurrentMessage仍是引起切换的事件；enter中sendMessage的事件排在队尾。
 * 从其他线程调用transitionTo时，切换作为一个任务排入本状态机的线程。
 */
public class StateMachine {
    private static final String TAG = "StateMachine";

    private final String name;
    private final List<IState> states = new ArrayList<>();
    private final HandlerThread thread;
    private final Handler handler;
    private IState initialState;
    /**
     * volatile because getCurrentState may be read from any thread; destState and currentMessage
     * are written only on the machine thread.
     */
    private volatile IState currentState;
    private IState destState;
    private Message currentMessage;
    private boolean dbg;

    protected StateMachine(String name) {
        this.name = name;
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    public void addState(IState state) {
        if (!states.contains(state)) {
            states.add(state);
        }
    }

    public void setInitialState(IState state) {
        initialState = state;
    }

    public void setDbg(boolean dbg) {
        this.dbg = dbg;
    }

    /**
     * 进入初始状态，此前已发送的事件在其后处理
     */
    public void start() {
        // Posting at the front makes the initial enter run before messages already queued. The
        // null check turns repeated start calls into no-ops, and performTransitions applies a
        // transitionTo made inside enter.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (currentState == null && initialState != null) {
                    currentState = initialState;
                    if (dbg) AILog.d(TAG, name + " start: " + initialState.getName());
                    initialState.enter();
                    performTransitions();
                }
            }
        });
    }

    public void sendMessage(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public void sendMessage(Message msg) {
        msg.setTarget(handler);
        handler.sendMessage(msg);
    }

    /**
     * @return 正在处理的事件，只在本状态机的线程上有意义
     */
    public Message getCurrentMessage() {
        return currentMessage;
    }

    public IState getCurrentState() {
        return currentState;
    }

    protected void transitionTo(final IState state) {
        // On the machine thread the target is only recorded, and it takes effect after the current
        // processMessage or enter returns; a second call before then replaces the first. From
        // another thread the transition is posted and applied when that task runs.
        if (Looper.myLooper() == handler.getLooper()) {
            destState = state;
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    destState = state;
                    performTransitions();
                }
            });
        }
    }

    /**
     * 子类可将事件码转成可读的名字
     */
    protected String getWhatToString(int what) {
        return String.valueOf(what);
    }

    private void processMessage(Message msg) {
        if (currentState == null) {
            AILog.w(TAG, name + " not started, drop: " + msg.what);
            return;
        }
        // Kept through the whole call, including the exit and enter of a transition, then cleared,
        // so getCurrentMessage is null between messages.
        currentMessage = msg;
        boolean handled = currentState.processMessage(msg);
        if (dbg) {
            AILog.d(TAG, name + " " + currentState.getName() + " processed " + getWhatToString(msg.what)
                    + (handled ? "" : " (not handled)"));
        }
        performTransitions();
        currentMessage = null;
    }

    private void performTransitions() {
        // destState is cleared before exit and enter so that a transitionTo made inside them is
        // kept. For example, A -> B where B.enter asks for C runs A.exit, B.enter, B.exit,
        // C.enter.
        while (destState != null) {
            IState target = destState;
            destState = null;
            if (dbg) AILog.d(TAG, name + " " + currentState.getName() + " -> " + target.getName());
            currentState.exit();
            currentState = target;
            target.enter();
        }
    }
}
