/*
 * Drives the phone unit's voice side on the speech engine: one shared instance turns phone events
 * into triggered intents, spoken notifications, contact vocabulary updates and an HTTP
 * interception lookup. setPresenter must run before the call-state methods, because it builds the
 * incoming and outgoing call nodes that incomingCallRing, callOffHook, callEnd and callFailed use.
 * It also links those nodes, an error node and a sundry node into the observer chain. The
 * interception lookup reports every outcome back through the presenter's interceptInComing.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.aistatistics.utils.HttpUtils;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.speech.inputer.impl.dui.observer.chain.ResponsibilityChainObserver;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.presenter.outputer.PhoneOutputer;
import com.quavador.util.server.ServerUrl;

import java.security.InvalidParameterException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiPhoneOutputer extends ResponsibilityChainObserver implements PhoneOutputer {
    private static final String TAG = "DuiPhoneOutputer";

    /**
     * Set only by setPresenter; it may be null, and the chain nodes are built around the same
     * reference.
     */
    private PhonePresenter.SpeechPresenter phonePresenter;
    private IncomingCallNode incomingCallNode;
    private OutgoingCallNode outgoingCallNode;

    private DuiPhoneOutputer() {

    }

    /**
     * The holder class is loaded on first access, so the instance is created lazily and once, by
     * the JVM's class initialization.
     */
    public static DuiPhoneOutputer getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    /**
     * Accepts null or a SpeechPresenter and rejects anything else; the nodes are added to the
     * chain in the order incoming, outgoing, error, sundry.
     */
    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        if (!(presenter instanceof PhonePresenter.SpeechPresenter) && presenter != null) {
            throw new InvalidParameterException(
                    "DuiPhoneOutputer expects PhonePresenter.SpeechPresenter instance");
        }
        this.phonePresenter = (PhonePresenter.SpeechPresenter) presenter;
        this.incomingCallNode = new IncomingCallNode(phonePresenter);
        this.outgoingCallNode = new OutgoingCallNode(phonePresenter);
        this.addChainNode(incomingCallNode,outgoingCallNode,
                new PhoneErrorNode(phonePresenter),new PhoneSundryNode(phonePresenter));
        return this;
    }

    @Override
    public void onTriggerNewCall() {
        // Home, new-call and unauthorized triggers all send this same low-priority intent with
        // sibling interrupt enabled.
        TriggerIntentInfo intentInfo
                = new TriggerIntentInfo("天琴电话", "打电话", "电话首页", "", TriggerIntentInfo.Priority.LOW);
        intentInfo.setSiblingInterrupt(true);
        SpeechEngine.getInputer().triggerIntent(intentInfo);
    }

    @Override
    public void onTriggerHome() {
        TriggerIntentInfo intentInfo
                = new TriggerIntentInfo("天琴电话", "打电话", "电话首页", "", TriggerIntentInfo.Priority.LOW);
        intentInfo.setSiblingInterrupt(true);
        SpeechEngine.getInputer().triggerIntent(intentInfo);
    }

    @Override
    public void onTriggerUnauthorized() {
        TriggerIntentInfo intentInfo
                = new TriggerIntentInfo("天琴电话", "打电话",
                "电话首页", "", TriggerIntentInfo.Priority.LOW);
        intentInfo.setSiblingInterrupt(true);
        SpeechEngine.getInputer().triggerIntent(intentInfo);
    }

    @Override
    public void updateSyncState(String state) {
    }

    /**
     * Clears the contact vocabulary first and only builds the new one inside the clear callback,
     * so the fresh list is never merged with stale entries; the tag from the update is then stored
     * in PhoneOutputerTags.
     */
    @Override
    public void syncContacts(final List<ContactsInfo> lstOfContactsInfo) {
        AILog.d(TAG, "syncContacts with: lstOfContactsInfo = " + (lstOfContactsInfo != null?lstOfContactsInfo.size():"null") + "");
        SpeechEngine.getInputer().clearVocab("sys.联系人", new OnVocabUpdatedListener() {
            @Override
            public void onUpdated(String updateId, boolean isUpdated) {
                AILog.d(TAG, "onUpdated with: updateId = " + updateId + ", isUpdated = " + isUpdated);
                // Runs whether or not the clear reported isUpdated as true.
                PhoneOutputerTags.setVocabTag(updateContactsVocab(lstOfContactsInfo,true));
            }
        });
    }

    @Override
    public void clearContacts() {
    }

    @Override
    public void setBluetoothState(boolean isConnected) {
    }

    @Override
    public void setBluetoothState(String deviceId, boolean isConnected) {
    }

    @Override
    public void incomingCallRing(String name, String number) {
        incomingCallRing(name,number,false,null);
    }

    /**
     * With isUseNotification the incoming node shows an accept/reject notification; otherwise an
     * announce intent is triggered with the caller's name, number and tips type as slots.
     */
    @Override
    public void incomingCallRing(String name, String number, boolean isUseNotification, String tipsType) {
        AILog.d(TAG, "incomingCallRing with: name = " + name + ", number = " + number + ", isUseNotification = " + isUseNotification + ",tipsType = " + tipsType);
        if (isUseNotification) {
            incomingCallNode.incomingCallRing(name,number);
        } else {
            try {
                JSONObject slotsObj = new JSONObject();
                slotsObj.put("incomingname",name);
                slotsObj.put("incomingphone",number);
                // A null or empty tipsType is sent as "default", which is what the two-argument
                // overload produces.
                slotsObj.put("tipstype", TextUtils.isEmpty(tipsType)?"default":tipsType);
                SpeechEngine.getInputer().triggerIntent("天琴电话", "接电话", "来电播报", slotsObj.toString(), 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 来电拦截请求
     *  @param cachedInfo
     */
    @Override
    public void queryIntercept(final ContactsInfo cachedInfo) {
        AILog.d(TAG, "incomingCallQueryIntercept with: number = " + cachedInfo.getTopNumber());
        // Stays empty when DDS has not finished initializing, and the service URL is then built
        // with an empty device name.
        String deviceName = "";
        try {
            deviceName = DDS.getInstance().getDeviceName();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        String interceptUrl = ServerUrl.getPhoneInterceptServiceUrl(deviceName);
        String bodys = ServerUrl.getPhoneInterceptRequestBodys(cachedInfo.getTopNumber());
        HttpUtils.post(interceptUrl, bodys, 2000, 2000, new HttpUtils.IResponseListener() {
            @Override
            public void onResponse(String result) {
                AILog.d(TAG, "onResponse,result=" + result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.optInt("code") == 0 && resultObj.optJSONObject("info") != null) {
                        JSONObject resultInfo = resultObj.optJSONObject("info");
                        int count = resultInfo.optInt("count");
                        String name = resultInfo.optString("name");
                        String phoneNum = resultInfo.optString("phonenum");
                        //修正phoneNumber
                        cachedInfo.setTopNumber(phoneNum);
                        // For example name "X" and phonenum "123" give original name "123 (X)"; a
                        // name equal to the number is not repeated.
                        if (!TextUtils.isEmpty(name) && !name.equals(phoneNum)) {
                            phoneNum += " (" + name + ")";
                        }
                        cachedInfo.setOriginalName(phoneNum);
                        String tipsType = getTipsType(name, count);
                        phonePresenter.interceptInComing(cachedInfo, "" + count, tipsType);
                    } else {
                        AILog.w(TAG, "onResponse err,go to incomingCallRingDefault");
                        phonePresenter.interceptInComing(cachedInfo, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    phonePresenter.interceptInComing(cachedInfo, null, null);
                }
            }

            @Override
            public void onErr(int responseCode) {
                AILog.w(TAG, "onErr,go to incomingCallRingDefault,responseCode=" + responseCode);
                phonePresenter.interceptInComing(cachedInfo, null, null);
            }
        });
    }

    @Override
    public void outgoingCallRing(String name, String number) {
    }

    /**
     * Puts speech input to sleep before cancelling the ringing notification, so listening stops
     * once the call is answered.
     */
    @Override
    public void callOffHook() {
        SpeechInputer.getInstance().sleep("callReject");
        incomingCallNode.callOffHook();
    }

    @Override
    public void callEnd() {
        SpeechInputer.getInstance().sleep("callEnd");
        incomingCallNode.callEnd();
    }

    @Override
    public void syncCallRecords(List<CallRecords> lstOfRecords, boolean isAdd) {
    }

    @Override
    public void clearCallRecords() {
    }

    @Override
    public void enterMainPage() {
        onTriggerNewCall();
    }

    /**
     * Announces the failed dial through a priority 500 intent and hands the name and number to the
     * outgoing node.
     */
    @Override
    public void callFailed(String name, String number) {
        AILog.d(TAG, "callFailed with: name = " + name + ", number = " + number);
        SpeechEngine.getInputer().triggerIntent("天琴电话", "打电话", "拨号失败", "", 500);
        outgoingCallNode.updateCachedInfo(name,number);
    }

    /**
     * 更新联系人词条
     */
    private String updateContactsVocab(List<ContactsInfo> lstOfContacts, boolean isAdd) {
        AILog.d(TAG, "updateContactsVocab with: lstOfContacts = " + (lstOfContacts != null?lstOfContacts.size():"null") + ", isAdd = " + isAdd + "");
        StringBuilder builder = new StringBuilder("");
        if (lstOfContacts != null) {
            for (ContactsInfo contactsInfo : lstOfContacts) {
                if (contactsInfo != null && !TextUtils.isEmpty(contactsInfo.getProcessName())) {
                    builder.append(contactsInfo.getProcessName().trim()).append(",;");
                }
            }
        }
        String values = builder.length() > 0 ? builder.substring(0, builder.length() - 2) : "";
        // The returned tag identifies this update; syncContacts stores it in PhoneOutputerTags.
        String tag = SpeechEngine.getInputer().updateVocab("sys.联系人", values, isAdd, true, null);
        AILog.i(TAG, "updateContactsVocab-tag: %s", tag);
        return tag;
    }

    /**
     * 来电拦截获取提示类型
     */
    private String getTipsType(String name, int count) {
        if ((count >= 20) && (!"快递送餐".equals(name)) && (!"出租车专车".equals(name))) {
            return "interceptor";
        } else if (count > 0 && count < 20 && !TextUtils.isEmpty(name)) {
            return "harass";
        } else if ("快递送餐".equals(name) || "出租车专车".equals(name)) {
            return "yellowpage";
        } else if (count > 0 || TextUtils.isEmpty(name)) {
            return "default";
        }
        // Only a non-empty unlisted name with a count of zero or less gets here, as with count 0
        // and name "Foo".
        return "yellowpage";
    }

    private static class SingletonHolder {
        private static final DuiPhoneOutputer sInstance = new DuiPhoneOutputer();
    }
}
