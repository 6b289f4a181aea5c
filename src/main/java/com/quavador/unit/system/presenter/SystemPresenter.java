/*
 * Routes system control requests, such as volume, brightness, settings, apps, recorder, running
 * tasks and audio focus. Each request goes either to an outward callback or to a local action.
 * Every on* method asks hasCallback whether the registered callback claims a key, either the broad
 * "system" or a narrower one such as "system.volume", and delegates if so. Otherwise it runs a
 * SystemOperateUtil action, whose text is wrapped in a ControlResponse, or returns a refusal
 * value. The constructor builds the IO outputer that becomes the access handler and registers this
 * presenter as the global running-task query and audio-focus handler. On every speech ready or
 * reboot it re-adds the wake-up words, hands focus handling to the speech inputer and scans apps
 * in the background for open and close command words. The only shared state that decides the
 * routing is accessCallback, which is null until setAccessCallback runs, so earlier calls all take
 * the local or refusal path.
 */
package com.quavador.unit.system.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.system.impl.AudioFocusHandler;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ui.control.viewmanager.ViewManager;
import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;
import com.quavador.unit.system.binder.accessor.ISystemAccessHandler;
import com.quavador.unit.system.binder.presenter.AbsSystemPresenterUnit;
import com.quavador.unit.system.presenter.internal.AppCommandScanner;
import com.quavador.unit.system.presenter.internal.SystemOperateUtil;
import com.quavador.unit.system.presenter.outputer.ISystemInputerOutputer;
import com.quavador.unit.system.presenter.outputer.SystemOutputerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemPresenter extends AbsSystemPresenterUnit {
    private final static String TAG = "SystemPresenter";
    private Context context;
    /**
     * Assigned once in the constructor to the IO outputer and handed out unchanged by
     * getAccessHandler.
     */
    private ISystemAccessHandler accessHandler;
    /**
     * While this is null, hasCallback is false for every key, so no request is delegated and
     * onLogLevelUpdate returns false.
     */
    private ISystemAccessCallback accessCallback;
    private AudioManager audioManager;
    /**
     * Reused across speech restarts; addCommandWakeUp clears it first so each round registers the
     * same entries rather than piling them up.
     */
    private List<CommandWakeUp> lstOfWakeUpWords = new ArrayList<>();
    /**
     * One instance is registered both with the proxy AudioFocusHandler and with the speech
     * inputer, so both routes obey the same "system.audio" rule.
     */
    private AudioFocusHandlerImpl audioFocusHandler;

    public SystemPresenter(LyraContext lctx) {
        super(lctx);

        this.context = lctx.getContext();

        // setPresenter is called before initialize, and that same outputer then serves as the
        // access handler returned by getAccessHandler.
        ISystemInputerOutputer mIOer = SystemOutputerFactory.createOutputer();
        mIOer.setPresenter(this).initialize();
        accessHandler = mIOer;
        audioFocusHandler = new AudioFocusHandlerImpl();

        // After this, getRunningTasks callers of the global query land in onRunningTasksGet and
        // its "system.preset" rule.
        RunningTaskInfoQuery.setQuery(this);
        AudioFocusHandler.setHandler(audioFocusHandler);
        // Speech-side setup waits for this callback. onSpeechRebooted replays onSpeechReady, so
        // the wake words, focus handler and app command words are registered again after a
        // restart.
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                addCommandWakeUp();
                // Focus requests from the inputer now go through audioFocusHandler, which returns
                // AUDIOFOCUS_REQUEST_FAILED unless the callback claims "system.audio".
                AudioManageConfig config = new AudioManageConfig();
                config.isRequestWhenCmdWakeUp = false;
                SpeechEngine.getInputer().setAudioFocusHandler(audioFocusHandler, config);
                // The package scan is submitted to a cached pool thread, so onSpeechReady returns
                // without waiting for it. The resulting command words fire
                // OnAppCommandTriggeredListener.
                ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "scanApplication#run");
                        SpeechEngine.getInputer().addCommandWord(AppCommandScanner.scanApplication(lctx.getContext()), new OnAppCommandTriggeredListener());
                    }
                });
            }

            @Override
            public void onSpeechRebooted() {
                onSpeechReady();
            }
        });
    }

    @Override
    public void setAccessCallback(ISystemAccessCallback callback) {
        this.accessCallback = callback;
    }

    @Override
    public ISystemAccessHandler getAccessHandler() {
        return accessHandler;
    }

    /**
     * Left empty because the handler here is built in the constructor rather than supplied from
     * outside.
     */
    @Override
    public void setAccessHandler(IAccessHandler accessor) {
        //nothing
    }

    @Override
    public boolean hasCallback(String key) {
        // A null callback claims no key, so every caller of hasCallback falls back without a null
        // check of its own.
        return accessCallback != null && accessCallback.hasCallback(key);
    }

    @Override
    public ControlResponse onVolumeSet(String changeType, int volume) {
        AILog.d(TAG, "onVolumeSet with: changeType = " + changeType + ", volume = " + volume);
        ControlResponse response;
        // Either key hands the whole request outward. Otherwise the change type picks a local
        // step, and volume is ignored on this path. For example, "max" calls setMaxVolume, while
        // an unknown type such as "half" keeps NONSUPPORT_TEXT. A null changeType also falls
        // through, because the constant sits on the left of equals.
        if (hasCallback("system") || hasCallback("system.volume")) {
            response = accessCallback.onVolumeSet(changeType, volume);
        } else {
            String retInfo = ControlResponse.NONSUPPORT_TEXT;
            if ("raise".equals(changeType)) {
                retInfo = SystemOperateUtil.setVolumeUp();
            } else if ("lower".equals(changeType)) {
                retInfo = SystemOperateUtil.setVolumeDown();
            } else if ("max".equals(changeType)) {
                retInfo = SystemOperateUtil.setMaxVolume();
            } else if ("min".equals(changeType)) {
                retInfo = SystemOperateUtil.setMinVolume();
            } else if ("mute".equals(changeType)) {
                retInfo = SystemOperateUtil.setMuteVolume();
            } else if ("unmute".equals(changeType)) {
                retInfo = SystemOperateUtil.setUnMuteVolume();
            }
            response = ControlResponse.response(retInfo);
        }
        return response;
    }

    @Override
    public ControlResponse onBrightnessSet(String changeType, int brightness) {
        AILog.d(TAG, "onBrightnessSet with: changeType = " + changeType + ", brightness = " + brightness);
        ControlResponse response;
        // Brightness follows the same routing as volume with the key "system.brightness". The
        // local path only knows raise, lower, max and min, so "mute" yields NONSUPPORT_TEXT here.
        if (hasCallback("system") || hasCallback("system.brightness")) {
            response = accessCallback.onBrightnessSet(changeType, brightness);
        } else {
            String retInfo = ControlResponse.NONSUPPORT_TEXT;
            // If a brightness setting cannot be read, the exception is printed and retInfo keeps
            // NONSUPPORT_TEXT, so the caller still gets a response instead of an exception.
            try {
                if ("raise".equals(changeType)) {
                    retInfo = SystemOperateUtil.setScreenBrightnessUp();
                } else if ("lower".equals(changeType)) {
                    retInfo = SystemOperateUtil.setScreenBrightnessDown();
                } else if ("max".equals(changeType)) {
                    retInfo = SystemOperateUtil.setScreenBrightnessMax();
                } else if ("min".equals(changeType)) {
                    retInfo = SystemOperateUtil.setScreenBrightnessMin();
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            response = ControlResponse.response(retInfo);
        }
        return response;
    }

    @Override
    public ControlResponse onSettingOpen(String settingName) {
        AILog.d(TAG, "onSettingOpen with: settingName = " + settingName);
        ControlResponse response;
        // The window is dismissed on both branches: before delegating outward, and after the local
        // action on the fallback branch.
        if (hasCallback("system") || hasCallback("system.setting")) {
            ViewManager.getInstance().dismissWindow();
            response = accessCallback.onSettingOpen(settingName);
        } else {
            String retInfo = ControlResponse.NONSUPPORT_TEXT;
            if ("bluetooth".equals(settingName)) {
                retInfo = SystemOperateUtil.openBlueTooth();
            } else if ("driving_recorder".equals(settingName)) {
                retInfo = SystemOperateUtil.openDrivingRecorder();
            } else if ("edog".equals(settingName)) {
                retInfo = SystemOperateUtil.openEDog();
            } else if ("fm_send".equals(settingName) || "fm".equals(settingName)) {
                retInfo = SystemOperateUtil.openFM();
            } else if ("hot".equals(settingName)) {
                retInfo = SystemOperateUtil.setHotSpotState(true);
            } else if ("screen".equals(settingName)) {
                retInfo = SystemOperateUtil.openScreen();
            } else if ("wifi".equals(settingName)) {
                retInfo = SystemOperateUtil.setWIFIState(true);
            }
            ViewManager.getInstance().dismissWindow();
            response = ControlResponse.response(retInfo);
        }
        return response;
    }

    @Override
    public ControlResponse onSettingClose(String settingName) {
        AILog.d(TAG, "onSettingClose with: settingName = " + settingName);
        ControlResponse response;
        // Closing mirrors onSettingOpen, with the same keys, the same names and the same window
        // dismissal on both branches.
        if (hasCallback("system") || hasCallback("system.setting")) {
            ViewManager.getInstance().dismissWindow();
            response = accessCallback.onSettingClose(settingName);
        } else {
            String retInfo = ControlResponse.NONSUPPORT_TEXT;
            if ("bluetooth".equals(settingName)) {
                retInfo = SystemOperateUtil.closeBlueTooth();
            } else if ("driving_recorder".equals(settingName)) {
                retInfo = SystemOperateUtil.closeDrivingRecorder();
            } else if ("edog".equals(settingName)) {
                retInfo = SystemOperateUtil.closeEDog();
            } else if ("fm_send".equals(settingName) || "fm".equals(settingName)) {
                retInfo = SystemOperateUtil.closeFM();
            } else if ("hot".equals(settingName)) {
                retInfo = SystemOperateUtil.setHotSpotState(false);
            } else if ("screen".equals(settingName)) {
                retInfo = SystemOperateUtil.closeScreen();
            } else if ("wifi".equals(settingName)) {
                retInfo = SystemOperateUtil.setWIFIState(false);
            }
            ViewManager.getInstance().dismissWindow();
            response = ControlResponse.response(retInfo);
        }
        return response;
    }

    @Override
    public ControlResponse onAppOpen(String appName, String packageName) {
        AILog.d(TAG, "onAppOpen with: appName = " + appName + ", packageName = " + packageName);
        ControlResponse response;
        // Apps are delegated only for "system.app", and the broad "system" key does not cover
        // them, unlike volume, brightness and settings. The local path uses only packageName.
        if (hasCallback("system.app")) {
            response = accessCallback.onAppOpen(appName, packageName);
        } else {
            response = ControlResponse.response(SystemOperateUtil.openApplication(packageName));
        }
        return response;
    }

    @Override
    public ControlResponse onAppClose(String appName, String packageName) {
        AILog.d(TAG, "onAppClose with: appName = " + appName + ", packageName = " + packageName);
        ControlResponse response;
        if (hasCallback("system.app")) {
            response = accessCallback.onAppClose(appName, packageName);
        } else {
            response = ControlResponse.response(SystemOperateUtil.closeApplication(packageName));
        }
        return response;
    }

    @Override
    public String onPicturesTaking(int time) {
        AILog.d(TAG, "onPicturesTaking with: position = " + time);
        // Recorder requests have no local action. Without "system.drivingRecorder" they return
        // NONSUPPORT_TEXT as a bare string, and time reaches the callback unchanged.
        return hasCallback("system.drivingRecorder") ? accessCallback.onPicturesTaking(time) : ControlResponse.NONSUPPORT_TEXT;
    }

    @Override
    public String onVideoShoot(int time) {
        AILog.d(TAG, "onVideoShoot with: position = " + time);
        return hasCallback("system.drivingRecorder") ? accessCallback.onVideoShoot(time) : ControlResponse.NONSUPPORT_TEXT;
    }

    @Override
    public String onRecorderOpen() {
        AILog.d(TAG, "onRecorderOpen");
        return hasCallback("system.drivingRecorder") ? accessCallback.onRecorderOpen() : ControlResponse.NONSUPPORT_TEXT;
    }

    @Override
    public String onRecorderClose() {
        AILog.d(TAG, "onRecorderClose");
        return hasCallback("system.drivingRecorder") ? accessCallback.onRecorderClose() : ControlResponse.NONSUPPORT_TEXT;
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks) {
        AILog.d(TAG, "onRunningTasksGet with: size = " + maxRunningTasks);
        // Without "system.preset" a fresh empty list is returned, so the query side gets an empty
        // result rather than null when nothing is delegated.
        return hasCallback("system.preset") ? accessCallback.onRunningTasksGet(maxRunningTasks) : new ArrayList<>();
    }

    @Override
    public int onAudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener, int streamType, int grantType) {
        AILog.d(TAG, "onAudioFocusRequest with: listener = " + listener + ", streamType = " + streamType + ", gainType = " + grantType);
        // A missing callback reads as a refused request.
        return hasCallback("system.audio") ? accessCallback.onAudioFocusRequest(listener, streamType, grantType) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }

    @Override
    public int onAudioFocusAbandon(AudioManager.OnAudioFocusChangeListener listener) {
        AILog.d(TAG, "onAudioFocusAbandon with: listener = " + listener);
        // As with requests, an unclaimed "system.audio" makes an abandon report
        // AUDIOFOCUS_REQUEST_FAILED.
        return hasCallback("system.audio") ? accessCallback.onAudioFocusAbandon(listener) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }

    @Override
    public void onDialogStart() {
        AILog.d(TAG, "onDialogStart ");
        // At dialog start the screen is turned on only through the callback. With no claim nothing
        // runs locally, and a null response is logged as "null".
        if (hasCallback("system") || hasCallback("system.setting")) {
            ControlResponse cr = accessCallback.onSettingOpen("screen");
            AILog.d(TAG, "onDialogStart -> open screen = " + (cr != null ? cr.getStringExtra() : "null"));
        }
    }

    @Override
    public boolean onLogLevelUpdate (int level) {
        // No key is checked here: any non-null callback decides, and a false result means the
        // update was not handled.
        return accessCallback != null && accessCallback.onLogLevelUpdate(level);
    }


    /**
     * 返回主页
     */
    @Override
    public void goHomePage() {
        SystemOperateUtil.goHomePage();
    }

    /**
     * Entry for the global running-task query registered in the constructor. It shares
     * onRunningTasksGet, including its empty-list fallback.
     */
    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxRunningTasks) {
        return onRunningTasksGet(maxRunningTasks);
    }

    private void addCommandWakeUp() {
        AILog.d(TAG, "addCommandWakeUp");
        // Each speech ready or reboot rebuilds the same eleven entries before handing the list to
        // the wake-up engine.
        lstOfWakeUpWords.clear();
        // Each pinyin phrase becomes a wake word tagged with a command id. The gohome id is added
        // twice with two different phrases, so either phrase triggers it.
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.unmute", WakeThreshUtil.getWakeWordByPinyin("da kai sheng yin")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.mute", WakeThreshUtil.getWakeWordByPinyin("guan bi sheng yin")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.backlighton", WakeThreshUtil.getWakeWordByPinyin("da kai ping mu")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.backlightoff", WakeThreshUtil.getWakeWordByPinyin("guan bi ping mu")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.backlightadd", WakeThreshUtil.getWakeWordByPinyin("tiao liang ping mu")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.backlightdec", WakeThreshUtil.getWakeWordByPinyin("tiao an ping mu")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.gohome", WakeThreshUtil.getWakeWordByPinyin("fan hui zhu ye")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.gohome", WakeThreshUtil.getWakeWordByPinyin("fan hui zhuo mian")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.takepic", WakeThreshUtil.getWakeWordByPinyin("wo yao pai zhao")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.volumeadd", WakeThreshUtil.getWakeWordByPinyin("zeng da yin liang")));
        lstOfWakeUpWords.add(new CommandWakeUp("system.global.wakeup.volumedec", WakeThreshUtil.getWakeWordByPinyin("jian xiao yin liang")));
        SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfWakeUpWords);
    }

    /**
     * Turns the scanner's command strings into onAppOpen or onAppClose calls, so they follow the
     * same "system.app" routing as direct app requests.
     */
    private class OnAppCommandTriggeredListener implements OnCommandTriggeredListener {
        @Override
        public ControlResponse onTriggered(String command, CommandWord commandWord) {
            AILog.d(TAG, "onTriggered with: command = " + command + ", commandWord = " + commandWord);
            if (!TextUtils.isEmpty(command)) {
                // The part after the prefix is split on "/" into a name and a package. For
                // example, "cmdWord/app.scanner.open/Maps/a.b.maps" becomes onAppOpen("Maps",
                // "a.b.maps"). A lone segment is used as both name and package, and an empty
                // remainder splits into one empty string, giving onAppOpen("", "").
                if (command.startsWith("cmdWord/app.scanner.open/")) {
                    String[] infoArr = command.replace("cmdWord/app.scanner.open/", "").split("/");
                    AILog.i(TAG, "onTriggered: " + Arrays.toString(infoArr) + " = " + infoArr.length);
                    if (infoArr.length >= 2) {
                        return onAppOpen(infoArr[0], infoArr[1]);
                    } else if (infoArr.length == 1) {
                        return onAppOpen(infoArr[0], infoArr[0]);
                    }
                } else if (command.startsWith("cmdWord/app.scanner.close/")) {
                    // Same parsing as for open: "cmdWord/app.scanner.close/Maps" yields one
                    // segment, so onAppClose("Maps", "Maps") is called.
                    String[] infoArr = command.replace("cmdWord/app.scanner.close/", "").split("/");
                    AILog.i(TAG, "onTriggered: " + Arrays.toString(infoArr) + " = " + infoArr.length);
                    if (infoArr.length >= 2) {
                        return onAppClose(infoArr[0], infoArr[1]);
                    } else if (infoArr.length == 1) {
                        return onAppClose(infoArr[0], infoArr[0]);
                    }
                }
            }
            // Reached for an empty command or one with neither prefix. The text is returned as an
            // ordinary response, not as NONSUPPORT_TEXT.
            return ControlResponse.response("指令错误");
        }
    }

    /**
     * This class implements both the speech agent's and the proxy's focus interfaces, so the
     * single audioFocusHandler can be registered in both places. initialize only logs.
     */
    private class AudioFocusHandlerImpl implements IAudioFocusHandler, com.quavador.proxy.system.IAudioFocusHandler {
        @Override
        public void initialize() {
            AILog.d(TAG, "initialize");
        }

        @Override
        public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, int streamType, int grantType) {
            AILog.d(TAG, "requestAudioFocus with: onAudioFocusChangeListener = " + onAudioFocusChangeListener + ", streamType = " + streamType + ", grantType = " + grantType);
            // The key is checked before calling onAudioFocusRequest, so an unclaimed
            // "system.audio" is logged as dropped and refused here with AUDIOFOCUS_REQUEST_FAILED.
            if (hasCallback("system.audio")) {
                return onAudioFocusRequest(onAudioFocusChangeListener, streamType, grantType);
            }else {
                AILog.d(TAG,"onAudioFocusChangeListener not implements,drop it");
                return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
        }

        @Override
        public int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
            AILog.d(TAG, "abandonAudioFocus with: onAudioFocusChangeListener = " + onAudioFocusChangeListener);
            // Abandoning mirrors requesting: it is delegated only when "system.audio" is claimed,
            // and otherwise logged and refused with the same failure code.
            if (hasCallback("system.audio")) {
                return onAudioFocusAbandon(onAudioFocusChangeListener);
            }else {
                AILog.d(TAG,"onAudioFocusChangeListener not implements,drop it");
                return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
        }
    }
}
