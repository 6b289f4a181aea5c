/*
 * Base state whose hooks do nothing, so subclasses override only what they need. getName, and so
 * toString, uses the simple class name, which is empty for an anonymous subclass.
 */
package com.quavador.unit.phone.presenter.internal.state;

import android.os.Message;

/**
 * 状态的默认实现：进入/退出不做处理，事件默认不处理(NOT_HANDLED)，
 * 普通状态(非分段状态)，当前状态即自身。
 */
public abstract class FiniteState implements IState {

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message msg) {
        return NOT_HANDLED;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public Boolean isSubsection() {
        return false;
    }

    @Override
    public IState getCurrentState() {
        return this;
    }

    @Override
    public String toString() {
        return getName();
    }
}
