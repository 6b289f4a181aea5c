/*
 * Handles the voice side of a ringing call. incomingCallRing shows a spoken notification asking
 * whether to answer, and spoken choices or subscribed commands go to the presenter's
 * acceptInComing or rejectCallOrInComing(false). The id of the last notification is kept so
 * callOffHook and callEnd can cancel it. onReady subscribes the three incoming-call commands that
 * onCall and onSelect dispatch on; the remaining callbacks only log.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.chain.CmdApiChainNode;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;

import java.util.Arrays;

public class IncomingCallNode extends CmdApiChainNode<PhonePresenter.SpeechPresenter> implements OnNotificationFeedbackListener {
    private static final String TAG = "IncomingCallNode";

    /**
     * Empty until the first notification is reported; each new notification overwrites it, so only
     * the latest one can be cancelled.
     */
    private String curId = "";

    IncomingCallNode(PhonePresenter.SpeechPresenter phonePresenter) {
        super(phonePresenter);
    }

    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        subscribeCmd("com.dorbevan.phone.incoming.start","com.dorbevan.phone.incoming.accept"
        ,"com.dorbevan.phone.incoming.reject");
    }

    @Override
    public void onCall(String cmd, String extra) {
        AILog.d(TAG, "onCall with: command = " + cmd + ", data = " + extra);
        if(TextUtils.equals(cmd, "com.dorbevan.phone.incoming.start")){

        }else if(TextUtils.equals(cmd, "com.dorbevan.phone.incoming.accept")){
            getPresenter().acceptInComing();

        }else if(TextUtils.equals(cmd, "com.dorbevan.phone.incoming.reject")){
            getPresenter().rejectCallOrInComing(false);

        }
    }

    @Override
    public void onQuery(String api, String data) {
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);

    }

    @Override
    public void onInitialize(String id) {
        AILog.d(TAG, "onInitialize with: id = " + id);

    }

    @Override
    public String onSelect(String id, String instructId) {
        AILog.d(TAG, "onSelect with: id = " + id + ", action = " + instructId);
        if(TextUtils.equals(instructId, "com.dorbevan.phone.incoming.start")){

        }else if(TextUtils.equals(instructId, "com.dorbevan.phone.incoming.accept")){
            getPresenter().acceptInComing();

        }else if(TextUtils.equals(instructId, "com.dorbevan.phone.incoming.reject")){
            getPresenter().rejectCallOrInComing(false);

        }
        return "";
    }

    @Override
    public void onInterrupted(String id, int interruptCode, String interruptInfo) {
        AILog.d(TAG, "onInterrupted with: id = " + id + ", interruptCode = " + interruptCode + ", interruptInfo = " + interruptInfo);

    }

    @Override
    public String onFailed(String id, int errorCode, String errorInfo) {
        AILog.d(TAG, "onFailed with: id = " + id + ", errorCode = " + errorCode + ", errorInfo = " + errorInfo);
        return "";
    }

    /**
     * Shows the caller's name, or the number when the name is empty, with five spoken phrases for
     * accepting and five for rejecting, each resolved from pinyin through WakeThreshUtil.
     */
    protected void incomingCallRing(String name,String number) {
        AILog.d(TAG, "incomingCallRing with: name = " + name + ", number = " + number);
        String main = TextUtils.isEmpty(name)?number:name;
        NotificationInfo notificationInfo = new NotificationInfo.Builder(main + "来电，接听还是取消？")
                .setSilenceCnt(150).setSilenceTime(10).setPriority("emergency")
                .addOption("com.dorbevan.phone.incoming.accept", Arrays.asList(WakeThreshUtil.getWakeWordByPinyin("que ding"),
                        WakeThreshUtil.getWakeWordByPinyin("jie ting"),
                        WakeThreshUtil.getWakeWordByPinyin("jie tong"),
                        WakeThreshUtil.getWakeWordByPinyin("jie dian hua"),
                        WakeThreshUtil.getWakeWordByPinyin("jie yi xia")))
                .addOption("com.dorbevan.phone.incoming.reject",Arrays.asList(WakeThreshUtil.getWakeWordByPinyin("jv jie"),
                        WakeThreshUtil.getWakeWordByPinyin("jv jue"),
                        WakeThreshUtil.getWakeWordByPinyin("qv xiao"),
                        WakeThreshUtil.getWakeWordByPinyin("bu jie"),
                        WakeThreshUtil.getWakeWordByPinyin("gua duan")))
                .build();
        // The id is saved before reporting so a later callOffHook or callEnd can cancel this
        // notification.
        curId = notificationInfo.getId();
        SpeechEngine.getInputer().reportNotification(notificationInfo, this);
    }

    /**
     * Cancels the notification with the saved id; if none was reported yet, the empty id is
     * passed.
     */
    public void callOffHook() {
        AILog.d(TAG, "callOffHook");
        SpeechEngine.getInputer().cancelNotification(curId);
    }

    public void callEnd() {
        AILog.d(TAG, "callEnd");
        SpeechEngine.getInputer().cancelNotification(curId);
    }
}
