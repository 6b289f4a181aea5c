/*
 * Connects the voice-dialog commands, API queries and messages of the outgoing-call flow to the
 * phone speech presenter, and answers queries back through SpeechEngine's inputer. onReady
 * subscribes the names. The base chain node then routes incoming traffic into onCall, onQuery or
 * onMessage, and each of these dispatches on exact name equality. A selected or confirmed contact
 * is kept in cachedInfo, so that later redial, redial-notification and number-correction requests
 * can reuse it. Query answers arrive asynchronously through the two static listener classes, which
 * share the static skipBroadcast flag: an empty contacts result sets it, and the next records
 * answer reads it and then clears it.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.chain.CmdApiMsgChainNode;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsQueryListener;
import com.quavador.unit.phone.binder.presenter.listener.OnNumberQueryListener;
import com.quavador.unit.phone.presenter.internal.assist.CallRecordsResolver;
import com.quavador.unit.phone.presenter.internal.assist.ContactsResolver;
import com.quavador.util.JsonInflater;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutgoingCallNode extends CmdApiMsgChainNode<PhonePresenter.SpeechPresenter> {

    private static final String TAG = "OutgoingCallNode";

    /* subscribe cmds */
    private String[] commands = new String[]{
            "com.dorbevan.phone.contacts.list",
            "com.dorbevan.phone.records.list",
            "com.dorbevan.phone.number.select",
            "com.dorbevan.phone.contacts.select",
            "com.dorbevan.phone.dial_confirm",
            "com.dorbevan.phone.back",
            "com.dorbevan.phone.back.after.sleep",
            "com.dorbevan.phone.exit",
            "com.dorbevan.phone.redial",
            "com.dorbevan.phone.hangup",
            "sys.dialog.error",
    };
    /* subscribe apis */
    private String[] apis = new String[]{
            "com.dorbevan.phone.contacts.query",
            "com.dorbevan.phone.records.query",
            "com.dorbevan.phone.number.query",
            "com.dorbevan.phone.number.correct.query",
            "com.dorbevan.phone.redial.notification",
    };

    /* whether to skip the broadcast of queried records */
    private static volatile boolean skipBroadcast = false;

    /* 确认拨号的联系人信息，用于重新拨号 */
    private ContactsInfo cachedInfo;

    /**
     * Package-private constructor; the presenter is handed to the base chain node, and the
     * handlers reach it through getPresenter.
     */
    OutgoingCallNode(PhonePresenter.SpeechPresenter presenter) {
        super(presenter);
    }

    /**
     * The flag is static, so every node instance and both listener classes see one value. Because
     * it is volatile, a write made on whatever thread delivers listener callbacks is visible to
     * readers on other threads.
     */
    public static boolean isSkipBroadcast() {
        AILog.d(TAG, "isSkipBroadcast: " + skipBroadcast);
        return skipBroadcast;
    }

    /**
     * All writes go through here, so every change of the flag is logged.
     */
    private static void setSkipBroadcast(boolean skip) {
        AILog.d(TAG, "setSkipBroadcast with: skipBroadcast = " + skip);
        skipBroadcast = skip;
    }

    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        // sys.dialog.error is subscribed both as a command and as a message, and both paths end in
        // onDialogError.
        subscribeApi(apis);
        subscribeCmd(commands);
        subscribeMsg(
                "context.widget.list",
                "sys.dialog.error"
        );
    }

    /**
     * 接收拨号状态下的命令，均由DUI平台下发
     */
    @Override
    public void onCall(String command, String data) {
        // Names not matched below fall through with no effect.
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);
        if (TextUtils.equals(command, "com.dorbevan.phone.contacts.list")) {
            // Both list commands start the display at index 0. The paged context.widget.list
            // message in onMessage passes currentPage minus one instead.
            getPresenter().displayContacts(ContactsResolver.parseContacts(data), 0);

        } else if (TextUtils.equals(command, "com.dorbevan.phone.records.list")) {
            getPresenter().displayCallRecords(CallRecordsResolver.parseRecords(data), 0);

        } else if (TextUtils.equals(command, "com.dorbevan.phone.number.select")
                || TextUtils.equals(command, "com.dorbevan.phone.contacts.select")) {
            /* 选择列表中的联系人，复制到缓存 */
            cachedInfo = ContactsResolver.parseContactsSingle(data);
            // Selecting from a list only prepares the dial. The parsed contact replaces the cache,
            // so a later redial or number correction works on this contact.
            getPresenter().readyDial(cachedInfo); /* 准备拨号 */

        } else if (TextUtils.equals(command, "com.dorbevan.phone.dial_confirm")) {
            /* 确认选择 */
            cachedInfo = ContactsResolver.parseContactsSingle(data);
            // Confirmation parses its own payload instead of reusing the earlier selection. It
            // then replaces the cache and places the call.
            getPresenter().makeCall(cachedInfo, true);

        } else if (TextUtils.equals(command, "com.dorbevan.phone.back")) {
            // The back payload is optional. Only a JSON object whose from field equals cancel
            // clears skipBroadcast. A malformed payload is only printed, and backDomain still runs
            // in every case.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonParams = new JSONObject(data);
                    if (jsonParams.has("from")) {
                        String from = jsonParams.getString("from");
                        if (TextUtils.equals("cancel", from)) {
                            setSkipBroadcast(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            getPresenter().backDomain(); /* 返回 */

        } else if (TextUtils.equals(command, "com.dorbevan.phone.back.after.sleep")) {
            getPresenter().backDomainAfterSleep(); /* 休眠后返回 */

        } else if (TextUtils.equals(command, "com.dorbevan.phone.exit")) {
            getPresenter().exitDomain("phoneExit"); /* 退出 */

        } else if (TextUtils.equals(command, "com.dorbevan.phone.redial")) {
            /* 重拨 */
            getPresenter().makeCall(cachedInfo, true);

        } else if (TextUtils.equals(command, "com.dorbevan.phone.hangup")) {
            getPresenter().hangUp(); /* 通话中说"挂断电话" */

        } else if (TextUtils.equals(command, "sys.dialog.error")) {
            // An error delivered as a command gets the same handling as the message form.
            onDialogError(data);
        }
    }

    /**
     * 接收拨号状态下的Query，均由DUI平台下发
     */
    @Override
    public void onQuery(String api, String data) {
        // Answers are sent either asynchronously through a listener or directly via feedbackText.
        // An api name that matches nothing here gets no feedback from this node.
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);
        if (TextUtils.equals(api, "com.dorbevan.phone.contacts.query")) {
            onContactsQuery(data);

        } else if (TextUtils.equals(api, "com.dorbevan.phone.records.query")) {
            // Records queries reuse the contacts listener type because it also carries onInflated
            // and the status callbacks. The API name is passed so that status replies go back
            // under records.query.
            getPresenter().queryRecords(new OnContactsQueryListenerImpl("com.dorbevan.phone.records.query"));

        } else if (TextUtils.equals(api, "com.dorbevan.phone.number.query")) {
            try {
                // optString gives an empty string when phone is absent, and that empty number is
                // still queried. A non-JSON payload is only printed, and no answer is sent.
                String number = new JSONObject(data).optString("phone");
                getPresenter().queryContacts(number,
                        new OnNumberQueryListenerImpl(api, number));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(api, "com.dorbevan.phone.number.correct.query")) {
            onNumberCorrect(api, data);

        } else if (TextUtils.equals(api, "com.dorbevan.phone.redial.notification")) {
            // The cached contact goes to the presenter, and the notification is acknowledged at
            // once with an empty JSON object, without waiting for the redial.
            getPresenter().redial(cachedInfo);
            SpeechEngine.getInputer().feedbackText("com.dorbevan.phone.redial.notification", "{}");
        }
    }

    /**
     * 接收拨号状态下的msgCallback，均由DUI平台下发
     */
    @Override
    public void onMessage(String message, String data) {
        // context.widget.list carries one page of a displayed list. The page is re-rendered only
        // when count is above 1.
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        if (TextUtils.equals(message, "context.widget.list")) {
            try {
                JSONObject json = new JSONObject(data);
                String index = json.optString("currentPage");
                json.optString("dataSource");
                int count = json.optInt("count");
                if (count > 1) {
                    // currentPage is one-based; for example, currentPage "2" gives display index
                    // 1.
                    int workedIndex = Integer.parseInt(index) - 1;
                    JSONArray jsonContent = json.optJSONArray("content");
                    JSONObject jsonObjectContent = jsonContent.getJSONObject(0);
                    JSONObject jsonExtra = jsonObjectContent.optJSONObject("extra");
                    // The extra object of the first content item decides the list type: isHistory
                    // means call records and flag means contacts. Any other extra leaves the
                    // display unchanged. The whole message is serialised again and passed to the
                    // same resolvers the list commands use.
                    if (jsonExtra.has("isHistory")) {
                        List<CallRecords> lstOfRecords = CallRecordsResolver.parseRecords(json.toString());
                        AILog.d(TAG, "index: " + index
                                + ", lstOfRecords size=" + (lstOfRecords == null ? "null" : lstOfRecords.size()));
                        getPresenter().displayCallRecords(lstOfRecords, workedIndex);

                    } else if (jsonExtra.has("flag")) {
                        List<ContactsInfo> lstOfContacts = ContactsResolver.parseContacts(json.toString());
                        AILog.d(TAG, "index: " + index
                                + ", lstOfContacts size=" + (lstOfContacts == null ? "null" : lstOfContacts.size()));
                        getPresenter().displayContacts(lstOfContacts, workedIndex);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // This path is reached when content or the first item's extra is missing, which is
                // logged as a list that is not a phone list.
                AILog.w(TAG, "onReceive: not phone list");
            }
        } else if (TextUtils.equals(message, "sys.dialog.error")) {
            onDialogError(data);
        }
    }

    /**
     * DUI平台会话错误，发出该消息和命令
     */
    private void onDialogError(String data) {
        // Only the exact errMsg "meet exiting command" exits the domain. Other messages and a
        // missing errMsg do nothing, and malformed JSON is only printed.
        try {
            JSONObject json = new JSONObject(data);
            String errMsg = json.optString("errMsg", "");
            if (!TextUtils.isEmpty(errMsg)) {
                if (TextUtils.equals("meet exiting command", errMsg)) {
                    getPresenter().exitDomain("meetExit");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询联系人
     */
    private void onContactsQuery(String data) {
        // contact_py is preferred for the pinyin, and contact_ext_py is the fallback when the name
        // was not in the contacts vocabulary. getSearchKey can then override both the name and the
        // pinyin from the NLU slots, while contact_ext is passed unchanged as the appoint text.
        try {
            JSONObject json = new JSONObject(data);
            String contactName = json.optString("contact_name");
            String appointText = json.optString("contact_ext");
            String contactPinyin = json.optString("contact_py");
            if (TextUtils.isEmpty(contactPinyin)) {
                AILog.i(TAG, "dispatch: not found in contacts vocab");
                contactPinyin = json.optString("contact_ext_py");
            }
            getPresenter().queryContacts(
                    getSearchKey(json.optJSONObject("nlu"), "rawvalue", contactName),
                    appointText,
                    getSearchKey(json.optJSONObject("nlu"), "rawpinyin", contactPinyin),
                    new OnContactsQueryListenerImpl("com.dorbevan.phone.contacts.query"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks nlu.semantics.request.slots in order and returns keyName from the first slot whose
     * name is either of the two slot names, even when that value is empty. If any level is missing
     * or no slot matches, defaultValue is returned. For example, if the second slot has the
     * matching name and rawvalue "X", the result is "X" whatever contact_name held.
     */
    private String getSearchKey(JSONObject json, String keyName, String defaultValue) {
        AILog.d(TAG, "getSearchKey with: nluObj = " + json
                + ", key = " + keyName + ", defaultValue = " + defaultValue);
        /* reads the key from the contact slot, otherwise returns defaultValue */
        String SLOT_NAME = "联系人";
        String SLOT_NAME_EXT = "任意文本";
        if (json != null) {
            JSONObject semantics = json.optJSONObject("semantics");
            if (semantics != null) {
                JSONObject request = semantics.optJSONObject("request");
                if (request != null) {
                    JSONArray slots = request.optJSONArray("slots");
                    if (slots != null && slots.length() > 0) {
                        for (int i = 0; i < slots.length(); i++) {
                            JSONObject jsonObj = slots.optJSONObject(i);
                            if (jsonObj != null) {
                                String _name = jsonObj.optString("name", "");
                                if (TextUtils.equals(SLOT_NAME, _name)
                                        || TextUtils.equals(SLOT_NAME_EXT, _name)) {
                                    AILog.i(TAG, "getSearchKey: [%s:%s] = [%s]",
                                            _name, keyName, jsonObj.optString(keyName));
                                    return jsonObj.optString(keyName);
                                }
                            }
                        }
                    }
                }
            }
        }
        AILog.i(TAG, "getSearchKey: use defaultValue[%s]", defaultValue);
        return defaultValue;
    }

    /**
     * correctMode is always true, because the only caller passes exactly the matching API name. A
     * non-empty newNumber either replaces the whole cached top number (when oldNumber is empty) or
     * replaces every occurrence of oldNumber inside it. For example, 13800001111 with old 0000 and
     * new 9999 becomes 13899991111. The result is fed back as fullNumber. cachedInfo must already
     * be filled by a select, a confirm or updateCachedInfo.
     */
    private void onNumberCorrect(String api, String data) {
        boolean correctMode = TextUtils.equals(api, "com.dorbevan.phone.number.correct.query");
        JSONObject json;
        String newNumber, oldNumber;
        try {
            if (correctMode) {
                json = new JSONObject(data);
                newNumber = json.optString("newNumber");
                oldNumber = json.optString("oldNumber");
                AILog.d(TAG, "old: %s new: %s", oldNumber, newNumber);
                if (!TextUtils.isEmpty(newNumber)) {
                    if (TextUtils.isEmpty(oldNumber)) {
                        cachedInfo.setTopNumber(newNumber);
                    } else {
                        String originNumber = cachedInfo.getTopNumber();
                        cachedInfo.setTopNumber(originNumber.replace(oldNumber, newNumber));
                    }
                    SpeechEngine.getInputer().feedbackText("com.dorbevan.phone.number.correct.query",
                            JsonInflater.obtain().inflate("fullNumber", cachedInfo.getTopNumber()).toText());
                } else {
                    // No feedback is sent on this path.
                    AILog.w(TAG, "correct failed, empty new number");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 更新缓存中的联系人对象 */
    public void updateCachedInfo(String originalName, String newNumber) {
        // Public entry that lets other code overwrite the cached contact. It creates a contact
        // when nothing has been selected yet, so a later redial or correction has one to use.
        AILog.d(TAG, "updateCachedInfo with: name = " + originalName + ", number = " + newNumber);
        if (cachedInfo == null) {
            cachedInfo = new ContactsInfo();
        }
        cachedInfo.setOriginalName(originalName);
        cachedInfo.setTopNumber(newNumber);
    }

    /**
     * Answers number.query. A match is encoded together with the spoken number; no match replies
     * btstate true, and a disconnect replies btstate false. As a static class it holds no
     * reference to the node.
     */
    private static class OnNumberQueryListenerImpl implements OnNumberQueryListener {

        private String nativeApi = "";
        private String number = "";

        OnNumberQueryListenerImpl(String api, String phoneNumber) {
            nativeApi = api;
            number = phoneNumber;
        }

        @Override
        public void onQueried(ContactsInfo contactsInfo) {
            AILog.d(TAG, "onQueried with: contactsInfo = " + contactsInfo);
            if (contactsInfo != null) {
                SpeechEngine.getInputer().feedbackText(nativeApi,
                        ContactsResolver.encodeSingleContacts(contactsInfo, number).toString());
            } else {
                SpeechEngine.getInputer().feedbackText(nativeApi,
                        JsonInflater.obtain().inflate("btstate", true).toText());
            }
        }

        @Override
        public void onDisconnected() {
            SpeechEngine.getInputer().feedbackText(nativeApi,
                    JsonInflater.obtain().inflate("btstate", false).toText());
        }
    }

    /**
     * Serves both contacts.query and records.query. onQueried always reports under contacts.query
     * and onInflated always under records.query, whatever nativeApi is. The status callbacks reply
     * under nativeApi with a one-element array.
     */
    private static class OnContactsQueryListenerImpl implements OnContactsQueryListener {

        private String nativeApi = "";

        OnContactsQueryListenerImpl(String api) {
            nativeApi = api;
        }

        @Override
        public void onQueried(List<ContactsInfo> lstOfContacts) {
            AILog.d(TAG, "onQueried with: lstOfContacts = " + lstOfContacts);
            if (lstOfContacts == null || lstOfContacts.size() == 0) {
                // An empty or null result sets skipBroadcast for the next records answer. The
                // result is still encoded and fed back.
                setSkipBroadcast(true);
                AILog.i(TAG, "not found any contacts matches.");
            }
            JSONArray jsonArray = ContactsResolver.encodeContacts(lstOfContacts);
            SpeechEngine.getInputer().feedbackCollections(
                    "com.dorbevan.phone.contacts.query", jsonArray.toString());
        }

        @Override
        public void onInflated(List<CallRecords> lsfOfRecords) {
            AILog.d(TAG, "onInflated with: lsfOfRecords = %s", lsfOfRecords);
            AILog.d(TAG, String.valueOf(lsfOfRecords));
            AILog.d(TAG, "onInflated: skip broadcast " + skipBroadcast);
            // The flag is read here and cleared right after, so it affects a single records
            // answer.
            JSONArray jsonArray = CallRecordsResolver.encodeRecords(lsfOfRecords, skipBroadcast);
            SpeechEngine.getInputer().feedbackCollections(
                    "com.dorbevan.phone.records.query", jsonArray.toString());
            setSkipBroadcast(false);
        }

        @Override
        public void onUnauthorized() {
            AILog.d(TAG, "onUnauthorized");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "no_permission");
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnecting() {
            AILog.d(TAG, "onConnecting");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "connecting");
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUploading() {
            AILog.d(TAG, "onUploading");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "uploading");
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingRecords() {
            AILog.d(TAG, "onLoadingRecords");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "loadingRecords");
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecordsSyncFailed() {
            AILog.d(TAG, "onRecordsSyncFailed");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("skipBroadcast", skipBroadcast);
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected() {
            AILog.d(TAG, "onDisconnected");
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // This listener reports the disconnected state as btstate 0, while the number
                // listener sends false.
                jsonObject.put("btstate", 0);
                jsonArray.put(jsonObject);
                SpeechEngine.getInputer().feedbackCollections(nativeApi, jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
