/*
 * Client side of the "mmi" binder service: it injects key events and subscribes to key events
 * under a listen strategy. The overridden onServerBinder reads the acquired binder, wraps it as
 * mmiServer and makes sure an MmiEventClient exists. registerClient then hands that client and the
 * shared KeyEventStrategy to the server. Every remote call goes through getAidlServer, which
 * returns an UnpreparedMmiServer while remote calls cannot yet be made. init must run first to set
 * up InternalCommUtil.
 */
package com.quavador.mmi.sdk;

import android.content.Context;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.internal.binder.AbsInternalMaintainer;
import com.quavador.ipc.internal.binder.InternalCommManager;
import com.quavador.ipc.internal.utils.InternalCommUtil;
import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;
import com.quavador.lyra.ailog.AILog;
import com.quavador.mmi.sdk.client.MmiEventClient;
import com.quavador.mmi.sdk.common.mmi.MmiClientnterface;
import com.quavador.mmi.sdk.common.mmi.MmiServerInterface;

/**
 * MMI 按键事件控制管理类
 * <p>
 * 通过MMI服务发布的按键事件 API
 */
public class MmiControlManager extends AbsInternalMaintainer {
    private static final String TAG = MmiControlManager.class.getSimpleName();
    private MmiServerInterface mmiServer;
    private MmiClientnterface mMmiClient;
    /**
     * One strategy object is shared by the three setters, updateListenStrategy and registerClient;
     * each setter changes one field and then resends the whole object.
     */
    private KeyEventStrategy mListenStrategy = new KeyEventStrategy();

    /**
     * The holder class is only initialised on the first getInstance call, so the instance is
     * created lazily and exactly once under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final MmiControlManager sInstance = new MmiControlManager();
    }

    public static MmiControlManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private MmiControlManager() {
        super(new BlockFirstUnpreparedInvokeStrategy(), TAG);
    }

    /**
     * 初始化语音助理Mmi控制SDK
     *
     * @param context ApplicationContext
     */
    public void init(Context context) {
        InternalCommUtil.init(context);
        // Listening starts disabled, and that strategy is sent at once, to the server if bound or
        // otherwise to an UnpreparedMmiServer.
        setListenEnable(false);
    }

