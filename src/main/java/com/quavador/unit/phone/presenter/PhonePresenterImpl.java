/*
 * Runs the Bluetooth phone feature of a voice assistant. Call and sync reports from the phone side
 * come in through the inner PhoneAccessHandlerImpl, and user or dialogue actions come in through
 * the overridden presenter methods; both then drive the view, the model, the PhoneOutputer and the
 * speech engine. Mutable state is shared by both paths: the cached contact of the current call,
 * the PhoneFlags singleton and a pending ContactsSyncResult. Call and sync transitions are posted
 * to a PhoneStateMachine as PhoneEvent codes. Wake words and the toggle receiver are added when a
 * call stage starts and removed when it ends. initialize, setView, setModel and
 * setPhoneAccessCallback must run before any call or sync handling.
 */
package com.quavador.unit.phone.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.PhoneStatisticsEvent;
import com.quavador.aistatistics.utils.NetworkUtils;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.listener.AbsTtsPlayListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.system.impl.AudioFocusHandler;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.dialog.DialogManager;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.phone.binder.R;
import com.quavador.unit.phone.binder.accessor.PhoneAccessCallback;
import com.quavador.unit.phone.binder.accessor.PhoneAccessHandler;
import com.quavador.unit.phone.binder.assist.ContactsNameProcessor;
import com.quavador.unit.phone.binder.model.AbsPhoneModel;
import com.quavador.unit.phone.binder.presenter.AbsPhonePresenter;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.binder.presenter.listener.OnCallRecordsUpdateListener;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsQueryListener;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsUpdateListener;
import com.quavador.unit.phone.binder.presenter.listener.OnNumberQueryListener;
import com.quavador.unit.phone.binder.view.AbsPhoneView;
import com.quavador.unit.phone.presenter.internal.PhoneFlags;
import com.quavador.unit.phone.presenter.internal.assist.ContactsResolver;
import com.quavador.unit.phone.presenter.internal.assist.MobileWatcher;
import com.quavador.unit.phone.presenter.internal.assist.PersistentHelper;
import com.quavador.unit.phone.presenter.internal.state.PhoneEvent;
import com.quavador.unit.phone.presenter.internal.state.machine.PhoneStateMachine;
import com.quavador.unit.phone.presenter.outputer.PhoneOutputer;
import com.quavador.unit.phone.presenter.outputer.PhoneOutputerFactory;
import com.quavador.unit.phone.presenter.ranker.WeightContactsRanker;
import com.quavador.unit.phone.presenter.wrapper.PhoneModelPresenterImpl;
import com.quavador.unit.phone.presenter.wrapper.PhoneSpeechPresenterImpl;
import com.quavador.unit.phone.presenter.wrapper.PhoneViewPresenterImpl;
import com.quavador.util.ConfigUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * controller实现类，主要负责management和domain及业务逻辑
 */
public class PhonePresenterImpl extends AbsPhonePresenter {
    private static final String TAG = "PhonePresenterImpl";

    private boolean isShowPhoneUI = true;//是否展示默认UI
    /**
     * Selects one of two speech modes during calls. When true, each call stage cancels the inputer
     * notification instead of resetting the dialog policy and error config, and
     * incomingCallRingDefault skips the answer words and leaves wake-up enabled.
     */
    private boolean isUseNotification = false;//是否启用通知
    private AbsPhoneView phoneView;
    private AbsPhoneModel phoneModel;
    private PhonePresenter.ViewPresenter viewPresenter;
    private PhonePresenter.ModelPresenter modelPresenter;
    private PhonePresenter.SpeechPresenter speechPresenter;
    /**
     * Null until initialize creates it through PhoneOutputerFactory, so no call or sync handling
     * can run before initialize.
     */
    private PhoneOutputer phoneOutputer;
    /**
     * Created in the constructor but only registered while an incoming call rings.
     * unregisterToggleReceiver sets it to null, and registerToggleReceiver builds a new one when
     * it finds null.
     */
    private SpeechToggleReceiver speechToggleReceiver;

    /**
     * Link to the phone side. It reports the Bluetooth state and device name, and carries out
     * dial, hang-up, accept, reject and settings actions. Most call methods read the Bluetooth
     * state through it without a null check, so it must be set before they run.
     */
    private PhoneAccessCallback phoneAccessCallback;
    /**
     * Built once in the constructor. incomingCallRingDefault rewrites its ASR-empty words for each
     * ring so that they name the current caller.
     */
    private DialogManager.LocalErrorConfig localErrorConfig;

    /**
     * Contact of the current or most recent call. Ring, dial and failure reports replace it with a
     * new formatted object. makeCall and redial keep the old value when they are given an empty
     * contact, so a contact chosen earlier can still be dialed.
     */
    private ContactsInfo cachedInfo = new ContactsInfo();//联系人上下文

    private PhoneAccessHandler phoneAccessHandler = new PhoneAccessHandlerImpl();//业务处理

    /**
     * Only set when a contact sync finishes while a dial is waiting and speech is asleep.
     * tryResumeDial and its TTS callback consume and clear it, and a Bluetooth disconnect also
     * clears it.
     */
    private ContactsSyncResult syncResult;//联系人同步结果
    /**
     * Device id from the last setBluetoothState(String, boolean) call with a non-empty id. It is
     * stored with the sync record after a successful contact update.
     */
    private String btDeviceId;//蓝牙设备id

    /**
     * Started in the constructor. triggerEvent creates and starts a new machine if this field is
     * ever null.
     */
    private PhoneStateMachine phoneStateMachine = new PhoneStateMachine();//基于蓝牙业务的状态机处理
    /**
     * Created in initialize. Runs intercept queries for incoming calls one at a time, off the
     * thread that reported the ring.
     */
    ExecutorService singleThreadExecutor;//单线程执行器

    /**
     * 联系人同步结果
     */
    private class ContactsSyncResult {
        /**
         * isSuccess decides, in the TTS callback, whether the phone window closes or the failed
         * tip shows. hasContacts picks between the success branch and the unauthorized branch of
         * tryResumeDial. successText is the text that onContactsSynced returned for speaking.
         */
        private boolean isSuccess;
        private boolean hasContacts;
        private String successText;

        public ContactsSyncResult(boolean isSuccess, boolean hasContacts, String successText) {
            this.isSuccess = isSuccess;
            this.hasContacts = hasContacts;
            this.successText = successText;
        }

        @Override
        public String toString() {
            return "ContactsSyncResult{" +
                    "isSuccess=" + isSuccess +
                    ", hasContacts=" + hasContacts +
                    ", successText='" + successText + '\'' +
                    '}';
        }
    }

    /**
     * The state machine is started first, so any later triggerEvent reaches a running machine. The
     * MobileWatcher is started on the app context but no reference to it is kept. The three
     * wrapper presenters take this presenter as their delegate. The receiver is created here but
     * not registered.
     */
    public PhonePresenterImpl(LyraContext context) {
        super(context);
        phoneStateMachine.start();

        MobileWatcher mobileWatcher = new MobileWatcher();
        mobileWatcher.startWatch(context.getContext());

        viewPresenter = new PhoneViewPresenterImpl(this);
        modelPresenter = new PhoneModelPresenterImpl(this);
        speechPresenter = new PhoneSpeechPresenterImpl(this);
        speechToggleReceiver = new SpeechToggleReceiver();
        // The error config is built with the argument 100 and with the NLU-empty, offline and exit
        // word arrays from resources. Its ASR-empty words are filled in later, for each incoming
        // call.
        localErrorConfig = new DialogManager.LocalErrorConfig.Builder(100)
                .setNluEmptyWords(getContext().getResources().getStringArray(R.array.nlu_empty_words))
                .setOfflineWords(getContext().getResources().getStringArray(R.array.offline_words))
                .setExitWords(getContext().getResources().getStringArray(R.array.exit_words))
                .build();
    }

