/*
 * Turns the phone's call state into broadcasts with action LYRA_ACTION, carrying key "acc" and
 * status "on" when the line is idle, or "off" while ringing, off-hook or dialling out. startWatch
 * stores the context and hooks up two sources that both feed sendAccEvent: a PhoneStateListener
 * for call-state changes, and a BroadcastReceiver for outgoing-call and phone-state intents. The
 * stored context is shared by registration, unregistration and sending, so startWatch has to run
 * before any event can be sent.
 */
package com.quavador.unit.phone.presenter.internal.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

/**
 * <p>Description:自定义联系人管理应用手机管理模块 </p>
 */
public class MobileWatcher {

    private static final String TAG = "MobileWatcher";

    private static final String LYRA_ACTION = "com.quavador.lyra.action";
    /**
     * Context from the latest startWatch. It is used to unregister the previous listener and
     * receiver and to send every ACC broadcast.
     */
    private Context context;
    private MobilePhoneStateListener phoneStateListener;

    /**
     * 开始观察手机管理模块
     * @param context
     */
    public void startWatch(Context context) {
        // A previous listener and receiver are unregistered first, so only one pair stays active.
        // Both report call state, so one call change can broadcast the same status twice.
        AILog.d(TAG, "startWatch with: context = " + context);
        if (this.context != null) {
            if (phoneStateListener != null) {
                TelephonyManager oldManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (oldManager != null) {
                    // LISTEN_NONE stops callbacks to the old listener before a new one is
                    // registered.
                    oldManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
                phoneStateListener = null;
            }
            if (receiver != null) {
                this.context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
        this.context = context;

        MobilePhoneStateListener customPhoneStateListener = new MobilePhoneStateListener(context);
        phoneStateListener = customPhoneStateListener;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Only call-state changes are requested, so this registration does not deliver
            // onServiceStateChanged.
            telephonyManager.listen(customPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        receiver = new PhoneStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 监听手机状态模块
     */
    private class MobilePhoneStateListener extends PhoneStateListener {

        private Context context;

        MobilePhoneStateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            AILog.d(TAG, "onServiceStateChanged with: serviceState = " + serviceState);
            super.onServiceStateChanged(serviceState);
        }

        /**
         * 手机状态改变
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            AILog.d(TAG, "onCallStateChanged with: state = " + state + ", incomingNumber = " + incomingNumber);
            // Idle maps to ACC on, ringing and off-hook map to off; any other state value sends
            // nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    sendAccEvent(true);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    sendAccEvent(false);
                    break;
            }
        }

    }

    private PhoneStateReceiver receiver;

    /**
     * 手机呼出及通话状态广播
     */
    private class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AILog.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
            // For the ordered outgoing-call broadcast this is the number as left by earlier
            // receivers; here it is only logged.
            String resultData = getResultData();
            AILog.d(TAG, "PhoneStateReceiver getResultData: " + resultData);
            if (TextUtils.equals(action, Intent.ACTION_NEW_OUTGOING_CALL)) {
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                AILog.d(TAG, "PhoneStateReceiver EXTRA_PHONE_NUMBER: " + phoneNumber);
                // Dialling out turns ACC off without waiting for the phone-state intent.
                sendAccEvent(false);
            } else {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                AILog.d(TAG, "PhoneStateReceiver onReceive state: " + state);
                // The constant is the receiver of equalsIgnoreCase, so a missing EXTRA_STATE
                // (null) matches nothing and sends no event.
                if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(state)) {
                    sendAccEvent(true);
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state) ||
                        TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(state)) {
                    sendAccEvent(false);
                }
            }
        }

    }

    /**
     * 广播通知ACC状态
     * @param isAccOn true开 false 关
     */
    private void sendAccEvent(boolean isAccOn) {
        AILog.d(TAG, "sendAccEvent with: isAccOn = " + isAccOn);
        Intent intent = new Intent(LYRA_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString("key", "acc");
        bundle.putString("status", isAccOn ? "on" : "off");
        intent.putExtras(bundle);
        // Sent through the stored outer context rather than the receiver's, so startWatch must
        // have run first.
        context.sendBroadcast(intent);
    }

}