    /**
     * 为了让 Client 能够发出点击事件
     *
     * @param keyCode 点击事件对应的按键code
     * @param event   对应的点击事件
     * @return 点击事件执行结果
     */
    public boolean onKeyClick(int keyCode, MmiKeyEvent event) {
        AILog.d(TAG, "onKeyClick with: keyCode = " + keyCode + ", event = " + event);
        // Fresh down and up events are built from only the given event's key code; for key code 24
        // this sends DOWN(24) then UP(24). Because && short-circuits, a false result from the down
        // dispatch means the up is never sent.
        return onKeyDown(keyCode, new MmiKeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode()))
                && onKeyUp(keyCode, new MmiKeyEvent(KeyEvent.ACTION_UP, event.getKeyCode()));
    }

    /**
     * 为了让 Client 能够发出下压事件
     *
     * @param keyCode 下压事件对应的按键code
     * @param event   对应的下压事件
     * @return 下压事件执行结果
     */
    public boolean onKeyDown(int keyCode, MmiKeyEvent event) {
        return dispatchKeyEvent(keyCode, event);
    }

    /**
     * 为了让 Client 能够发出弹起事件
     *
     * @param keyCode 弹起事件对应的按键code
     * @param event   对应的弹起事件
     * @return 弹起事件执行结果
     */
    public boolean onKeyUp(int keyCode, MmiKeyEvent event) {
        return dispatchKeyEvent(keyCode, event);
    }

    /**
     * 为了让 Client 能够发出长按事件
     *
     * @param keyCode 长按事件对应的按键code
     * @param event   对应的长按事件
     * @return 长按事件执行结果
     */
    public boolean onKeyLongPress(int keyCode, MmiKeyEvent event) {
        return dispatchKeyEvent(keyCode, event);
    }

    /**
     * 为了让 Client 能够发出多次按键事件
     *
     * @param keyCode     多次按键事件对应的按键code
     * @param repeatCount 按键次数
     * @param event       对应的多次按键事件
     * @return 多次按键事件执行结果
     */
    public boolean onKeyMultiple(int keyCode, int repeatCount, MmiKeyEvent event) {
        // Only ACTION_MULTIPLE events with repeatCount of at least 2 are forwarded; repeatCount 1,
        // or an ACTION_DOWN event, returns false with no remote call. repeatCount itself is never
        // sent, only the event.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE && repeatCount >= 2
                ? dispatchKeyEvent(keyCode, event) : false;
    }

    public void setListenEnable(boolean value) {
        mListenStrategy.setEnable(value);
        updateListenStrategy();
    }

    public void setListenPriority(int value) {
        mListenStrategy.setPriority(value);
        updateListenStrategy();
    }

    public void setListenBackgroundEnable(boolean value) {
        mListenStrategy.setBackgroundEnable(value);
        updateListenStrategy();
    }

    protected boolean dispatchKeyEvent(int keyCode, MmiKeyEvent event) {
        AILog.d(TAG, "dispatchKeyEvent with: keyCode = " + keyCode + ", event = " + event);
        boolean res;
        try {
            // Only the event travels, wrapped in KeyEventInfo; the keyCode argument is just
            // logged. A RemoteException turns into false.
            res = getAidlServer().dispatchKeyEvent(new KeyEventInfo(event));
        } catch (RemoteException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    protected void updateListenStrategy() {
        try {
            // Uses the same "mmi.keyevent" key and package name as registerClient, so the strategy
            // goes with this process's listener registration.
            getAidlServer().updateListenStrategy("mmi.keyevent",
                    InternalCommManager.getPackageName(), mListenStrategy);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getBindProtocolName() {
        // Protocol name handed to the base class for binding to the service.
        return "mmi";
    }

    @Override
    protected void onServerBinder() {
        AILog.d(TAG, "acquireBinder");
        try {
            // acquireResponse, serviceBinder and isAssemble are base-class state; this fills the
            // last two from the latest acquisition.
            serviceBinder = acquireResponse.getBinder();
            isAssemble = isAssemble(acquireResponse.getResponseCode());
            // Only a live binder is linked to death and wrapped; with a dead one, mmiServer keeps
            // whatever value it had.
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                serviceBinder.linkToDeath(new AbstractMaintainableBinderUser.MaintainDeathRecipient(TAG), 0);
                mmiServer = MmiServerInterface.Stub.asInterface(serviceBinder);
                // The event client is recreated only when BinderDetector reports it dead, so a
                // working client survives reconnects and is registered again as the same listener.
                if (BinderDetector.isBinderDied(mMmiClient)) {
                    mMmiClient = new MmiEventClient();
                }
                AILog.d(TAG, "acquireBinder: got cs !!");
            }
        } catch (Exception e) {
            // Any failure while taking the binder is only logged, leaving earlier state in place.
            e.printStackTrace();
        }
    }

    @Override
    protected IInterface getIInterface() {
        // Gives the base class the bound server; null until onServerBinder wraps a live binder.
        return mmiServer;
    }

    @Override
    protected boolean registerClient() {
        return registerClient(true);
    }

    protected boolean registerClient(boolean registerOrNot) {
        AILog.d(TAG, "registerCachedListener: registerOrNot " + registerOrNot);
        // Repeats the check from onServerBinder so a usable client exists even if the previous one
        // died after the last bind.
        if(BinderDetector.isBinderDied(mMmiClient)){
            mMmiClient=new MmiEventClient();
        }
        try {
            if (registerOrNot) {
                getAidlServer().registerMmiEventListener("mmi.keyevent",
                        InternalCommManager.getPackageName(), mMmiClient, mListenStrategy);
            } else {
                getAidlServer().unregisterMmiEventListener("mmi.keyevent",
                        InternalCommManager.getPackageName(), mMmiClient);
            }
        } catch (RemoteException | NullPointerException e) {
            // NullPointerException is caught alongside RemoteException; both are only logged.
            e.printStackTrace();
        }
        return false;
    }

    private MmiServerInterface getAidlServer() {
        // When canInvokeRemoteCall is false, a new UnpreparedMmiServer is returned each time, so
        // setters and dispatches before binding never call through a null mmiServer.
        return canInvokeRemoteCall() ? mmiServer : new UnpreparedMmiServer();
    }

    /**
     * Both dealWithUnpreparedCase overrides only delegate to the base class.
     */
    @Override
    protected boolean dealWithUnpreparedCase() {
        return super.dealWithUnpreparedCase();
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable) {
        return super.dealWithUnpreparedCase(delayCallable);
    }
}