    /**
     * The factory's static engine type is set before createOutputer runs. The outputer is bound to
     * the speech presenter and initialized. Any leftover sync result is dropped, and a new
     * single-thread executor is made for intercept queries.
     */
    @Override
    public void initialize() {
        // 设置语音技能引擎类型
        PhoneOutputerFactory.setEngineType(SpeechEngineType.DUI.ordinal());

        // 初始化
        phoneOutputer = PhoneOutputerFactory.createOutputer();
        phoneOutputer
                .setPresenter(speechPresenter)
                .initialize();
        syncResult = null;

        //线程创建
        singleThreadExecutor = Executors.newSingleThreadExecutor();

    }

    @Override
    public void setView(AbsPhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void setModel(AbsPhoneModel model) {
        this.phoneModel = model;
    }

    @Override
    public PhonePresenter.ViewPresenter getViewPresenter() {
        return viewPresenter;
    }

    @Override
    public PhonePresenter.ModelPresenter getModelPresenter() {
        return modelPresenter;
    }

    @Override
    public PhonePresenter.SpeechPresenter getSpeechPresenter() {
        return speechPresenter;
    }

    @Override
    public void setPhoneAccessCallback(PhoneAccessCallback phoneAccessCallback) {
        this.phoneAccessCallback = phoneAccessCallback;
    }

    @Override
    public PhoneAccessHandler getPhoneAccessHandler() {
        return phoneAccessHandler;
    }

    /**
     * PhoneFlags is a process-wide singleton. Flags set here are visible to every path in this
     * class, and they outlive any one call.
     */
    private PhoneFlags getFlags() {
        return PhoneFlags.getInstance();
    }


    public void dismissAllView() {
        AILog.d(TAG, "[dismissAllView]");
        phoneView.dismissAllView();
    }

    /**
     * Places an outgoing call. With Bluetooth connected, a non-empty argument replaces cachedInfo;
     * otherwise the earlier contact is used. Example: after readyDial has cached a contact,
     * makeCall(null, true) formats and dials that cached contact. If both are empty, speech sleeps
     * and a wrong-number prompt plays. With Bluetooth disconnected, the end screen is turned off
     * and the disconnected tip is spoken after sleep.
     */
    @Override
    public void makeCall(ContactsInfo contactsInfo, boolean fromLyra) {
        AILog.d(TAG, "makeCall with: contactsInfo = " + contactsInfo + ", isFromLyra = " + fromLyra);

        // Clears any skip left by backDomainAfterSleep, so the callEnd for this call plays its end
        // prompt and may show the end view.
        getFlags().setSkipCallEnd(false);
        if (phoneAccessCallback.onBluetoothStateGet()) {//拨打电话有蓝牙
            //设置展示接通UI
            getFlags().setNeedShowEnd(true);

            if (!isEmptyContacts(contactsInfo)) {
                cachedInfo = contactsInfo;
            }

            if (!isEmptyContacts(cachedInfo)) {
                cachedInfo = formatContacts(cachedInfo);//联系人处理
                // Takes transient focus on the music stream. The focus is given back by redial,
                // callOffHook, callEnd, callFailed, or by the sleep listener that
                // backDomainAfterSleep installs.
                AudioFocusHandler.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // The call is handed to the phone side, and CALL_OUTGOING_CONFIRM is sent, only
                // when the dial came from the assistant. Otherwise only the view and the wake
                // words change.
                if (fromLyra) {
                    if (phoneAccessCallback != null) {
                        phoneAccessCallback.onDialing(cachedInfo.getOriginalName(), cachedInfo.getTopNumber());
                        triggerEvent(PhoneEvent.CALL_OUTGOING_CONFIRM);
                    }
                }

                //拨打电话
                phoneView.displayDialing(cachedInfo);

                // Swaps the confirm wake words from readyDial for the cancel or exit command
                // words, which stay active while the call is dialing.
                unregisterOutgoingConfirmWords();//取消确认/呼叫/播打等wakeup
                registerCancelWords();//注册取消/退出命令词

                //埋点统计
                AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_DIAL));
            } else {
                AILog.e(TAG, "makeCall: contacts is null!!!");

                sleepWhenWrongNumber();
            }
        } else {
            getFlags().setNeedShowEnd(false);
            interruptWhenDisconnected();
        }
    }

    /**
     * Shows the selection list unless there is exactly one candidate. Examples: a list of size 1
     * with total 1 is skipped; size 1 with total 3 is shown; an empty list with total 0 is shown
     * without the statistic; null is always skipped.
     */
    @Override
    public void displayContacts(List<ContactsInfo> lstOfContacts, int total) {
        AILog.d(TAG, "displayContacts with: lstOfContacts = " + lstOfContacts + ", index = " + total);

        if (lstOfContacts != null && (lstOfContacts.size() > 1 || total != 1)) {
            if (lstOfContacts.size() > 0) {
                //埋点统计
                AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_CONTACTS_SELECT_QUERY));
            }

            phoneView.displayContacts(lstOfContacts, total);
        } else {
            AILog.d(TAG, "displayContacts: only one contacts, skip list page");
        }
    }

    /**
     * The list is always passed to the view. Only the first page (index 0) records the query
     * statistic.
     */
    @Override
    public void displayCallRecords(List<CallRecords> lstOfRecords, int index) {
        AILog.d(TAG, "displayCallRecords with: lstOfRecords = " + lstOfRecords + ", index = " + index);

        phoneView.displayCallRecords(lstOfRecords, index);
        //埋点统计
        if (index == 0) {
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_CONTACTS_SELECT_QUERY));
        }
    }


    /**
     * Asks the user to confirm before dialing. With Bluetooth connected, the contact is formatted,
     * the outgoing ring view is shown and the confirm words are registered. A pending resume-dial
     * is cancelled, because the dial is now being handled. The statistic and CALL_OUTGOING_READY
     * are sent even when the contact is empty.
     */
    @Override
    public void readyDial(ContactsInfo contacts) {
        AILog.d(TAG, "readyDial-1 with: contactsInfo = " + contacts);

        if (phoneAccessCallback.onBluetoothStateGet()) {
            // In notification mode the end screen is not turned on here.
            if (!isUseNotification) {
                getFlags().setNeedShowEnd(true);
            }
            getFlags().setNeedResumeDial(false);//拨打电话不必恢复拨打电话状态

            if (!isEmptyContacts(contacts)) {
                cachedInfo = formatContacts(contacts);
                phoneView.displayOutgoingRing(cachedInfo);
                registerOutgoingConfirmWords();//注册确认/呼叫/拨打/取消等唤醒词
            } else {
                AILog.e(TAG, "readyDial: contacts is null!!!");
                sleepWhenWrongNumber();
            }

            //埋点统计
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_SPEECH_ASK_DIAL));

            triggerEvent(PhoneEvent.CALL_OUTGOING_READY);
        } else {
            getFlags().setNeedShowEnd(false);
            interruptWhenDisconnected();
        }
    }

    /**
     * Does not dial. It keeps a non-empty contact as cachedInfo for a later makeCall, shows the
     * outgoing-failed view and gives back audio focus.
     */
    @Override
    public void redial(ContactsInfo contactsInfo) {
        AILog.d(TAG, "redial with: contactsInfo = " + contactsInfo);

        if (phoneAccessCallback.onBluetoothStateGet()) {
            if (!isEmptyContacts(contactsInfo)) {
                cachedInfo = contactsInfo;
            }

            phoneView.displayOutgoingFailed();
            AudioFocusHandler.abandonAudioFocus(null);
        } else {
            getFlags().setNeedShowEnd(false);
            interruptWhenDisconnected();
        }
    }

    /**
     * Answers the ringing call. It undoes the dialog policy 1 and custom error config set by
     * incomingCallRingDefault, or cancels the notification in notification mode. The answer words
     * are removed in every branch, even after a disconnect.
     */
    @Override
    public void acceptInComing() {
        AILog.d(TAG, "[acceptInComing]");

        if (phoneAccessCallback.onBluetoothStateGet()) {
            //接听来电
            if (isUseNotification) {
                SpeechEngine.getInputer().cancelNotification("");
            } else {
                SpeechEngine.getDialogManager().setPolicy(0);
                SpeechEngine.getDialogManager().setErrorConfig(null);
            }
            if (phoneAccessCallback != null) {
                phoneAccessCallback.onIncomingCallAccept();

                //埋点统计
                AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_INCOMMING_ANSWER));

                triggerEvent(PhoneEvent.CALL_INCOMING_ACCEPT);
                // The ring has ended, so a toggle-speech broadcast must no longer reject the call.
                unregisterToggleReceiver();//取消语音切换广播
            }

            dismissAllView();
        } else {
            getFlags().setNeedShowEnd(false);
            interruptWhenDisconnected();
        }
        unregisterAnswerWords();//取消来电应答命令词
    }

    /**
     * Same as the two-argument form with no mark type.
     */
    @Override
    public void rejectCallOrInComing(boolean isCall) {//如果拨打电话挂断将isCall赋值true
        AILog.d(TAG, "[rejectCallOrInComing] -> isCall:" + isCall);
        rejectCallOrInComing(isCall, null);
    }

    /**
     * contactsInfo must be non-null, because it is logged and formatted straight away. When
     * tipsType is "interceptor", the call is rejected at once and the ring prompt still plays with
     * that tips type. Any other value, null included, takes the normal ring path with the given
     * mark and tips types.
     */
    @Override
    public void interceptInComing(ContactsInfo contactsInfo, String markType, String tipsType) {
        AILog.d(TAG, "interceptInComing --- %s ,labelCount = %s ,tipsType = %s", contactsInfo.toString(), markType, tipsType);
        cachedInfo = formatContacts(contactsInfo);
        if ("interceptor".equals(tipsType)) {
            rejectCallOrInComing(false, markType);
            phoneOutputer.incomingCallRing(cachedInfo.getProcessName(), cachedInfo.getTopNumber(), isUseNotification, tipsType);
        } else {
            incomingCallRingDefault(markType, tipsType);
        }

    }

    /**
     * With isCall true, the phone-side reject, its statistic, the state event and the receiver
     * removal are skipped. Restoring the dialog, re-enabling wake-up, showing the reject view and
     * sending the END broadcast happen for either value of isCall.
     */
    public void rejectCallOrInComing(boolean isCall, String markType) {//如果拨打电话挂断将isCall赋值true
        AILog.d(TAG, "[rejectCallOrInComing] -> isCall:isOutgoing=%s,labelCount=%s", isCall, markType);

        if (phoneAccessCallback.onBluetoothStateGet()) {
            if (isUseNotification) {
                SpeechEngine.getInputer().cancelNotification("");
            } else {
                SpeechEngine.getDialogManager().setPolicy(0);
                SpeechEngine.getDialogManager().setErrorConfig(null);
            }

            // Undoes the disableWakeUp from incomingCallRingDefault.
            SpeechEngine.getWakeUpEngine().enableWakeUp();//恢复唤醒

            if (phoneAccessCallback != null) {
                //拨打电话不出发拒接
                if (!isCall) {
                    PhoneFlags.getInstance().setNeedShowEnd(false);
                    phoneAccessCallback.onIncomingCallReject();

                    //埋点统计
                    AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_INCOMMING_REFUSE));
                    triggerEvent(PhoneEvent.CALL_INCOMING_REJECT);
                    unregisterToggleReceiver();//取消语音切换广播
                }
            }

            // The view always gets "interceptor" as the tips type here, together with the cached
            // contact and the given mark type.
            phoneView.displayIncomingReject(cachedInfo, markType, "interceptor");

            // Pairs with the START broadcast sent in incomingCallRingDefault and outgoingCallRing.
            getContext().sendBroadcast(new Intent("com.quavador.action.phone.END"));//发送挂断或者拒接电话广播
        } else {
            getFlags().setNeedShowEnd(false);
            interruptWhenDisconnected();
        }
        //取消来电应答命令词
        unregisterAnswerWords();
    }

    /**
     * 不触发拒接
     */
    private void incomingCallRingDefault(String markType, String tipsType) {
        // Normal incoming-call path. In dialog mode the policy is set to 1, and the error config
        // makes an empty recognition repeat a prompt that names the caller. Only the answer
        // shortcut words can then wake speech, because general wake-up is turned off. Then, in
        // every mode, the ring prompt plays, the ring UI and audio focus are taken, START is
        // broadcast, CALL_INCOMING_RING is sent and the toggle receiver is registered.
        AILog.d(TAG, "incomingCallRingDefault,labelCount= " + markType + ",tipsType=" + tipsType);
        if (!isUseNotification) {
            SpeechEngine.getDialogManager().setPolicy(1);
            //设置识别出错配置
            String asrEmptyWord = getContext().getResources().getString(R.string.btp_phone_repeat_word);
            // The resource string's placeholder is filled with processName. formatContacts has
            // already set this to the processed name, or to the number when there is no name.
            asrEmptyWord = String.format(asrEmptyWord, cachedInfo.getProcessName());
            localErrorConfig.setAsrEmptyWords(new String[]{asrEmptyWord});
            SpeechEngine.getDialogManager().setErrorConfig(localErrorConfig);
            //注册通过/拒绝等命令词
            registerAnswerWords();
            //停止唤醒
            SpeechEngine.getWakeUpEngine().disableWakeUp();
        }
        //播放来电提示
        phoneOutputer.incomingCallRing(cachedInfo.getProcessName(), cachedInfo.getTopNumber(), isUseNotification, tipsType);

        //收起电话窗口
        phoneView.dismissPhoneWindow();

        //展示来电UI
        phoneView.displayIncomingRing(cachedInfo, markType, tipsType);

        AudioFocusHandler.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        //埋点统计
        AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_INCOMMING));
        getContext().sendBroadcast(new Intent("com.quavador.action.phone.START"));

        triggerEvent(PhoneEvent.CALL_INCOMING_RING);
        // While registered, a toggle-speech broadcast rejects the ringing call. Accept, reject,
        // off-hook, call end and disconnect all remove it.
        registerToggleReceiver();//注册语音切换广播
    }

    /**
     * The end view is shown only if the current call turned on needShowEnd. Whether or not
     * Bluetooth is connected, the flag is then cleared and the cancel words are removed.
     */
    @Override
    public void hangUp() {
        AILog.d(TAG, "hangUp");

        if (phoneAccessCallback.onBluetoothStateGet()) {
            if (getFlags().isNeedShowEnd()) {
                phoneView.displayPhoneEnd();
            }

            //挂断电话
            if (phoneAccessCallback != null) {
                phoneAccessCallback.onHangUp();
            }

            //埋点统计
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_TALKING_HANGUP));

            triggerEvent(PhoneEvent.CALL_END);
        } else {
            interruptWhenDisconnected();
        }

        getFlags().setNeedShowEnd(false);
        //取消注册的取消/退出命令词
        unregisterCancelWords();
    }

    /**
     * Returns an empty string when no callback is set.
     */
    @Override
    public String getBluetoothName() {
        String btName = "";
        if (phoneAccessCallback != null) {
            btName = phoneAccessCallback.onBluetoothNameGet();
            AILog.d(TAG, "getBluetoothName = " + btName);
        }
        return btName;
    }

    /**
     * Return value: true only when a non-empty ranked list was delivered to the listener. The
     * checks run in this order: disconnected, then "connecting", then "syncing", then possibly
     * unauthorized, then the query itself. Example: a sync state of "syncing" calls onUploading
     * and returns false. An empty name with a non-empty pinyin still queries, and the ranker is
     * then built with the empty name. No query is made when both are empty.
     */
    @Override
    public boolean queryContacts(String name, String original, String namePinyin, OnContactsQueryListener listener) {
        AILog.d(TAG, "queryContacts with: name = " + name + ", anyText = " + original
                + ", pinyin = " + namePinyin + ", listener = " + listener);
        boolean isResumeDial = false;
        if (listener != null) {
            String syncState = getFlags().getSyncState();
            AILog.d(TAG, "queryContacts: mayUnauthorized[%s], syncState[%s]", getFlags().isMayUnauthorized(), syncState);
            if (queryBluetoothState()) {
                if (TextUtils.equals(syncState, "connecting")) {
                    listener.onConnecting();
                } else if (TextUtils.equals(syncState, "syncing")) {
                    listener.onUploading();
                } else if (getFlags().isMayUnauthorized()) {
                    listener.onUnauthorized();
                } else {
                    //查询联系人时展示loading界面
                    phoneView.displayLoadingAnimation();
                    if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(namePinyin)) {
                        List<ContactsInfo> lstOfQueried = phoneModel.queryContactsByName(name, namePinyin);
                        if (lstOfQueried != null && lstOfQueried.size() > 0) {
                            // Results are ranked against the name as given, not the pinyin.
                            WeightContactsRanker contactsRanker = new WeightContactsRanker(name);
                            lstOfQueried = contactsRanker.rank(lstOfQueried);
                            listener.onQueried(lstOfQueried);
                            isResumeDial = true;
                        } else {
                            listener.onQueried(null);
                        }
                    } else {
                        listener.onQueried(null);
                    }
                }
            } else {
                listener.onDisconnected();
            }
        }
        return isResumeDial;
    }

    /**
     * Unlike the name query, this skips the sync-state and authorization checks. Only the first
     * match is delivered, and true is returned only when one was found.
     */
    @Override
    public boolean queryContacts(String number, OnNumberQueryListener listener) {
        AILog.d(TAG, "queryContacts with: number = " + number + ", listener = " + listener);
        boolean isResumeDial = false;
        if (listener != null) {
            if (queryBluetoothState()) {
                if (!TextUtils.isEmpty(number)) {
                    List<ContactsInfo> lstOfQueried = phoneModel.queryContactsByNumber(number);

                    if (lstOfQueried != null && lstOfQueried.size() > 0) {
                        listener.onQueried(lstOfQueried.get(0));
                        isResumeDial = true;
                    } else {
                        listener.onQueried(null);
                    }
                } else {
                    listener.onQueried(null);
                }
            } else {
                listener.onDisconnected();
            }
        }
        return isResumeDial;
    }

    /**
     * Uses the same order of checks as the name query, but loads call records. Always returns
     * false, whatever branch runs.
     */
    @Override
    public boolean queryRecords(OnContactsQueryListener listener) {
        AILog.d(TAG, "queryRecords with: listener = " + listener);

        if (listener != null) {
            String syncState = getFlags().getSyncState();
            boolean isSync = getFlags().isSyncRecordsFinished();
            boolean isUnauth = getFlags().isMayUnauthorized();
            AILog.d(TAG, "queryRecords: mayUnauthorized[%s], syncState[%s], isSyncRecordsFinished[%s]",
                    isUnauth, syncState, isSync);

            if (queryBluetoothState()) {
                if (TextUtils.equals(syncState, "connecting")) {
                    listener.onConnecting();
                } else if (TextUtils.equals(syncState, "syncing")) {
                    listener.onUploading();
                } else if (isUnauth) {
                    listener.onUnauthorized();
                } else {
                    //查询通话记录时展示loading界面
                    phoneView.displayLoadingAnimation();

                    // Read synchronously from the model. A null or empty result is reported as a
                    // failed records sync.
                    List<CallRecords> lstOfRecords = phoneModel.obtainRecords(getContext());

                    if (lstOfRecords != null && lstOfRecords.size() > 0) {
                        AILog.d(TAG, "queryRecords: valid records[%d]", lstOfRecords.size());
                        listener.onInflated(lstOfRecords);
                    } else {
                        listener.onRecordsSyncFailed();
                    }
                }
            } else {
                listener.onDisconnected();
            }
        }

        return false;
    }

    /**
     * Never throws for a missing callback; in that case it reports disconnected.
     */
    @Override
    public boolean queryBluetoothState() {
        return phoneAccessCallback != null && phoneAccessCallback.onBluetoothStateGet();
    }

    /**
     * Shows the connect tip and turns on needInterrupt. While the flag is set, a Bluetooth connect
     * report puts speech to sleep. The listener clears the flag and removes itself on the first
     * native TTS completion, for any utterance.
     */
    @Override
    public void connectBluetooth() {
        phoneView.displayConnectTips(getBluetoothName());
        getFlags().setNeedResumeDial(false);
        getFlags().setNeedInterrupt(true);
        SpeechEngine.getTtsEngine().addNativeTtsPlayListener(new AbsTtsPlayListener() {
            @Override
            protected void onPlayCompleted(String id, int reason, String error) {
                AILog.d(TAG, "onPlayCompleted with: id = " + id + ", reason = " + reason + ", errorInfo = " + error);
                getFlags().setNeedInterrupt(false);
                SpeechEngine.getTtsEngine().removeNativeTtsPlayListener(this);
            }
        });
    }

    /**
     * The pending resume-dial is cancelled, and the view shows the "connecting" sync tip.
     */
    @Override
    public void connectingBluetooth() {
        AILog.d(TAG, "connectingBluetooth");
        getFlags().setNeedResumeDial(false);
        phoneView.displaySyncStateTips("connecting");
    }

    @Override
    public void authorizeContacts() {
        phoneView.displayAuthTips();
    }

    /**
     * The pending resume-dial is cancelled, and the view shows the "syncing" sync tip.
     */
    @Override
    public void uploadingContacts() {

        AILog.d(TAG, "uploadingContacts");

        getFlags().setNeedResumeDial(false);
        phoneView.displaySyncStateTips("syncing");
    }

    @Override
    public void loadingRecords() {
        AILog.d(TAG, "loadingRecords");

        phoneView.displayRecordsLoadingTips();
    }

    @Override
    public void syncRecordsFailed() {
        AILog.d(TAG, "syncRecordsFailed");

        phoneView.displaySyncRecordsFailedTips();
    }

    /**
     * A sync with no contacts is treated as possibly unauthorized, and the sync state becomes
     * "succeed" or "failed". Only when the callback handles "phone.contacts" and Bluetooth is
     * connected does the success text get fetched. It is then either kept for tryResumeDial, when
     * a dial is waiting and speech is asleep, or spoken right away. The cancel words are removed
     * in every case.
     */
    @Override
    public void syncContactsFinish(boolean isSuccess, boolean hasContacts) {
        AILog.d(TAG, "syncContactsFinish with: isSuccess = " + isSuccess + ", hasContacts = " + hasContacts);
        getFlags().setMayUnauthorized(!hasContacts);
        getFlags().setSyncState(isSuccess ? "succeed" : "failed");

        if (phoneAccessCallback != null) {
            if (phoneAccessCallback.hasCallback("phone.contacts")) {
                if (phoneAccessCallback.onBluetoothStateGet()) {
                    String successText = phoneAccessCallback.onContactsSynced(isSuccess);

                    if (getFlags().isNeedResumeDial() && !SpeechEngine.getInputer().isSpeechAwakened()) {
                        //需要恢复拨号且当前未唤醒
                        syncResult = new ContactsSyncResult(isSuccess, hasContacts, successText);
                        tryResumeDial();
                    } else {
                        SpeechEngine.getTtsEngine().speak(successText);
                    }
                } else {
                    AILog.w(TAG, "syncContactsFinish: bluetooth was disconnected");
                }
            }
        }

        unregisterCancelWords();
    }

    /**
     * Synchronized on the presenter, because sync completions may arrive from model callbacks. A
     * null syncResult only logs. "succeed" with contacts speaks the text and continues in the TTS
     * callback. "succeed" without contacts starts the unauthorized flow and clears the result.
     * "failed" shows the failed tip and keeps the result. Any non-null result clears
     * needResumeDial.
     */
    private synchronized void tryResumeDial() {
        AILog.d(TAG, "tryResumeDial");

        String syncState = PhoneFlags.getInstance().getSyncState();

        if (syncResult == null) {
            AILog.w(TAG, "tryResumeDial: contacts not yet");
        } else {
            if (TextUtils.equals(syncState, "succeed")) {
                if (syncResult.hasContacts) {
                    //埋点统计
                    AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.SYNC_CONTACTS_SUCCESS));

                    //播放同步成功的提示语
                    SpeechEngine.getTtsEngine().speak(syncResult.successText, new AbsTtsPlayListener() {
                        @Override
                        protected void onPlayCompleted(final String ttsId, int playType, String error) {
                            AILog.d(TAG, "onPlayCompleted with: id = " + ttsId + ", reason = " + playType + ", errorInfo = " + error);

                            // This runs after playback ends, so a disconnect may have cleared
                            // syncResult in the meantime.
                            if (syncResult == null) {
                                AILog.w(TAG, "onPlayCompleted: syncResult not yet");
                            } else if (!TextUtils.isEmpty(ttsId) && playType != 1) {

                                if (phoneView != null) {
                                    if (syncResult.isSuccess) {
                                        phoneView.dismissPhoneWindow();
                                        phoneView.setInteractiveViewVisibility(View.VISIBLE);
                                    } else {
                                        phoneView.displaySyncStateTips("failed");
                                    }
                                }

                                // Starts the new call that was waiting on the sync. The result is
                                // then cleared so that it cannot trigger a second time.
                                phoneOutputer.onTriggerNewCall();
                                syncResult = null;
                            } else {
                                AILog.w(TAG, "invalid or interrupt return!");
                            }
                        }
                    });
                } else {
                    AILog.w(TAG, "syncContactsFinish: not found any contacts info");

                    phoneView.dismissPhoneWindow();
                    phoneView.setInteractiveViewVisibility(View.VISIBLE);
                    phoneOutputer.onTriggerUnauthorized();

                    //埋点统计
                    AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.SYNC_CONTACTS_FAILED));

                    syncResult = null;
                }
            } else if (TextUtils.equals(syncState, "failed")) {
                phoneView.displaySyncStateTips("failed");
            }

            getFlags().setNeedResumeDial(false);
        }
    }

    /**
     * Returns to the assistant home. It closes the phone window and view, shows the interactive
     * view again, tells the outputer to go home and clears needShowEnd. It also removes both the
     * cancel and the confirm words and sends CALL_OUTGOING_CANCEL.
     */
    @Override
    public void backDomain() {
        AILog.d(TAG, "backDomain");

        unregisterCancelWords();
        phoneView.dismissPhoneWindow();
        phoneView.setInteractiveViewVisibility(View.VISIBLE);
        phoneView.dismissPhoneView();
        phoneOutputer.onTriggerHome();
        getFlags().setNeedShowEnd(false);

        phoneView.displayLoadingAnimation();
        unregisterOutgoingConfirmWords();
        triggerEvent(PhoneEvent.CALL_OUTGOING_CANCEL);
    }

    /**
     * Cancels a dial now and tears down the UI later. The one-shot listener gives back audio focus
     * and runs backDomain when speech next sleeps. skipCallEnd is set before onDialCancel, so that
     * the callEnd caused by the cancel neither plays the end prompt nor shows the end view.
     */
    @Override
    public void backDomainAfterSleep() {

        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
            @Override
            public void onWakeUp(String reason) {
                AILog.d(TAG, "onWakeUp with: reason = " + reason);
            }

            @Override
            public void onSleep() {
                AILog.d(TAG, "onSleep");

                SpeechEngine.getInputer().removeOnSpeechStateListener(this);
                AudioFocusHandler.abandonAudioFocus(null);
                backDomain();
            }
        });

        if (phoneAccessCallback != null) {
            getFlags().setSkipCallEnd(true);
            phoneAccessCallback.onDialCancel();
            triggerEvent(PhoneEvent.CALL_OUTGOING_CANCEL);
        }
    }

    /**
     * 联系人处理
     */
    private ContactsInfo formatContacts(ContactsInfo contactsInfo) {
        // contactsInfo must be non-null. When the name is empty or equals the number, the first
        // contact found for the number replaces the argument, so the returned object may differ
        // from the argument and callers must use the return value. processName falls back to the
        // number when the processed name is empty. Attribution and operator are filled in from the
        // model only when they are empty. Example: a name equal to the number with no match ends
        // up with processName set to that number.
        AILog.d(TAG, "formatContacts with: contactsInfo = " + contactsInfo);
        //根据电话号码查询联系人姓名
        if (TextUtils.isEmpty(contactsInfo.getOriginalName()) ||
                TextUtils.equals(contactsInfo.getOriginalName(), contactsInfo.getTopNumber())) {
            List<ContactsInfo> queried = phoneModel.queryContactsByNumber(contactsInfo.getTopNumber());

            if (queried != null && queried.size() > 0) {
                contactsInfo = queried.get(0);
            }
        }

        //默认值赋值
        if (!TextUtils.isEmpty(contactsInfo.getOriginalName())) {
            String processName = ContactsNameProcessor.process(contactsInfo.getOriginalName());
            if (TextUtils.isEmpty(processName)) {
                processName = contactsInfo.getTopNumber();
            }
            contactsInfo.setProcessName(processName);
        } else {
            contactsInfo.setProcessName(contactsInfo.getTopNumber());
        }

        if (TextUtils.isEmpty(contactsInfo.getTopAttribution())) {
            contactsInfo.setTopAttribution(phoneModel.getAttribution(contactsInfo.getTopNumber()));
        }

        if (TextUtils.isEmpty(contactsInfo.getTopOperator())) {
            contactsInfo.setTopOperator(phoneModel.getOperator(contactsInfo.getTopNumber()));
        }

        AILog.d(TAG, "formatContacts after: " + contactsInfo);

        return contactsInfo;
    }

    /**
     * The cancel and confirm words are removed and the callback hangs up. Then either the end view
     * is shown, consuming needShowEnd, or the window closes and the interactive view returns.
     * Speech is put to sleep only for the "cancelOutgoingCall" and "phoneExit" sources.
     */
    @Override
    public void exitDomain(String from) {
        AILog.d(TAG, "exitDomain -> from:" + from);
        unregisterCancelWords();
        unregisterOutgoingConfirmWords();

        if (phoneAccessCallback != null) {
            phoneAccessCallback.onHangUp();
        }

        if (getFlags().isNeedShowEnd()) {
            phoneView.displayPhoneEnd();
            getFlags().setNeedShowEnd(false);
        } else {
            phoneView.dismissPhoneWindow();
            phoneView.setInteractiveViewVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(from, "cancelOutgoingCall") || TextUtils.equals(from, "phoneExit")) {
            SpeechEngine.getInputer().sleep("backDomain");
        }
    }

    /**
     * Registered when an incoming call rings, while general wake-up is disabled. Removal goes by
     * the incoming_answer_words resource array rather than by this list.
     */
    private void registerAnswerWords() {
        AILog.d(TAG, "registerAnswerWords");

        SpeechEngine.getWakeUpEngine().addShortcutWakeUp(Arrays.<GeneralWakeUp>asList(
                WakeThreshUtil.getWakeWordByPinyin("que ding"),
                WakeThreshUtil.getWakeWordByPinyin("jie ting"),
                WakeThreshUtil.getWakeWordByPinyin("jie tong"),
                WakeThreshUtil.getWakeWordByPinyin("jv jie"),
                WakeThreshUtil.getWakeWordByPinyin("jv jue"),
                WakeThreshUtil.getWakeWordByPinyin("qv xiao"),
                WakeThreshUtil.getWakeWordByPinyin("gua duan"),
                WakeThreshUtil.getWakeWordByPinyin("gua duan dian hua"),
                WakeThreshUtil.getWakeWordByPinyin("gua diao"),
                WakeThreshUtil.getWakeWordByPinyin("gua diao dian hua"),
                WakeThreshUtil.getWakeWordByPinyin("qia duan"),
                WakeThreshUtil.getWakeWordByPinyin("qia diao")));
    }

    private void unregisterAnswerWords() {
        AILog.d(TAG, "unregisterAnswerWords");

        SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(getContext().getResources().getStringArray(R.array.incoming_answer_words));
    }

    @Override
    public void openPhoneSetting() {
        AILog.d(TAG, "openPhoneSetting");

        if (phoneAccessCallback != null) {
            phoneAccessCallback.onBluetoothSettingOpen();
        }
    }

    /**
     * These are the confirm, call, dial and cancel shortcut words described by readyDial's
     * comment. They are active only between readyDial and the dial or back-out.
     */
    private void registerOutgoingConfirmWords() {
        AILog.d(TAG, "registerOutgoingConfirmWords");

        SpeechEngine.getWakeUpEngine().addShortcutWakeUp(Arrays.<GeneralWakeUp>asList(
                WakeThreshUtil.getWakeWordByPinyin("que ding"),
                WakeThreshUtil.getWakeWordByPinyin("hu jiao"),
                WakeThreshUtil.getWakeWordByPinyin("bo da"),
                WakeThreshUtil.getWakeWordByPinyin("qv xiao")));
    }

    /**
     * The words are removed by the getWord text of the same four pinyin lookups used to register
     * them, so the two lists stay in step.
     */
    private void unregisterOutgoingConfirmWords() {
        AILog.d(TAG, "unregisterOutgoingConfirmWords");

        SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(
                WakeThreshUtil.getWakeWordByPinyin("que ding").getWord(),
                WakeThreshUtil.getWakeWordByPinyin("hu jiao").getWord(),
                WakeThreshUtil.getWakeWordByPinyin("bo da").getWord(),
                WakeThreshUtil.getWakeWordByPinyin("qv xiao").getWord());
    }

    /**
     * Both commands share one command id, so saying either word gives the same command.
     * unregisterCancelWords builds the same two entries to remove them.
     */
    private void registerCancelWords() {
        AILog.d(TAG, "registerCancelWords");

        SpeechEngine.getWakeUpEngine().addCommandWakeUp(
                Arrays.asList(
                        new CommandWakeUp("com.dorbevan.phone.back.after.sleep",
                                WakeThreshUtil.getWakeWordByPinyin("qv xiao")),
                        new CommandWakeUp("com.dorbevan.phone.back.after.sleep",
                                WakeThreshUtil.getWakeWordByPinyin("tui chu"))
                ));
    }

    private void unregisterCancelWords() {
        AILog.d(TAG, "unregisterCancelWords");

        SpeechEngine.getWakeUpEngine().removeCommandWakeUp(
                Arrays.asList(
                        new CommandWakeUp("com.dorbevan.phone.back.after.sleep",
                                WakeThreshUtil.getWakeWordByPinyin("qv xiao")),
                        new CommandWakeUp("com.dorbevan.phone.back.after.sleep",
                                WakeThreshUtil.getWakeWordByPinyin("tui chu"))
                ));
    }

    /**
     * The listener is added before sleep is requested, so the sleep event that follows cannot be
     * missed. When sleep happens it removes itself and speaks the disconnected tip. hasBroadcast
     * makes sure the tip is spoken only once if onSleep is delivered again.
     */
    private void interruptWhenDisconnected() {
        AILog.d(TAG, "interruptWhenDisconnected");

        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
            private boolean hasBroadcast = false;

            @Override
            public void onWakeUp(String reason) {
                AILog.d(TAG, "onWakeUp with: reason = " + reason);
            }

            @Override
            public void onSleep() {
                AILog.d(TAG, "onSleep");

                SpeechEngine.getInputer().removeOnSpeechStateListener(this);

                if (!hasBroadcast) {
                    hasBroadcast = true;
                    SpeechEngine.getTtsEngine().speak(getContext().getResources().getString(R.string.btp_disconnected_tips));
                }
            }
        });

        SpeechEngine.getInputer().sleep("interruptWhenDisconnected");
    }

    /**
     * Entry points the phone side calls to report sync progress, Bluetooth changes and call
     * stages. Each one updates the shared flags and cachedInfo and drives the same view, outputer
     * and speech engine as the outer presenter.
     */
    private class PhoneAccessHandlerImpl implements PhoneAccessHandler {
        @Override
        public void updateSyncState(String state) {
            AILog.d(TAG, "updateSyncState with: state = " + state);
            // The state is always stored. The view shows it only while a dial waits on the sync.
            // "syncing" also records a statistic and sends SYNC_START, "failed" sends SYNC_FAILED,
            // and other values are only stored.
            getFlags().setSyncState(state);

            if (getFlags().isNeedResumeDial()) {
                phoneView.displaySyncStateTips(state);
            }

            if (TextUtils.equals(state, "syncing")) {
                //埋点统计
                AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.SYNC_CONTACTS_START));

                triggerEvent(PhoneEvent.SYNC_START);
            } else if (TextUtils.equals(state, "failed")) {
                triggerEvent(PhoneEvent.SYNC_FAILED);
            }
        }

        @Override
        public void syncContacts(List<ContactsInfo> contacts) {
            AILog.d(TAG, "syncContacts with: lstOfContactsInfo = %s", contacts);

            // Ignored while Bluetooth is disconnected. Duplicates are merged first, and the list
            // is then hashed and compared with the stored hash. A non-empty list sends
            // SYNC_SUCCESS as soon as the update has been started, before the asynchronous model
            // update finishes. An empty list clears the model, finishes as possibly unauthorized
            // and sends SYNC_EMPTY.
            if (phoneAccessCallback != null && phoneAccessCallback.onBluetoothStateGet()) {
                if (getFlags().isNeedResumeDial()) {
                    phoneView.displaySyncStateTips("syncing");
                }

                if (contacts != null && contacts.size() > 0) {
                    AILog.d(TAG, "syncContacts: combined duplicate");
                    contacts = ContactsResolver.combineDuplicate(contacts);
                }

                // Checked again because the merged list has replaced the input.
                if (contacts != null && contacts.size() > 0) {
                    int oldHashCode = PersistentHelper.getInstance().getSyncedHash();
                    int newHashCode = calculateHashCode(contacts);

                    AILog.d(TAG, "storedHashCode: %d, newHashCode: %d", oldHashCode, newHashCode);

                    // Example: stored hash H, new hash H and local count 120. An incoming list of
                    // 118 still rewrites the database. A list of 120 finishes at once without
                    // touching it. A different hash always rewrites.
                    if (oldHashCode == newHashCode) {
                        AILog.i(TAG, "syncContacts: same hash code");
                        int localCount = phoneModel.queryContactsCount();

                        if (localCount != contacts.size()) {
                            AILog.i(TAG, "syncContacts: different count");
                            updateContacts(contacts, newHashCode);
                        } else {
                            AILog.i(TAG, "syncContacts: same count, sync will be finished immediately");
                            phoneModel.setUpdateContactsFinish(true);
                            syncContactsFinish(true, contacts.size() > 0);
                        }
                    } else {
                        //哈希不同，更新联系人
                        updateContacts(contacts, newHashCode);
                    }

                    triggerEvent(PhoneEvent.SYNC_SUCCESS);
                } else {
                    AILog.w(TAG, "syncContacts: lstOfContactsInfo is empty");
                    phoneModel.clearContacts();
                    syncContactsFinish(true, false);//认为无权限
                    triggerEvent(PhoneEvent.SYNC_EMPTY);
                }
            } else {
                AILog.w(TAG, "syncContacts: bluetooth is disconnected.");
            }
        }

        /**
         * Sorts the caller's list in place by the natural order of ContactsInfo. This makes the
         * hash independent of the order the phone delivered contacts in. The sorted order is also
         * what updateContacts and the outputer receive. List.hashCode combines the element hashes
         * in order.
         */
        private int calculateHashCode(List<ContactsInfo> contacts) {
            AILog.d(TAG, "calculateHashCode with: lstOfContactsInfo = %s ", contacts);

            long startTime = System.currentTimeMillis();
            AILog.d(TAG, "syncContacts: sort start");
            Collections.sort(contacts);
            AILog.d(TAG, "syncContacts: sort end,  elapsed time: " + (System.currentTimeMillis() - startTime));

            startTime = System.currentTimeMillis();

            int hashCode = contacts.hashCode();
            AILog.d(TAG, "syncContacts: hash code end, elapsed time: " + (System.currentTimeMillis() - startTime));

            return hashCode;
        }

        /**
         * The model update runs asynchronously. Its listener finishes the sync with hasContacts
         * true, and on success stores the device id, hash and count. A failed update stores
         * nothing, so the next sync sees a hash mismatch and updates again. The outputer gets the
         * list straight away, without waiting for the model.
         */
        private void updateContacts(final List<ContactsInfo> contacts, final int hashCode) {
            AILog.d(TAG, "updateContacts with: lstOfContactsInfo = %s , newHashCode = " + hashCode, contacts);

            phoneModel.updateContactsAsync(true, contacts, new OnContactsUpdateListener() {
                @Override
                public void onUpdated(boolean isOk) {
                    AILog.d(TAG, "updateContactsAsync#onUpdated with: isSuccess = " + isOk);
                    syncContactsFinish(isOk, true);

                    if (isOk) {
                        PersistentHelper.getInstance().saveSyncInfo(btDeviceId, hashCode, contacts.size());
                    }
                }
            });
            phoneOutputer.syncContacts(contacts);
        }

        /**
         * Clears the contacts in both the model and the outputer, and the stored device id and
         * sync record.
         */
        @Override
        public void clearContacts() {
            phoneModel.clearContacts();
            phoneOutputer.clearContacts();

            //清空设备id和已存储信息
            PersistentHelper.getInstance().clearSyncInfo();
        }

        @Override
        public void setBluetoothState(String deviceId, boolean active) {
            if (!TextUtils.isEmpty(deviceId)) {
                btDeviceId = deviceId;
                String preDeviceId = PersistentHelper.getInstance().getDeviceID();

                if (!TextUtils.equals(deviceId, preDeviceId) || PersistentHelper.getInstance().getSyncCount() <= 0) {
                    AILog.e(TAG, "setBluetoothState -> (connect device id  -- save device id -> not same" +
                            ") or (sync contacts is zero)");
                    //设备变更或未同步过联系人时，清空联系人和同步信息
                    phoneModel.clearContacts();
                    PersistentHelper.getInstance().clearSyncInfo();
                    getFlags().setSyncState("connecting");
                }
            }

            setBluetoothState(active);
        }

        @Override
        public void setBluetoothState(boolean active) {
            AILog.d(TAG, "setBluetoothState --- isConnected = %s", active);
            if (active == PhoneFlags.getInstance().isBtConnected()) {
                AILog.e(TAG, "setBluetoothState: repeat " + (active ? "connected" : "disconnected"));
            } else {
                //更新蓝牙连接状态
                PhoneFlags.getInstance().setBtConnected(active);
                phoneOutputer.setBluetoothState(active);

                if (active) {

                    if (getFlags().isNeedResumeDial()) {
                    }

                    if (!TextUtils.equals(getFlags().getSyncState(), "syncing")) {
                        getFlags().setSyncState("connecting");
                    }

                    getFlags().setSkipCallEnd(false);
                    if (getFlags().isNeedInterrupt()) {
                        SpeechEngine.getInputer().sleep("needInterrupt");
                    }

                    String deviceId = PersistentHelper.getInstance().getDeviceID();
                    int hashCode = PersistentHelper.getInstance().getSyncedHash();
                    long timestamp = PersistentHelper.getInstance().getSyncTime();

                    //已有同步记录时视为已同步
                    if (!TextUtils.isEmpty(deviceId)
                            || hashCode > 0
                            || timestamp > 0) {
                        getFlags().setSyncState("succeed");
                    }

                    triggerEvent(PhoneEvent.BLUETOOTH_CONNECT);
                } else {
                    //同步状态仍为初始状态时忽略此次断开
                    if (TextUtils.equals(getFlags().getSyncState(), "unknown")) {
                        AILog.i(TAG, "setBluetoothState: current sync state is initialize state, skip this disconnect");
                        return;
                    }

                    getFlags().resetState();
                    syncResult = null;

                    if (!isUseNotification) {
                        SpeechEngine.getDialogManager().setPolicy(0);
                        SpeechEngine.getDialogManager().setErrorConfig(null);
                        unregisterAnswerWords();
                    }

                    unregisterToggleReceiver();
                    unregisterCancelWords();
                    phoneView.dismissPhoneWindow();
                    // While speech is awake, the interactive view returns only once speech sleeps,
                    // through a listener that removes itself.
                    if (SpeechEngine.getInputer().isSpeechAwakened()) {
                        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
                            @Override
                            public void onWakeUp(String reason) {
                                AILog.d(TAG, "onWakeUp with: reason = " + reason);
                            }

                            @Override
                            public void onSleep() {
                                AILog.d(TAG, "onSleep");
                                phoneView.setInteractiveViewVisibility(View.VISIBLE);
                                SpeechEngine.getInputer().removeOnSpeechStateListener(this);
                            }
                        });
                    } else {
                        phoneView.setInteractiveViewVisibility(View.VISIBLE);
                    }

                    unregisterCancelWords();
                    SpeechEngine.getWakeUpEngine().enableWakeUp();

                    triggerEvent(PhoneEvent.BLUETOOTH_DISCONNECT);
                }
                getFlags().setNeedInterrupt(false);
            }
        }

        @Override
        public void incomingCallRing(String name, String number) {
            AILog.d(TAG, "incomingCallRing --- name = %s, number = %s", name, number);

            getFlags().setSkipCallEnd(false);
            getFlags().setNeedShowEnd(true);
            getFlags().setNeedResumeDial(false);

            cachedInfo = new ContactsInfo();
            cachedInfo.setOriginalName(name);
            cachedInfo.setProcessName("");
            cachedInfo.setTopNumber(number);
            cachedInfo = formatContacts(cachedInfo);

            boolean phoneInterceptOpen = Boolean.parseBoolean(ConfigUtil.readProp(getContext(), "ro_phone_intercept_enable", "false"));
            //电话拦截开启、号码无联系人且网络可用时，查询拦截信息
            if (phoneInterceptOpen && (number.equals(cachedInfo.getProcessName())) && NetworkUtils.isNetworkAvailable()) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        phoneOutputer.queryIntercept(cachedInfo);
                    }
                });
            } else {
                AILog.w(TAG, "incomingCallRing ,go to incomingCallRingDefault");
                incomingCallRingDefault(null, null);
            }
        }

        @Override
        public void outgoingCallRing(String name, String number) {
            AILog.d(TAG, "outgoingCallRing --- name = %s, number = %s", name, number);
            SpeechEngine.getInputer().sleep("PhonePresenterImpl#outgoingCallRing");

            getFlags().setSkipCallEnd(false);
            getFlags().setNeedShowEnd(true);
            getFlags().setNeedResumeDial(false);

            cachedInfo = new ContactsInfo();
            cachedInfo.setOriginalName(name);
            cachedInfo.setTopNumber(number);
            cachedInfo = formatContacts(cachedInfo);

            //播放拨打电话的提示
            phoneOutputer.outgoingCallRing(cachedInfo.getProcessName(), number);
            //展示phone dialing view
            phoneView.displayDialing(cachedInfo);

            registerCancelWords();

            getContext().sendBroadcast(new Intent("com.quavador.action.phone.START"));
        }

        @Override
        public void callOffHook() {
            AILog.d(TAG, "callOffHook");
            getFlags().setSkipCallEnd(false);
            getFlags().setNeedShowEnd(true);

            SpeechEngine.getWakeUpEngine().disableWakeUp();

            if (isUseNotification) {
                SpeechEngine.getInputer().cancelNotification("");
            } else {
                SpeechEngine.getDialogManager().setPolicy(0);
                SpeechEngine.getDialogManager().setErrorConfig(null);
            }

            AudioFocusHandler.abandonAudioFocus(null);
            phoneOutputer.callOffHook();
            phoneView.displayOnThePhone();
            unregisterCancelWords();

            //通话过程中添加挂断通话的命令词
            SpeechEngine.getWakeUpEngine().addCommandWakeUp(new CommandWakeUp(
                    "com.dorbevan.phone.hangup", "挂断电话", "gua duan dian hua", "0.100"));
            //埋点统计
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_TALKING));

            triggerEvent(PhoneEvent.CALL_OFF_HOOK);
            //取消语音切换广播
            unregisterToggleReceiver();
        }

        @Override
        public void callEnd() {
            AILog.d(TAG, "callEnd");
            SpeechEngine.getWakeUpEngine().enableWakeUp();

            if (isUseNotification) {
                SpeechEngine.getInputer().cancelNotification("");
            } else {
                SpeechEngine.getDialogManager().setPolicy(0);
                SpeechEngine.getDialogManager().setErrorConfig(null);
            }

            AudioFocusHandler.abandonAudioFocus(null);

            // Example: a voice cancel runs backDomainAfterSleep, which sets skipCallEnd. The call
            // end that follows is then silent, and the flag stays set until the next dial, ring,
            // off-hook or connect clears it.
            if (!getFlags().isSkipCallEnd()) {
                phoneOutputer.callEnd();
                if (getFlags().isNeedShowEnd()) {
                    phoneView.displayPhoneEnd();
                }
                getFlags().setSkipCallEnd(false);
            }

            getFlags().setNeedShowEnd(false);
            unregisterCancelWords();
            //通话结束移除挂断通话的命令词
            SpeechEngine.getWakeUpEngine().removeCommandWakeUp("挂断电话");
            //埋点统计
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_TALKING_BY_HANGUP));
            getContext().sendBroadcast(new Intent("com.quavador.action.phone.END"));

            triggerEvent(PhoneEvent.CALL_ENDED);
            unregisterToggleReceiver();
        }

        @Override
        public void syncCallRecords(List<CallRecords> callRecords, boolean isIncremental) {
            AILog.d(TAG, "syncCallRecords with: lstOfRecords = %s, isAdd = " + isIncremental, callRecords);

            try {
                //非追加同步时先清除已有通话记录
                if (!isIncremental) {
                    phoneModel.clearRecords(getContext());
                }

                //同步通话记录
                phoneModel.addRecordsAsync(getContext(), callRecords, new OnCallRecordsUpdateListener() {
                    @Override
                    public void onUpdated(boolean isSuccess) {
                        AILog.d(TAG, "addRecordsAsync#onUpdated with: isSuccess = " + isSuccess);
                        getFlags().setSyncRecordsFinished(true);
                    }
                });

            } catch (Exception e) {
                AILog.e(TAG, "syncCallRecords: ", e);
            }

        }

        @Override
        public void clearCallRecords() {
            phoneModel.clearRecords(getContext());
        }

        @Override
        public void enterMainPage() {
            phoneOutputer.enterMainPage();
        }

        @Override
        public void callFailed(String name, String number) {
            AILog.d(TAG, "callFailed --- name = %s, number = %s", name, number);
            SpeechEngine.getInputer().sleep("callFailed");

            getFlags().setNeedShowEnd(false);
            phoneView.dismissPhoneWindow();
            phoneView.setInteractiveViewVisibility(View.GONE);
            AudioFocusHandler.abandonAudioFocus(null);

            cachedInfo = new ContactsInfo();
            cachedInfo.setOriginalName(name);
            cachedInfo.setTopNumber(number);
            cachedInfo = formatContacts(cachedInfo);

            //播放呼出失败提示
            phoneOutputer.callFailed(cachedInfo.getProcessName(), number);
            getContext().sendBroadcast(new Intent("com.quavador.action.phone.END"));

            //埋点统计
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_DIAL_HANGUP));
            AIStatistics.getInstance().onEvent(new PhoneStatisticsEvent(PhoneStatisticsEvent.Action.PHONE_REDIAL));
        }
    }

    /**
     * Builds a new receiver when an earlier unregister set the field to null, then registers it
     * for the toggle-speech action only.
     */
    private void registerToggleReceiver() {
        AILog.d(TAG, "registerToggleReceiver");
        if (speechToggleReceiver == null) {
            speechToggleReceiver = new SpeechToggleReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavador.lyra.action.TOGGLE_SPEECH");
        getContext().registerReceiver(speechToggleReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which covers the receiver built in the constructor. The exception is caught here. The field
     * is set to null in every case, so the next register builds a new receiver.
     */
    private void unregisterToggleReceiver() {
        AILog.d(TAG, "unregisterToggleReceiver");
        if (speechToggleReceiver != null) {
            try {
                getContext().unregisterReceiver(speechToggleReceiver);
            } catch (Exception e) {
                AILog.d(TAG, "unregisterToggleReceiver");
            }
        }
        speechToggleReceiver = null;
    }

    /**
     * Speech sleeps before the fixed error prompt is spoken.
     */
    private void sleepWhenWrongNumber() {
        AILog.d(TAG, "sleepWhenWrongNumber");
        SpeechEngine.getInputer().sleep("makeCall#wrongNumber");
        SpeechEngine.getTtsEngine().speak("号码错误，请重试");
    }

    /**
     * Sends a prebuilt Message unchanged, after making sure the state machine exists.
     */
    private void triggerEvent(Message msg) {
        AILog.d(TAG, "triggerEvent with: msg = " + msg);
        if (phoneStateMachine == null) {
            AILog.w(TAG, "sendMessage: state machine is null!");
            phoneStateMachine = new PhoneStateMachine();
            phoneStateMachine.start();
        }
        phoneStateMachine.sendMessage(msg);
    }

    /**
     * Sends the enum ordinal as the message code, so reordering the PhoneEvent constants changes
     * the codes the state machine receives.
     */
    private void triggerEvent(PhoneEvent phoneEvent) {
        AILog.d(TAG, "triggerEvent with: phoneStatisticsEvent = " + phoneEvent);
        if (phoneStateMachine == null) {
            AILog.w(TAG, "sendMessage: state machine is null!");
            phoneStateMachine = new PhoneStateMachine();
            phoneStateMachine.start();
        }
        phoneStateMachine.sendMessage(phoneEvent.ordinal());
    }

    /**
     * Only the number counts. A contact with a name but an empty top number is treated as empty,
     * and a null contact is empty.
     */
    private boolean isEmptyContacts(ContactsInfo contactsInfo) {
        AILog.d(TAG, "isContactsEmpty with: contactsInfo = " + contactsInfo);
        return contactsInfo == null || TextUtils.isEmpty(contactsInfo.getTopNumber());
    }


    /**
     * Only the toggle-speech action is handled. It rejects the ringing call as an incoming call
     * with no mark type, then calls unregister again; by then rejectCallOrInComing has already set
     * the field to null.
     */
    private class SpeechToggleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AILog.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "com.quavador.lyra.action.TOGGLE_SPEECH")) {
                    rejectCallOrInComing(false, null);
                    unregisterToggleReceiver();
                }
            }
        }
    }
}
