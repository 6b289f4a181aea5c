package com.quavador.unit.system.binder.accessor;

import android.app.ActivityManager;
import android.media.AudioManager;

import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ubs.accessor.IAccessCallback;
import com.quavador.ubs.accessor.IAccessHandler;

import java.util.List;

/**
 * <hr>
 * <h2>lyra</h2>
 * <p>
 * <h3>系统适配回调接口</h3>
 * <p>
 * 主要定义系统适配的全部回调接口
 * <p>
 * <hr>
 * 1.支持音量调节
 * 2.支持亮度调节
 * 3.支持 WiFi、热点、蓝牙等设置项
 * 4.支持拍照、录像、录音
 * 5.支持打开、关闭应用
 * <p>
 * <hr>
 */
public interface ISystemAccessCallback extends IAccessCallback {

    /**
     * <h2>主动设置 {@link IAccessHandler}</h2>
     * @param accessor lyra 的系统适配器 {@link IAccessHandler}
     */
    void setAccessHandler(IAccessHandler accessor);

    /**
     * <h2>主动设置端音量大小</h2>
     * <p>
     * 以下类型语意可由Unit侧实现回调设置音量大小,<br>
     * changeType:<br>
     * <p>
     * |cmd|语义|举例|<br>
     * |---|---|---|<br>
     * |raise<br>lower|表示设置音量大小所增加或减小的梯度|音量调高一点<br>音量调低一点|<br>
     * |max<br>min|表示设置音量大小所调整到的最大或最小值|音量调到最大<br>音量调到最小|<br>
     * |mute<br>unmute|表示设置音量的静音与否|打开静音<br>打开声音|volumeSize表示所要设的值大小<p>
     * @param changeType 语义类型
     * @param volumeSize 音量大小
     * @return 设置结果
     */
    ControlResponse onVolumeSet(String changeType, int volumeSize);

    /**
     * 主动设置屏幕亮度,其语义同volume_set
     *
     * @param changeType {@link #onVolumeSet(String, int)}
     * @param brightness 亮度大小
     * @return 设置结果
     */
    ControlResponse onBrightnessSet(String changeType, int brightness);

    /**
     * 主动打开 Settings 设置项，这些操作包含
     * <li>
     * 打开 wifi
     * <li>
     * 打开热点
     * <li>
     * 打开屏幕
     * <li>
     * 打开蓝牙
     * <li>
     * 打开行车记录仪
     * <li>
     * 打开电子狗
     * <li>
     * 打开 FM 发射
     * <p>
     *
     * @param settingName wifi/hot/screen/...
     *
     * @return 打开结果
     */
    ControlResponse onSettingOpen(String settingName);

    /**
     * 主动关闭 Settings 设置项
     *
     * @param settingName {@link #onSettingOpen(String)}
     *
     * @return 关闭结果
     */
    ControlResponse onSettingClose(String settingName);

    /**
     * 根据应用名打开应用
     *
     * @param appName     应用名称
     * @param packageName 应用包名
     *
     * @return 打开结果
     */
    ControlResponse onAppOpen(String appName, String packageName);

    /**
     * 根据应用名关闭应用
     *
     * @param appName     应用名称
     * @param packageName 应用包名
     *
     * @return 关闭结果
     */
    ControlResponse onAppClose(String appName, String packageName);

    /**
     * 行车记录仪拍摄照片
     */
    String onPicturesTaking(int time);

    /**
     * 行车记录仪拍摄录像
     */
    String onVideoShoot(int time);

    /**
     * 开启录像
     */
    String onRecorderOpen();

    /**
     * 关闭录像
     */
    String onRecorderClose();

    /**
     * 依据预设置最大任务个数获取最近打开的应用信息
     *
     * @param maxRunningTasks 扩展传递给回调方
     *
     * @return 最近打开的应用信息
     */
    List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks);

    /**
     * 请求音频焦点
     *
     * @param listener   监听回调
     * @param streamType 流的标识
     * @param grantType  焦点类型
     *
     * @return 请求结果
     */
    int onAudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener, int streamType,
                            int grantType);

    /**
     * 释放音频焦点
     *
     * @param listener 待反注册的系统监听
     * @return 释放结果
     */
    int onAudioFocusAbandon(AudioManager.OnAudioFocusChangeListener listener);

    /**
     * 设置日志级别
     *
     * @param level 日志级别
     * @return 是否已处理
     */
    boolean onLogLevelUpdate (int level) ;

}
