/*
 * Bridges the speech engine's bus to the system presenter. Once ready, it subscribes to system
 * command topics and to ACC and dialog-start messages, then routes each command to a parser that
 * asks the presenter to act and speaks the text it returns. Dialog-start messages decide whether
 * the presenter shows its home page. ACC on/off messages, or setAccState, switch wake-up and
 * location on or off, and the isAccOn flag filters out repeated transitions. The single instance
 * holds the presenter given through setPresenter; while none is set, onCall drops commands.
 * Outgoing state events leave as sticky bus messages through publish.
 */
package com.quavador.unit.system.presenter.outputer.dui;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.ailocation.AILocation;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.library.protocol.navi.NaviRouteProtocol;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.MaActionResult;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.speech.internal.EmptyBusClient;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.system.binder.presenter.ISystemIOPresenter;
import com.quavador.unit.system.presenter.internal.AppCommandScanner;
import com.quavador.unit.system.presenter.outputer.ISystemInputerOutputer;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要对于车机的一些系统Dialog定制处理
 */
public class DuiSystemOutputer extends FullFeaturedObserver implements ISystemInputerOutputer {

    private static final String TAG = "DuiSystemOutputer";
    /**
     * Lazily created singleton, shared by getInstance and the outputer factory.
     */
    private static DuiSystemOutputer mInstance;
    /**
     * Presenter that carries out each system action; it is set or cleared through setPresenter,
     * and onCall does nothing while it is null.
     */
    private ISystemIOPresenter systemPresenter;
    /**
     * ACC state, starting as on. It is volatile so a change made on one thread is visible to
     * others, and both setAccState and changeAccState read it to skip repeated transitions.
     */
    private volatile boolean isAccOn = true;
    /**
     * Command topics subscribed in onReady. onCall dispatches on them by prefix, suffix or exact
     * match, so a topic added here also needs a matching branch there.
     */
    private String[] commands = {"system.drivingrecorder.photo", "system.drivingrecorder.video",
            "system.drivingrecorder.open", "system.drivingrecorder.close", "com.dorbevan.launcher.back",
            "system.global.wakeup.mute", "system.global.wakeup.unmute", "system.global.wakeup.backlighton",
            "system.global.wakeup.backlightoff", "system.global.wakeup.backlightadd",
            "system.global.wakeup.backlightdec", "system.global.wakeup.gohome", "system.global.wakeup.takepic",
            "system.global.wakeup.volumeadd", "system.global.wakeup.volumedec", "system.settings.operation",
            "system.application.operation", "system.volume.set", "system.brightness.set"};
    // 这些唤醒原因不跳转投屏车控页
    private List<String> reasonNoDisplay = Arrays.asList(new String[]{"notification.pickup", "phone.incomingcall",
            "phone.outgoingcall", "xnotification.voice.dialog", "wechat.message", "wakeup.command"});
    // 这些trigger标签不跳转投屏车控页
    private List<String> triggerNoDisplay = Arrays.asList(new String[]{"\u5929\u7434\u5fae\u4fe1",
            "\u5929\u7434\u7535\u8bdd", NaviRouteProtocol.TriggerOperation.NAME_INTENT_ROUTE_INTENT,
            NaviRouteProtocol.TriggerOperation.NAME_INTENT_EXTRA_NOTIFY});

    /**
     * Private so that instances come only from getInstance.
     */
    private DuiSystemOutputer() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DuiSystemOutputer getInstance() {
        if (mInstance == null) {
            mInstance = new DuiSystemOutputer();
        }
        return mInstance;
    }

    @Override
    public void onReady() {

        // Subscribes the command topics that onCall dispatches and the three messages that
        // onMessage handles: ACC on, ACC off and dialog start.
        AILog.d(TAG, "onReady");
        // 订阅Cmd
        subscribeCmd(commands);

        // 订阅Msg
        subscribeMsg("acc.status.on", "acc.status.off", "sys.dialog.start");
    }

