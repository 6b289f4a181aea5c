package com.quavador.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.audioscanner.listener.QueryListener;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.bindermedia.MediaBlock;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.service.DDSService;
import com.quavador.music.accessor.MediaThirdPartyAccessor;
import com.quavador.radio.RadioPresenter;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;
import com.quavador.radio.binder.RadioBlock;
import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media jobs of issue 7, through the Blocks built as WrapperMain builds them and the engine
 * stand-in. The Kuwo app is installed and is the default music app (assets/mediaconfig.properties);
 * the host sees Kuwo's intents, the spoken replies, the radio and third-party callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private static final String KUWO = "cn.zenrevik.kwmusiccar";
    private static final String KW_ACTION = "cn.zenrevik.kwmusicauto.action.";

    private Application app;
    private final RecordingRadio radio = new RecordingRadio();

    @Before
    public void setUp() throws Exception {
        app = EngineHost.prepare();
        // what DaemonApplication sets up (DaemonLibrary, AICommon.init) before WrapperMain
        DaemonLibrary.initialize(app, null, false);
        BaseStorage.initialize(app);
        Utils.init(app);
        WakeThreshUtil.initLoad(app);
        PackageInfo kuwo = new PackageInfo();
        kuwo.packageName = KUWO;
        kuwo.applicationInfo = new ApplicationInfo();
        kuwo.applicationInfo.packageName = KUWO;
        shadowOf(app.getPackageManager()).installPackage(kuwo);

        LyraContext context = new LyraContextImpl(app);
        AiMediaPresenter aimedia = new AiMediaPresenter(context);
        MediaThirdPartyAccessor musicaccessor = new MediaThirdPartyAccessor(context);
        RadioPresenter radiopresenter = new RadioPresenter(context);
        new RadioBlock().init(context, radio, radiopresenter);
        new MediaBlock().init(context, aimedia, musicaccessor);

        // Registered after the units, so it runs after their subscriptions were queued; its own
        // task then runs once they are done.
        final CountDownLatch subscribed = new CountDownLatch(1);
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public String getName() {
                        return "test-subscribed";
                    }

                    @Override
                    public void run() {
                        subscribed.countDown();
                    }
                });
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** "next song" and "random order" reach the default Kuwo app; the mode is spoken. */
    @Test
    public void nextSongAndPlayModeGoToKuwo() throws Exception {
        Engine.command("com.dorbevan.music.next", "{}");
        Intent next = awaitBroadcast(KW_ACTION + "MEDIA_BUTTON", PlayState.STATE_NEXT.getPlayState());
        assertNotNull(next);

        Engine.command("com.dorbevan.music.model.random", "{}");
        assertTrue(Engine.awaitSpoken("随机播放模式", 5000));
        assertNotNull(awaitBroadcast(KW_ACTION + "MEDIA_BUTTON", PlayMode.MODE_ALL_RANDOM.getPlayMode()));
    }

    /** "play 周杰伦's 稻香" starts Kuwo's search-and-play with the song and singer. */
    @Test
    public void searchBySingerAndSongStartsKuwoSearch() throws Exception {
        Engine.command("com.dorbevan.music.searchAndPlay", "{\"singerName\":\"周杰伦\",\"songName\":\"稻香\"}");
        Intent search = awaitActivity(KW_ACTION + "SEARCH_MUSIC");
        assertNotNull(search);
        assertEquals("稻香", search.getStringExtra("name"));
        assertEquals("周杰伦", search.getStringExtra("singer"));
    }

    /** "tune to 97.4" reaches the system radio callback and its answer is spoken. */
    @Test
    public void tuneToFrequencyReachesRadioAndAnswerIsSpoken() throws Exception {
        Engine.command("native.fm.frequency", "{\"fm\":\"97.4\"}");
        assertTrue(Engine.awaitSpoken("已调到97.4", 5000));
        assertEquals(Collections.singletonList("fm 97.4"), radio.calls);

        String answer = Engine.nativeApi("com.native.fm.implement.query", "{}");
        assertNotNull(answer);
        assertTrue(answer, answer.contains("\\\"implement\\\":\\\"true\\\"") || answer.contains("\"implement\":\"true\""));
    }

    /** A remote client that gains control through the "media" accessor gets the commands. */
    @Test
    public void thirdPartyClientTakesOverThroughMediaAccessor() throws Exception {
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(new ComponentName(app, AccessorBinderPoolService.class)));
        IBinder media = com.quavador.ipc.binder.BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool))
                .acquireBinder("media").getBinder();
        MediaServerInterface server = MediaServerInterface.Stub.asInterface(RemoteBinders.remote(media));
        RecordingMediaClient client = new RecordingMediaClient();
        server.registerCallback("media", "com.example.player", client);
        assertTrue(server.gainControl(true));

        Engine.command("com.dorbevan.music.play", "{}");
        assertTrue(client.await("onPlay"));
        Engine.command("com.dorbevan.music.fm.searchAndPlay", "{\"category\":\"相声\"}");
        assertTrue(client.await("onNetFmPlay"));
        assertTrue(client.lastArgs, client.lastArgs.contains("相声"));
        Engine.command("com.media.kw.open", "{}");
        assertTrue(client.await("onAppOpen"));
        assertEquals(KUWO + "|kuwoMusic", client.lastArgs);
    }

    /** A mounted folder is scanned into the metadata rows and the vocabularies; offline search plays it. */
    @Test
    public void mountedFolderIsScannedAndPlayedOffline() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "usb/Music");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File song = new File(dir, "daoxiang.mp3");
        FileOutputStream out = new FileOutputStream(song);
        out.write(new byte[4096]);
        out.close();
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_TITLE, "稻香");
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, "周杰伦");

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir.getParentFile())));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Engine.awaitPublished("upload.vocab", "稻香", 15000));
        assertNotNull(Engine.awaitPublished("upload.vocab", "周杰伦", 5000));

        final List<AudioBean> rows = new ArrayList<>();
        com.quavador.audioscanner.Engine.getInstance().optDB(10, true, new QueryListener() {
            @Override
            public void onResult(List<AudioBean> result) {
                rows.addAll(result);
            }

            @Override
            public void onError(com.quavador.audioscanner.Error error) {
            }
        });
        assertEquals(1, rows.size());
        assertEquals("稻香", rows.get(0).getSong());
        assertEquals("周杰伦", rows.get(0).getSinger());
        assertEquals(song.getPath(), rows.get(0).getPath());

        Engine.command("com.dorbevan.music.offline.searchAndPlay", "{\"singer\":\"周杰伦\",\"song\":\"稻香\"}");
        Intent play = awaitActivity(KW_ACTION + "SEARCH_MUSIC");
        assertNotNull(play);
        assertEquals(song.getPath(), play.getStringExtra("source"));
    }

    private Intent awaitBroadcast(String action, String extra) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (action.equals(i.getAction()) && extra.equals(String.valueOf(i.getExtras() == null ? null : i.getExtras().get("EXTRA")))) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private Intent awaitActivity(String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The system app's radio, as the system accessor hands it on: it records each tuning. */
    private static class RecordingRadio implements IRadioAccessCallBack {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void setAccessHandler(IAccessHandler accessHandler) {
        }

        @Override
        public boolean hasCallback(String module) {
            return "system.radio".equals(module);
        }

        @Override
        public String onRadioFrequencySet(String key, float value) {
            calls.add(key + " " + value);
            return "已调到" + value;
        }

        @Override
        public String onRadioOpen() {
            return "";
        }

        @Override
        public String onRadioClose() {
            return "";
        }

        @Override
        public String onRadioNext() {
            return "";
        }

        @Override
        public String onRadioPrevious() {
            return "";
        }

        @Override
        public String onRadioCollection() {
            return "";
        }

        @Override
        public String onRadioUnCollection() {
            return "";
        }
    }

    /** A remote media player registered under "media": records the calls it gets. */
    private static class RecordingMediaClient extends MediaCallbackInterface.Stub {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        volatile String lastArgs = "";

        boolean await(String call) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                if (calls.contains(call)) {
                    return true;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return false;
        }

        private ControlResponse record(String call, String args) {
            lastArgs = args;
            calls.add(call);
            return ControlResponse.UNTREATED;
        }

        @Override public ControlResponse onPause() { return record("onPause", ""); }
        @Override public ControlResponse onPlay() { return record("onPlay", ""); }
        @Override public ControlResponse onPrevious() { return record("onPrevious", ""); }
        @Override public ControlResponse onNext() { return record("onNext", ""); }
        @Override public ControlResponse onMusicPlay(String json) { return record("onMusicPlay", json); }
        @Override public ControlResponse onMusicOpen() { return record("onMusicOpen", ""); }
        @Override public ControlResponse onMusicExit() { return record("onMusicExit", ""); }
        @Override public ControlResponse onNetFmPlay(String json) { return record("onNetFmPlay", json); }
        @Override public ControlResponse onNetFmOpen() { return record("onNetFmOpen", ""); }
        @Override public ControlResponse onNetFmExit() { return record("onNetFmExit", ""); }
        @Override public ControlResponse onCollect() { return record("onCollect", ""); }
        @Override public ControlResponse onUnCollect() { return record("onUnCollect", ""); }
        @Override public ControlResponse onRandom() { return record("onRandom", ""); }
        @Override public ControlResponse onListPlay(String appName, String isProgram) { return record("onListPlay", appName + "|" + isProgram); }
        @Override public ControlResponse onPlayModeRandom() { return record("onPlayModeRandom", ""); }
        @Override public ControlResponse onPlayModeSet(String type) { return record("onPlayModeSet", type); }
        @Override public ControlResponse onAppOpen(String pkg, String name) { return record("onAppOpen", pkg + "|" + name); }
        @Override public ControlResponse onAppExit(String pkg, String name) { return record("onAppExit", pkg + "|" + name); }
        @Override public ControlResponse onLocalFilePlay(String filePath) { return record("onLocalFilePlay", filePath); }
    }
}
