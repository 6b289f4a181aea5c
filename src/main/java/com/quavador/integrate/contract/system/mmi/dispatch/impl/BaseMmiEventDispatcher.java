/*
 * dispatchInputEvent accepts any InputEvent, turns a plain KeyEvent into an MmiKeyEvent, and hands
 * it to dispatchKeyEvent. That method gives the filters the first look, then the listeners, and
 * the first true stops the walk. Registration and dispatch share two copy-on-write lists, so a
 * filter or listener added or removed during a dispatch does not change the loop already running,
 * which iterates a snapshot.
 */
package com.quavador.integrate.contract.system.mmi.dispatch.impl;

import android.view.InputEvent;
import android.view.KeyEvent;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.dispatch.IMmiEventFilter;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches key events: first through the filters, then to the listeners in the order they were
 * added, by the event's action, until one of them handles it.
 */
public class BaseMmiEventDispatcher {
    private final List<IMmiEventFilter> lstOfFilter = new CopyOnWriteArrayList<>();
    private final List<OnKeyEventListener> lstOfListener = new CopyOnWriteArrayList<>();

    public void addEventFilter(IMmiEventFilter eventFilter) {
        // Null and an equal filter already in the list are ignored, so a filter is asked at most
        // once per event.
        if (eventFilter != null && !lstOfFilter.contains(eventFilter)) {
            lstOfFilter.add(eventFilter);
        }
    }

    public void delEventFilter(IMmiEventFilter eventFilter) {
        lstOfFilter.remove(eventFilter);
    }

    public void removeEventFilter() {
        lstOfFilter.clear();
    }

    /**
     * @return false for null or a listener already added
     */
    public boolean addOnKeyEventListener(OnKeyEventListener listener) {
        // The short-circuit runs add only for a non-null listener that is not yet present, so the
        // result is true only when the listener was actually added.
        return listener != null && !lstOfListener.contains(listener) && lstOfListener.add(listener);
    }

    public boolean delOnKeyEventListener(OnKeyEventListener listener) {
        return lstOfListener.remove(listener);
    }

    /**
     * Key events are dispatched; other input events are not handled.
     *
     * @return true when the event was handled
     */
    public boolean dispatchInputEvent(InputEvent inputEvent) {
        if (inputEvent instanceof MmiKeyEvent) {
            return dispatchKeyEvent((MmiKeyEvent) inputEvent);
        } else if (inputEvent instanceof KeyEvent) {
            // The KeyEvent is copied into an MmiKeyEvent so that filters and listeners always
            // receive that type.
            return dispatchKeyEvent(new MmiKeyEvent((KeyEvent) inputEvent));
        }
        return false;
    }

    protected boolean dispatchKeyEvent(MmiKeyEvent keyEvent) {
        for (IMmiEventFilter filter : lstOfFilter) {
            // A filter returning true ends the dispatch before any listener runs, and the event
            // counts as handled.
            if (filter.onFilter(keyEvent)) {
                return true;
            }
        }
        for (OnKeyEventListener listener : lstOfListener) {
            // Listeners are asked in insertion order; once one returns true, later listeners do
            // not see the event.
            if (dispatchKeyEvent(listener, keyEvent)) {
                return true;
            }
        }
        return false;
    }

    private boolean dispatchKeyEvent(OnKeyEventListener listener, MmiKeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
                // A down event carrying the long-press flag goes only to onKeyLongPress. For
                // example, the first down goes to onKeyDown, while a repeated down flagged as long
                // press goes to onKeyLongPress instead.
                return keyEvent.isLongPress() ? listener.onKeyLongPress(keyCode, keyEvent)
                        : listener.onKeyDown(keyCode, keyEvent);
            case KeyEvent.ACTION_UP:
                return listener.onKeyUp(keyCode, keyEvent);
            case KeyEvent.ACTION_MULTIPLE:
                return listener.onKeyMultiple(keyCode, keyEvent.getRepeatCount(), keyEvent);
            default:
                // Any other action reaches no listener method and counts as unhandled.
                return false;
        }
    }
}