    @Override
    public void onQuery(String topic, String param) {
        // Queries are only logged; no reply is built.
        AILog.d(TAG, "onQuery with: api = " + topic + ", data = " + param);
    }

    @Override
    public void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        // Every message goes through both handlers, and each ignores topics other than its own, so
        // a dialog start affects only the home page decision and an ACC message only the wake-up
        // state.
        onSystemDialogStart(message, data);
        changeAccState(message);
    }

    /**
     * 唤醒时车机Home页定制
     * @param message topic 订阅的 话题
     * @param data  话题对应的的 数据
     */
    private void onSystemDialogStart(String message, String data) {
        // Only dialog starts are handled here; any other message leaves this method without
        // effect.
        if ("sys.dialog.start".equals(message)) {
            AILog.d(TAG, "SYSTEM.DIALOG.START");
            try {
                // A malformed payload, or a call made before a presenter is set, throws into the
                // catch below, and the home page is then simply not shown.
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    String triggerTag = "";
                    // Example: a payload with reason r and a data object holding skill S and task
                    // T gives triggerTag S|T; with no data object the tag stays empty.
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if (dataJsonObject != null) {
                        String skill = dataJsonObject.optString("skill");
                        String task = dataJsonObject.optString("task");
                        triggerTag = skill + "|" + task;
                    }
                    String reason = jsonObject.optString("reason");
                    // Splitting S|T yields S and T, each checked against triggerNoDisplay; empty
                    // parts are skipped by the isEmpty check, so an empty tag never matches.
                    String[] split = triggerTag.split("\\|");
                    boolean isTriggerNoDisplay = false;  // 是否不跳转投屏车控页
                    for (String item : split) {
                        // triggerTag格式为"skill|task"，所以这里需要分割处理
                        AILog.d(TAG, "triggerSubTag: %s", item);
                        if (!TextUtils.isEmpty(item) && triggerNoDisplay.contains(item)) {
                            AILog.i(TAG, "compare tag: %s", item);
                            isTriggerNoDisplay = true; // 不跳转投屏车控页
                            break;
                        }
                    }
                    // 唤醒词唤醒时，不跳转投屏车控页
                    if ("voice.command.wakeup".equals(reason)) return;

                    // This line matches a listed reason or a whole skill|task tag equal to a list
                    // entry; a match on a single part, found by the loop above, is handled
                    // separately below.
                    if (reasonNoDisplay.contains(reason) || triggerNoDisplay.contains(triggerTag)) {
                        AILog.i(TAG, "wakeup reason %s, skip display home", reason);
                        return;
                    }

                    // trigger=有效 则直接return;
                    if (isTriggerNoDisplay) {
                        AILog.i(TAG, "wakeup trigger %s, skip display home", triggerTag);
                        return;
                    }
                    // Reached only when neither the reason nor any tag or tag part excludes this
                    // dialog start.
                    systemPresenter.onDialogStart();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCall(String topic, String param) {
        // Two stages run on the same topic: an if-chain for recorder, settings, application,
        // volume, brightness and launcher-back topics, then a switch for the exact global wake-up
        // topics. Any given topic matches at most one of the two. The do-while(false) lets the
        // guard checks break straight to the end.
        AILog.d(TAG, "onCall with: command = " + topic + ", data = " + param);
        AILog.d("perfor", "dialog-system-command[" + topic + "]-onDispatch-start");
        new MaActionResult.Builder<>().SuccessResult();
        String response = null;

        do {
            // No command can run without a presenter, so the call is dropped after a warning.
            if (systemPresenter == null) {
                AILog.w(TAG, "onCall: present is null");
                break;
            }
            if (TextUtils.isEmpty(topic)) {
                AILog.w(TAG, "onCall: topic is null");
                break;
            }
            // Recorder, volume and brightness replies are spoken through speakUseReserved with
            // normal priority, and settings replies through the plain speak call. Application
            // commands speak later, from their sleep listener.
            if (topic.startsWith("system.drivingrecorder.")) {
                response = onRecorderCommand(topic, param);
                speakUseReserved(response);

            } else if (topic.endsWith(".settings.operation")) {
                response = onSwitchSettingCommand(topic, param);
                if (!TextUtils.isEmpty(response)) {
                    SpeechEngine.getTtsEngine().speak(response);
                }
            } else if (topic.endsWith(".application.operation")) {
                // onAppCommand always returns an empty string, so nothing is spoken or logged for
                // it at this point.
                response = onAppCommand(topic, param);
            } else if (topic.endsWith(".volume.set")) { // 设置音量
                response = onVolumeCommand(topic, param);
                speakUseReserved(response);
            } else if (topic.endsWith(".brightness.set")) { // 设置亮度
                response = onBrightnessCommand(topic, param);
                speakUseReserved(response);
            } else if (TextUtils.equals(topic, "com.dorbevan.launcher.back")) { // 返回
                systemPresenter.goHomePage();
            }
            // Starts as NONSUPPORT so that the takepic fallback asks getStringExtra for the
            // unsupported reply.
            ControlResponse controlResponse = ControlResponse.NONSUPPORT;
            // topic is known to be non-empty here, so the string switch never sees null; topics
            // already handled by the chain above match no case and pass through unchanged.
            switch (topic) {
                case "system.global.wakeup.mute":
                    // 静音
                    controlResponse = systemPresenter.onVolumeSet("mute", 0);
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "媒体音已静音"));
                    break;
                case "system.global.wakeup.unmute":
                    // 取消静音
                    controlResponse = systemPresenter.onVolumeSet("unmute", 0);
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "媒体音已取消静音"));
                    break;
                case "system.global.wakeup.backlighton":
                    // 已打开
                    controlResponse = systemPresenter.onSettingOpen("screen");
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "屏幕已打开"));
                    break;
                case "system.global.wakeup.backlightoff":
                    // 已关闭
                    controlResponse = systemPresenter.onSettingClose("screen");
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "屏幕已关闭"));
                    break;
                case "system.global.wakeup.backlightadd":
                    // 已调亮
                    controlResponse = systemPresenter.onBrightnessSet("raise", 0);
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "屏幕已调亮"));
                    break;
                case "system.global.wakeup.backlightdec":
                    // 已调暗
                    controlResponse = systemPresenter.onBrightnessSet("lower", 0);
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "屏幕已调暗"));
                    break;
                case "system.global.wakeup.volumeadd":
                    // 已加大
                    controlResponse = systemPresenter.onVolumeSet("raise", 0);
                    // Unlike the other wake-up cases, volume-up is spoken through
                    // speakUseReserved.
                    speakUseReserved(getStringExtra(controlResponse, "音量已加大"));
                    break;
                case "system.global.wakeup.volumedec":
                    // 已减小
                    controlResponse = systemPresenter.onVolumeSet("lower", 0);
                    SpeechEngine.getTtsEngine().speak(getStringExtra(controlResponse, "音量已减小"));
                    break;
                case "system.global.wakeup.takepic":
                    //已拍照
                    int pos = 1;
                    response = systemPresenter.onPicturesTaking(pos);
                    // Speaks the presenter's reply if it has one; otherwise it speaks NONSUPPORT's
                    // own extra or, when that is null, NONSUPPORT_TEXT.
                    SpeechEngine.getTtsEngine().speak(!TextUtils.isEmpty(response) ? response
                            : getStringExtra(controlResponse, ControlResponse.NONSUPPORT_TEXT));
                    break;
                case "system.global.wakeup.gohome":
                    // 回家
                    systemPresenter.goHomePage();
                    break;
            }
            // response holds whichever stage produced text, so this logs the reply from either the
            // chain or the takepic case.
            if (!TextUtils.isEmpty(response)) {
                AILog.d(TAG, "onDispatch: response:" + response);
            }
            AILog.d("perfor", "dialog-system-command[" + topic + "]-onDispatch-end");

        } while (false);
    }

    /**
     * 预留处理方式
     * @param text 文字
     */
    private void speakUseReserved(String text) {
        AILog.d(TAG, "speakUseReserved with: text = " + text);
        // Null or empty text is skipped; otherwise the text is wrapped in a SpeakInfo with normal
        // priority rather than passed as a bare string.
        if (!TextUtils.isEmpty(text)) {
            SpeakInfo speakInfo = new SpeakInfo.Builder(text, SpeakInfo.PRIORITY_NORMAL)
                    .build();
            SpeechEngine.getTtsEngine().speak(speakInfo);
        }
    }

    /**
     * 设置IPresenter
     * @param presenter IPresenter
     * @return IOutputer
     */
    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Accepts an ISystemIOPresenter or null; any other type throws InvalidParameterException
        // and leaves the current presenter in place. Passing null clears the presenter, after
        // which onCall drops commands.
        if (!(presenter instanceof ISystemIOPresenter || presenter == null)) {
            throw new InvalidParameterException("SystemOutputer expects ISystemIOPresenter instance");
        } else {
            this.systemPresenter = (ISystemIOPresenter) presenter;
        }
        return this;
    }

    @Override
    public IOutputer initialize() {
        // Nothing to set up; returns this instance so calls can be chained.
        return this;
    }

    @Override
    public void setAccState(boolean state) {
        AILog.d(TAG, "setAccState with: accOn = " + state);
        // 避免重复发布Acc状态事件
        if (state == (isAccOn())) {
            AILog.e(TAG, "setAccState: already " + (state ? "accOn" : "accOff"));
            return;
        }

        // The sticky event is published before the local flag changes; changeAccState then flips
        // isAccOn and switches wake-up and location. If the same message later arrives through
        // onMessage, the flag check in changeAccState makes it a no-op.
        publish(state ? "acc.status.on" : "acc.status.off");
        changeAccState(state ? "acc.status.on" : "acc.status.off");
    }

    @Override
    public boolean isAccOn() {
        AILog.d(TAG, "isAccOn");
        return isAccOn;
    }

    @Override
    public void startRecorder() {
        // Only logs; nothing is started here.
        AILog.d(TAG, "startRecorder");

    }

    @Override
    public void stopRecorder() {
        // Only logs; nothing is stopped here.
        AILog.d(TAG, "stopRecorder");
    }

    @Override
    public void setBackCarState(boolean state) {
        AILog.d(TAG, "setBackCarState -> backCar=" + state);

        // There is no duplicate check here, so repeated calls with the same state publish the
        // event again.
        publish(state ? "lyra.sys.back_car_ing" : "lyra.sys.back_car_end");
    }

    /**
     * 当Acc状态变化时,通知引擎
     * Acc off后引擎进入休眠状态并关闭唤醒
     * Acc on时引擎开启唤醒
     */
    private void changeAccState(String state) {
        AILog.d(TAG, "changeAccState with: message = " + state);
        // Only the two ACC topics act; any other message passes through both branches untouched.
        if (TextUtils.equals(state, "acc.status.on")) {
            // 避免重复调用ACCON处理方式
            if (isAccOn) {
                AILog.e(TAG, "changeAccState: already accOn");
                return;
            }
            // The flag is set before the engine calls run, so if they throw, the state still reads
            // as on and a repeated on message is ignored.
            isAccOn = true;
            try {
                SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.ALL);
                AILocation.getInstance().openLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(state, "acc.status.off")) {
            // 避免重复调用ACCOFF处理方式
            if (!isAccOn) {
                AILog.e(TAG, "changeAccState: already accOff");
                return;
            }
            // Set before the calls below, so a failure in them still leaves the state off and a
            // repeated off message is ignored.
            isAccOn = false;
            try {
                // Acc Off后，会话未结束,执行Sleep操作，结束对话
                if (DDS.getInstance().getAgent().isRunning()) {
                    // An active dialog is put to sleep, tagged accOff, before wake-up is disabled,
                    // so the open dialog ends first.
                    SpeechEngine.getInputer().sleep("accOff");
                }
                SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.ALL);
                AILocation.getInstance().closeLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从ControlResponse中取得播报指令
     * @param response 控制响应
     * @return 播报文字
     */
    private String getStringExtra(ControlResponse response) {
        AILog.d(TAG, "getStringExtra with: response = " + response);
        // UNTREATED is reported to the user the same way as NONSUPPORT; other responses give their
        // own extra, which may be null.
        ControlResponse temp = response == ControlResponse.UNTREATED ? ControlResponse.NONSUPPORT : response;
        return temp.getStringExtra();
    }

    /**
     * 从ControlResponse中取得播报指令
     * @param response     控制响应
     * @param defaultExtra 默认播报
     * @return 播报文字
     */
    private String getStringExtra(ControlResponse response, String defaultExtra) {
        AILog.d(TAG, "getStringExtra with: response = " + response + ", defaultExtra = " + defaultExtra);
        // Example: UNTREATED is mapped to NONSUPPORT, and if NONSUPPORT's extra is null, the
        // caller's default text, such as the mute confirmation, is returned instead.
        if (response == ControlResponse.UNTREATED) response = ControlResponse.NONSUPPORT;
        return response.getStringExtra() != null ? response.getStringExtra() : defaultExtra;
    }

    /**
     * 音量命令解析处理
     * @param url  topic订阅主题
     * @param data 数据
     * @return 播报信息
     */
    private String onVolumeCommand(final String url, final String data) {
        AILog.d(TAG, "onVolumeCommand with: url = " + url + ", data = " + data);
        // Stays NONSUPPORT when the JSON is invalid or neither key yields a usable value, so the
        // unsupported reply is spoken.
        ControlResponse response = ControlResponse.NONSUPPORT;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // relativeVolume takes precedence when both keys are present; values other than + or -
            // leave the response unsupported.
            if (jsonObject.has("relativeVolume")) { // 相对音量
                String relativeVolume = jsonObject.optString("relativeVolume");
                if (relativeVolume.equals("+")) {
                    response = systemPresenter.onVolumeSet("raise", 0);
                } else if (relativeVolume.equals("-")) {
                    response = systemPresenter.onVolumeSet("lower", 0);
                }
            } else if (jsonObject.has("absoluteVolume")) { // 绝对音量
                String absoluteVolume = jsonObject.optString("absoluteVolume");
                if (!TextUtils.isEmpty(absoluteVolume)) {
                    // Example: absoluteVolume 30 becomes the set operation with level 30, while a
                    // non-numeric value such as max is passed as the operation itself with level
                    // 0.
                    if (TextUtils.isDigitsOnly(absoluteVolume)) { // 传入的是数字
                        response = systemPresenter.onVolumeSet("set", Integer.valueOf(absoluteVolume));
                    } else { // 其他取值直接作为操作传入
                        response = systemPresenter.onVolumeSet(absoluteVolume, 0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getStringExtra(response);
    }


    /**
     * 亮度命令解析处理
     * @param url  topic
     * @param data 数据
     * @return 播放信息
     */
    private String onBrightnessCommand(String url, String data) {
        AILog.d(TAG, "[SystemNode#onBrightnessCommand()] with: url = [" + url + "]");
        // Stays NONSUPPORT for invalid JSON, when neither key is present, or when a value matches
        // none of the branches.
        ControlResponse response = ControlResponse.NONSUPPORT;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // absoluteBrightness is checked before relativeBrightness; min and max map to their
            // own operations, and a digit string such as 60 becomes set with 60.
            if (jsonObject != null && jsonObject.has("absoluteBrightness")) { // 绝对亮度
                String absoluteBrightness = jsonObject.optString("absoluteBrightness");
                if (absoluteBrightness.equals("min")) {
                    response = systemPresenter.onBrightnessSet("min", 0);
                } else if (absoluteBrightness.equals("max")) {
                    response = systemPresenter.onBrightnessSet("max", 0);
                } else if (TextUtils.isDigitsOnly(absoluteBrightness)) {
                    response = systemPresenter.onBrightnessSet("set", Integer.valueOf(absoluteBrightness));
                }
            } else if (jsonObject != null && jsonObject.has("relativeBrightness")) { // 相对亮度
                String relativeBrightness = jsonObject.optString("relativeBrightness");
                Log.d(TAG, "onBrightnessCommand: " + relativeBrightness.equals("+"));
                if (relativeBrightness.equals("+")) {
                    response = systemPresenter.onBrightnessSet("raise", 0);
                } else if (relativeBrightness.equals("-")) {
                    response = systemPresenter.onBrightnessSet("lower", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getStringExtra(response);
    }

    /**
     * 开关类命令解析处理
     * @param url 订阅主题
     * @param param 数据
     * @return 播报信息
     */
    private String onSwitchSettingCommand(String url, String param) {
        AILog.d(TAG, "onSwitchSettingCommand with: url = " + url + ", parts = " + param);
        // Stays NONSUPPORT for invalid JSON, an unknown operation or an object that is not listed.
        ControlResponse response = ControlResponse.NONSUPPORT;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // With no operation key, the command is treated as an open.
            String operation = "打开";
            if (jsonObject != null) {
                if (jsonObject.has("operation")) {
                    operation = jsonObject.optString("operation");
                }
                // Object names map to presenter keys, for example WIFI to wifi and FM to fm; the
                // recorder entries compare against full command topic strings rather than names.
                String object = jsonObject.optString("object");
                if (operation.equals("打开")) { // 打开操作
                    if (object.equals("屏幕")) {
                        response = systemPresenter.onSettingOpen("screen");
                    } else if (object.equals("蓝牙")) {
                        response = systemPresenter.onSettingOpen("bluetooth");
                    } else if (object.equals("WIFI")) {
                        response = systemPresenter.onSettingOpen("wifi");
                    } else if (object.equals("热点")) {
                        response = systemPresenter.onSettingOpen("hot");
                    } else if (object.equals("FM")) {
                        response = systemPresenter.onSettingOpen("fm");
                    } else if (object.equals("FM发射")) {
                        response = systemPresenter.onSettingOpen("fm_send");
                    } else if (object.equals("system.drivingrecorder.open")) {
                        response = systemPresenter.onSettingOpen("driving_recorder");
                    }
                } else if (operation.equals("关闭")) { //  关闭操作
                    if (object.equals("屏幕")) {
                        response = systemPresenter.onSettingClose("screen");
                    } else if (object.equals("蓝牙")) {
                        response = systemPresenter.onSettingClose("bluetooth");
                    } else if (object.equals("WIFI")) {
                        response = systemPresenter.onSettingClose("wifi");
                    } else if (object.equals("热点")) {
                        response = systemPresenter.onSettingClose("hot");
                    } else if (object.equals("FM")) {
                        response = systemPresenter.onSettingClose("fm");
                    } else if (object.equals("FM发射")) {
                        response = systemPresenter.onSettingClose("fm_send");
                    } else if (object.equals("system.drivingrecorder.close")) {
                        response = systemPresenter.onSettingClose("driving_recorder");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getStringExtra(response);
    }

    /**
     * 车机行车记录仪命令解析逻辑
     * @param url  订阅主题
     * @param parts 数据
     * @return 播报信息。
     */
    private String onRecorderCommand(String url, String parts) {
        // Starts as an empty object so that a parse failure leaves no pos and the default position
        // 1 is used.
        JSONObject dataJson = new JSONObject();
        // Returned unchanged, as an empty string, for a topic that matches none of the four
        // recorder commands.
        String response = "";
        try {
            dataJson = new JSONObject(parts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (url.equals("system.drivingrecorder.photo")) {
            int pos = 1;
            // pos is read as a string and then parsed, so a payload value of either 2 or "2" gives
            // position 2.
            if (dataJson.has("pos")) {
                pos = Integer.valueOf(dataJson.optString("pos"));
            }
            response = systemPresenter.onPicturesTaking(pos);
        } else if (url.equals("system.drivingrecorder.video")) {
            int pos = 1;
            if (dataJson.has("pos")) {
                pos = Integer.valueOf(dataJson.optString("pos"));
            }
            response = systemPresenter.onVideoShoot(pos);
        } else if (url.equals("system.drivingrecorder.open")) {
            response = systemPresenter.onRecorderOpen();
        } else if (url.equals("system.drivingrecorder.close")) {
            response = systemPresenter.onRecorderClose();
        }
        return response;
    }

    /**
     * 打开或关闭应用命令，在对话休眠后执行
     * @param url 订阅主题
     * @param param 数据
     * @return 播报信息
     */
    private String onAppCommand(String url, String param) {
        AILog.d(TAG, "onAppCommand with: url = " + url + ", parts = " + param);
        // With no presenter the command is dropped. The method returns an empty string in every
        // case, because the action itself runs later.
        if (systemPresenter != null) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // A missing operation defaults to open, as in onSwitchSettingCommand.
                String operation = "打开";
                if (jsonObject != null) {
                    if (jsonObject.has("operation")) {
                        operation = jsonObject.optString("operation");
                    }
                    final String object = jsonObject.optString("object");
                    if (operation.equals("打开")) { // 处理打开应用
                        // Registers a one-shot listener: the app is opened only when the dialog
                        // next goes to sleep, and a wake-up that comes first removes the listener,
                        // so the request is dropped.
                        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
                            @Override
                            public void onWakeUp(String wakeupWordIndex) {
                                AILog.d(TAG, "onWakeUp with: reason = " + wakeupWordIndex);
                                // 监听到唤醒，移除此监听
                                SpeechEngine.getInputer().removeOnSpeechStateListener(this);
                            }

                            @Override
                            public void onSleep() {
                                AILog.d(TAG, "onSleep");
                                // Removes itself before acting, so a later sleep does not repeat
                                // the open.
                                SpeechEngine.getInputer().removeOnSpeechStateListener(this);
                                // The package is resolved from the object name at sleep time, not
                                // when the command arrived.
                                ControlResponse response = systemPresenter.onAppOpen(object,
                                        AppCommandScanner.findPackageName(systemPresenter.getContext(), object));
                                SpeechEngine.getTtsEngine().speak(response.getStringExtra());
                            }
                        });

                    } else if (operation.equals("关闭")) { // 处理关闭应用
                        // Same one-shot pattern as the open branch, but calling onAppClose
                        // instead.
                        SpeechEngine.getInputer().addOnSpeechStateListener(new OnSpeechStateListener() {
                            @Override
                            public void onWakeUp(String wakeupWordIndex) {
                                AILog.d(TAG, "onWakeUp with: reason = " + wakeupWordIndex);
                                // 监听到唤醒，移除此监听
                                SpeechEngine.getInputer().removeOnSpeechStateListener(this);

                            }

                            @Override
                            public void onSleep() {
                                AILog.d(TAG, "onSleep");
                                SpeechEngine.getInputer().removeOnSpeechStateListener(this);
                                ControlResponse response = systemPresenter.onAppClose(object,
                                        AppCommandScanner.findPackageName(systemPresenter.getContext(), object));
                                SpeechEngine.getTtsEngine().speak(response.getStringExtra());
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 发布消息
     * @param message 消息
     */
    private void publish(String message) {
        AILog.d(TAG, "publish with: message = " + message);
        try {
            // If the agent is not ready, the exception is caught and the event is dropped after a
            // stack trace is printed.
            getBusClient().publishSticky(message);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a missing agent into DDSNotInitCompleteException, so callers handle one checked error
     * instead of a null.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    // BusClient不可用时用空实现代替
    private BusClient getBusClient() throws DDSNotInitCompleteException {
        return getAgent().getBusClient() != null ? getAgent().getBusClient() : new EmptyBusClient();
    }

}
