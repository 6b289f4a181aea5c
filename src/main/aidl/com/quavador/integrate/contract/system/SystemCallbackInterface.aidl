package com.quavador.integrate.contract.system;

import android.app.ActivityManager;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;

/**
 * Callback a system app registers with the daemon's "system" accessor per module (system,
 * system.volume, system.brightness, system.setting, system.app, system.drivingRecorder, system.preset,
 * system.audio, system.key.event, system.radio, system.airConditioner, system.window, system.chairHot):
 * the daemon hands it the voice commands of that module and speaks the text of the answer.
 */
interface SystemCallbackInterface {
    ControlResponse onVolumeSet(String changeType, int volume);
    ControlResponse onBrightnessSet(String changeType, int brightness);
    ControlResponse onSettingOpen(String settingName);
    ControlResponse onSettingClose(String settingName);
    ControlResponse onAppOpen(String appName, String packageName);
    ControlResponse onAppClose(String appName, String packageName);
    ControlResponse onPicturesTaking(int position);
    ControlResponse onVideoShoot(int position);
    ControlResponse onRecorderOpen();
    ControlResponse onRecorderClose();
    List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks);
    boolean onLogLevelUpdate(int logLevel);
    int onAudioFocusRequest(AudioFocusCallbackInterface listener, int streamType, int gainType);
    int onAudioFocusAbandon(AudioFocusCallbackInterface listener);
    boolean onKeyEventTrigger(in KeyEventInfo keyEventInfo, String topApplication);
    ControlResponse onModuleOpen(String module);
    ControlResponse onModuleClose(String module);
    ControlResponse onRadioPrevious();
    ControlResponse onRadioNext();
    ControlResponse onRadioFrequencySet(String type, float frequency);
    ControlResponse onRadioCollectionSet(boolean collect);
    ControlResponse onAirConditionerWindSet(String controlType, String wind);
    ControlResponse onAirConditionerTemperatureSet(String controlType, String temperature);
    ControlResponse onAirConditionerModeSet(String mode);
    ControlResponse onChairTemperatureSet(String controlType, String temperature, String chairLocation);
}
