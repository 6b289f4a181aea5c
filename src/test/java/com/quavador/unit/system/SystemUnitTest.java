/*
 * Drives the booted system units with engine commands and checks the outcome either in Android
 * state or in a recording system app's callback list. setUp builds the units and boots the engine
 * before each test, and tearDown shuts the engine host down after it. Commands are handled off the
 * test's path, so every check polls with await or awaitSpoken instead of reading at once. Once a
 * callback is registered for a module, the same command goes to that app, and the local Android
 * state no longer changes.
 */
package com.quavador.unit.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.system.SystemUnits.RecordingApp;
import com.quavador.unit.system.presenter.internal.SystemOperateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.quavador.unit.system.SystemUnits.await;
import static com.quavador.unit.system.SystemUnits.awaitSpoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system unit as WrapperMain builds it: engine commands change what Android keeps (volume,
 * brightness, Wi-Fi, started activities) or reach the system app registered for them.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemUnitTest {
    /**
     * Robolectric's application, fetched after SystemUnits.build so the storage and utilities are
     * already initialized on it.
     */
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() throws Exception {
        // Must run first: it initializes storage, builds the units and boots the engine, and every
        // Engine.command below depends on that.
        SystemUnits.build();
        app = RuntimeEnvironment.getApplication();
        // Its STREAM_MUSIC level and mute flag are what the volume checks read.
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        // Stops the engine host booted in setUp, so the next test's build starts from a shut-down
        // host.
        EngineHost.shutdown();
    }

    /**
     * Polls until the music stream reaches the given level, because a command's effect does not
     * show right after Engine.command returns.
     */
    private void awaitVolume(final int volume) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume;
            }
        });
    }

    @Test
    public void volumeAndBrightnessSetLocallyAndThroughRegisteredSystemApp() throws Exception {
        // "max" takes the music stream to 15, the highest level these checks see.
        Engine.command("system.volume.set", "{\"absoluteVolume\":\"max\"}");
        awaitVolume(15);
        // One step down moves the stream from 15 to 12, and the spoken reply calls that level 4.
        Engine.command("system.volume.set", "{\"relativeVolume\":\"-\"}");
        awaitVolume(12);
        awaitSpoken("音量已调到4");
        Engine.command("system.global.wakeup.mute", "{}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return audio.isStreamMute(AudioManager.STREAM_MUSIC);
            }
        });
        // Raising a muted stream unmutes it as well as changing it, going from 12 back to 15.
        Engine.command("system.volume.set", "{\"relativeVolume\":\"+\"}");
        awaitVolume(15);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // "max" brightness writes 255 into Settings.System.SCREEN_BRIGHTNESS.
        Engine.command("system.brightness.set", "{\"absoluteBrightness\":\"max\"}");
        awaitSpoken("亮度已调到最大");
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // One step down from 255 gives 204, a step of 51, and is spoken as level 4.
        Engine.command("system.brightness.set", "{\"relativeBrightness\":\"-\"}");
        awaitSpoken("亮度已调到4");
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // a system app registered under "system" takes volume and brightness over
        RecordingApp system = SystemUnits.register("system");
        // With a "system" callback registered, the command reaches onVolumeSet and the callback's
        // answer text is spoken, while the local volume stays at 15.
        Engine.command("system.volume.set", "{\"absoluteVolume\":\"8\"}");
        awaitSpoken("onVolumeSet set 8");
        // A relative "+" arrives as change type "raise" with value 0, and the stored brightness
        // stays at 204.
        Engine.command("system.brightness.set", "{\"relativeBrightness\":\"+\"}");
        awaitSpoken("onBrightnessSet raise 0");
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // Exactly two calls: one for each command sent after registration, with none for local
        // queries.
        assertEquals(2, system.calls.size());
    }

    @Test
    public void firstVolumeUpWithNothingStoredGoesFromLowestLevelToTheNext() throws Exception {
        // With no stored media volume, a single raise is expected to land on level 6.
        BaseStorage.getPublic().edit().remove(SystemOperateUtil.PREF_KEY_MEDIA_VOLUME).commit();
        Engine.command("system.volume.set", "{\"relativeVolume\":\"+\"}");
        awaitVolume(6);
    }

    @Test
    public void appOpenedByNameAndSettingsOpenedLocallyOrByTheSystemApp() throws Exception {
        // A fake map app whose launcher activity is labelled "地图", so an app command can find it
        // by that name.
        ComponentName main = new ComponentName("com.test.map", "com.test.map.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = "地图";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // Opening by label starts com.test.map's launcher activity, which peekNextStartedActivity
        // then returns.
        appCommand("{\"operation\":\"打开\",\"object\":\"地图\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started = shadowOf(app).peekNextStartedActivity();
                return started != null && "com.test.map".equals(started.getComponent().getPackageName());
            }
        });

        final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off first so that the settings command's effect can be seen.
        wifi.setWifiEnabled(false);
        Engine.command("system.settings.operation", "{\"operation\":\"打开\",\"object\":\"WIFI\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wifi.isWifiEnabled();
            }
        });

        // One app under both "system" and "system.app": closing the app reaches onAppClose with
        // label and package, and the FM setting reaches onSettingOpen as "fm".
        SystemUnits.register("system", "system.app");
        appCommand("{\"operation\":\"关闭\",\"object\":\"地图\"}");
        awaitSpoken("onAppClose 地图 com.test.map");
        Engine.command("system.settings.operation", "{\"operation\":\"打开\",\"object\":\"FM\"}");
        awaitSpoken("onSettingOpen fm");
    }

    @Test
    public void runningTasksComeFromThePresetAppAndKeysGoToTheKeyEventAppWithTheTopPackage() throws Exception {
        // A task whose top and base activity is the map app, handed out by the preset app below.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName("com.test.map", "com.test.map.Main");
        RecordingApp system = SystemUnits.register("system.preset", "system.key.event");
        system.runningTasks = Collections.singletonList(task);

        // isRunningInTop gets its task list from the "system.preset" callback.
        assertTrue(RunningTaskInfoQuery.isRunningInTop(app, "com.test.map"));

        // The key goes through the system accessor, and the "system.key.event" callback gets its
        // key code together with the top package taken from the preset task list.
        SystemUnits.systemServer().sendKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // The message lists every recorded call if the expected one is missing.
        assertTrue(system.calls.toString(), system.calls.contains("onKeyEventTrigger " + KeyEvent.KEYCODE_MEDIA_NEXT + " com.test.map"));
    }

    @Test
    public void pictureTakenByTheRecorderAppIsToldWithItsAnswer() throws Exception {
        // The take-picture command reaches onPicturesTaking with position 1, and the callback's
        // answer is spoken.
        SystemUnits.register("system.drivingRecorder");
        Engine.command("system.global.wakeup.takepic", "{}");
        awaitSpoken("onPicturesTaking 1");
    }

    @Test
    public void presetAppThatFailedOnceAnswersTheNextRunningTaskQuery() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName("com.test.map", "com.test.map.Main");
        // A preset app that throws on its first task query only, then answers from runningTasks.
        RecordingApp system = new RecordingApp() {
            private boolean failed;

            @Override
            public List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("not ready");
                }
                return super.onRunningTasksGet(maxRunningTasks);
            }
        };
        system.runningTasks = Collections.singletonList(task);
        // Registered directly, because register() would build a plain RecordingApp instead of this
        // one.
        SystemUnits.systemServer().registerCallback("system.preset", "com.test.system", system);

        // The first query, whose callback throws, yields false; the second yields true, so the
        // failed call does not stop later queries from reaching the app.
        assertFalse(RunningTaskInfoQuery.isRunningInTop(app, "com.test.map"));
        assertTrue(RunningTaskInfoQuery.isRunningInTop(app, "com.test.map"));
    }

    /** Says an app command in a dialog: app commands act once the dialog has ended. */
    private static void appCommand(String json) throws Exception {
        // The command is sent only once the inputer is awakened, so it lands inside this dialog.
        Engine.dialogStart("test");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpeechEngine.getInputer().isSpeechAwakened();
            }
        });
        // The count is taken before sending, so the wait below needs a new dispatch and is not met
        // by earlier app commands.
        final int dispatched = dispatchedAppCommands();
        Engine.command("system.application.operation", json);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatchedAppCommands() > dispatched;
            }
        });
        // Ending the dialog is what lets the dispatched app command act.
        Engine.dialogEnd();
    }

    /**
     * Counts the "perfor" log lines that mark the end of a system.application.operation dispatch;
     * each command sent adds one.
     */
    private static int dispatchedAppCommands() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("perfor")) {
            count += item.msg.equals("dialog-system-command[system.application.operation]-onDispatch-end") ? 1 : 0;
        }
        return count;
    }
}
