/*
 * A process-wide singleton that turns system and broadcast events into speech-engine actions. It
 * tracks connectivity both through a NetworkCallback registered once by initialize and through
 * explicit updateNetworkState calls. On each change it publishes a sticky "network.change.*" bus
 * message and switches the dialog policy between local and cloud. When the network is lost while
 * speech is awake, it closes the dialog with a spoken notice. It also streams .pcm or .wav files
 * into the DDS agent in timed chunks on a background pool. initialize must run first, because the
 * callback is registered only there and the registration reads the stored context.
 */
package com.quavador.lyra.daemon.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.ainetwork.tools.IOUtils;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.AbsTtsPlayListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.daemon.R;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.dialog.ability.DialogManageable;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.internal.EmptyBusClient;
import com.quavador.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**************************************
 * 项目名称:lyra
 ***************************************/
public class DaemonReceiverHandler {
    private static final String TAG = "DaemonReceiverHandler";


    /**
     * Set once by initialize. A WeakReference does not keep the context from being collected; once
     * it is collected, registerNetworkCallbackUp24 logs a warning and skips registration.
     */
    private WeakReference<Context> contextWeakReference = null;
    /**
     * Five worker threads run publish tasks. Thread names carry the creation time in milliseconds,
     * so threads created in the same millisecond share a name.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("DaemonReceiverHandler-" + System.currentTimeMillis());
            return t;
        }
    });

    private DaemonReceiverHandler() {
    }

    public static DaemonReceiverHandler getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 初始化 contextWeakReference
     *
     * @param context 应用上下文
     */
    public void initialize(Context context) {
        AILog.d(TAG, "initialize with: context = " + context);
        // Only the first call does anything; later calls, even with a different context, are
        // ignored.
        if (contextWeakReference == null) {
            contextWeakReference = new WeakReference<>(context);
            // The callback covers later changes, while the direct update publishes the current
            // state right away.
            registerNetworkCallbackUp24();
            updateNetworkState(context);
        }
    }


    /**
     * 通过总线发布粘性消息
     *
     * @param message 消息主题
     */
    protected void publish(final String message) {
        AILog.d(TAG, "publish with: message = " + message);
        // Publishing runs off the caller's thread. Any failure, including an uninitialised DDS, is
        // only printed, and the message is dropped.
        fixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "publish#run");
                try {
                    getBusClient().publishSticky(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 关闭对话ui，播放给定的tts，播完后休眠
     *
     * @param tts 要播报的文本
     */
    protected void closeDialog(String tts) {
        // The dialog UI closes first. The inputer is put to sleep only in the TTS completion
        // callback, whatever status that callback reports, so the notice is spoken before sleep.
        SpeechEngine.getDialogManager().close();
        SpeechEngine.getTtsEngine().speak(new SpeakInfo.Builder(tts, SpeakInfo.PRIORITY_NORMAL).setListener(new AbsTtsPlayListener() {
            @Override
            protected void onPlayCompleted(String utteranceId, int status, String error) {
                SpeechInputer.getInstance().sleep("DaemonReceiverHandler#NetworkLost");
            }
        }).build());
    }


    private Agent getAgent() throws DDSNotInitCompleteException {
        // A null agent is reported as DDSNotInitCompleteException, which every caller in this
        // class catches and prints.
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    private BusClient getBusClient() throws DDSNotInitCompleteException {
        // When the agent has no bus client, an EmptyBusClient is substituted so publish always has
        // a non-null target.
        return (getAgent().getBusClient() != null) ? getAgent().getBusClient() : new EmptyBusClient();
    }


    /**
     * 注册一个用于监听网络状态的回调 NetworkCallback，api>=21 时注册
     */
    @SuppressLint("NewApi")
    private void registerNetworkCallbackUp24() {
        AILog.d(TAG, "registerNetworkCallbackUp24");
        // contextWeakReference is dereferenced without a null check, so this must only run after
        // initialize has set it.
        if (contextWeakReference.get() == null) {
            AILog.w(TAG, "registerNetworkCallbackUp24: context is null");
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) contextWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A NetworkRequest built with no extra options is used. onLost and onAvailable mirror
            // the two branches of updateNetworkState, publishing the same messages and setting the
            // same policies.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    AILog.d(TAG, "onLost with: network = " + network);
                    publish("network.change.lost");
                    // The spoken notice and sleep happen only while speech is awake. The policy
                    // falls back to local-only dialog in both cases.
                    if (SpeechInputer.getInstance().isSpeechAwakened()) {
                        closeDialog(Utils.getString(R.string.daemon_network_lost));
                    }
                    SpeechEngine.getDialogManager().setPolicy(DialogManageable.POLICY_LOCAL_FORCE);
                }

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    AILog.d(TAG, "onAvailable with: network = " + network);
                    publish("network.change.available");
                    SpeechEngine.getDialogManager().setPolicy(DialogManageable.POLICY_CLOUD_FORCE);
                }
            });
        }
    }


    /**
     * 更新网络状态
     *
     * @param context 应用上下文
     */
    protected void updateNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network counts as lost, the same as one reported unavailable.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                AILog.d(TAG, "Network lost.");
                publish("network.change.lost");
                if (SpeechInputer.getInstance().isSpeechAwakened()) {
                    closeDialog(Utils.getString(R.string.daemon_network_lost));
                }
                SpeechEngine.getDialogManager().setPolicy(DialogManageable.POLICY_LOCAL_FORCE);
            } else {
                AILog.d(TAG, "Network available :" + networkInfo.getTypeName());
                publish("network.change.available");
                SpeechEngine.getDialogManager().setPolicy(DialogManageable.POLICY_CLOUD_FORCE);
            }
        }
    }


    /**
     * 喂.pcm或者wav音频给dds
     *
     * @param filePath 音频路径
     */
    protected synchronized void feedFile(final String filePath) {
        AILog.d(TAG, "feedFile with: filePath = " + filePath);
        // Null or empty paths are dropped before any thread is used.
        if (TextUtils.isEmpty(filePath)) return;

        // The synchronized modifier covers only the submission. Feeding runs on a shared cached
        // pool, so two calls may feed at the same time.
        ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "feedFile#run");
                // The format is chosen by a case-sensitive suffix test. A path ending in ".WAV" or
                // any other suffix is silently ignored.
                if (filePath.endsWith(".pcm")) {
                    DaemonReceiverHandler.this.readPcmFile(filePath);
                } else if (filePath.endsWith(".wav")) {
                    // Example: "/sdcard/a.wav" becomes "/sdcard/a-copy.pcm". The anchored regex
                    // replaces only the trailing ".wav".
                    String copyfile = filePath.replaceFirst("\\.wav$", "-copy.pcm");
                    // Conversion finishes before reading starts, since both run in order on the
                    // same worker thread.
                    DaemonReceiverHandler.this.convertAudioFiles(filePath, copyfile);
                    DaemonReceiverHandler.this.readPcmFile(copyfile);
                }
            }
        });
    }


    /**
     * 读取pcm文件并分块喂给dds
     *
     * @param pcmPath pcm文件路径
     */
    private void readPcmFile(String pcmPath) {
        AILog.d(TAG, "readPcmFile with: filePath = " + pcmPath);
        File pcmFile = new File(pcmPath);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(pcmFile);
            // Each 3200-byte chunk is followed by a 100 ms pause. A 32,000-byte file therefore
            // takes ten chunks and about one second to feed.
            int pcmAudioChunkSize = 800 * 4;
            byte[] data = new byte[pcmAudioChunkSize];
            int read;
            while ((read = inputStream.read(data)) != -1) {
                try {
                    // A short final read is trimmed with copyOf so no stale bytes from the
                    // previous chunk are fed. A failed feed is printed, and the loop continues
                    // with the next chunk.
                    getAgent().feedPcm(read == data.length ? data : Arrays.copyOf(data, read));
                    Thread.sleep(100);
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after the whole file is read. An open or read error jumps to the catch
            // and skips the trailing feed.
            feedEmptyData();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
        }
    }

    private void feedEmptyData() {
        AILog.d(TAG, "feedEmptyData");
        // Java zero-fills the array, so ten 3200-byte chunks of zero bytes, 100 ms apart, are fed
        // after each file. That adds about one more second of input.
        byte[] data = new byte[3200];
        for (int i = 0; i < 10; i++) {
            try {
                getAgent().feedPcm(data);
                Thread.sleep(100);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 将wav音频转成pcm
     *
     * @param wavfilepath 格式为 .wav
     * @param pcmfilepath 格式为 .pcm
     * @return pcm audio path
     */
    private String convertAudioFiles(String wavfilepath, String pcmfilepath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(wavfilepath);
            out = new FileOutputStream(pcmfilepath);
            byte[] buf = InputStreamToByte(in);
            /*移除44字节的wav头部数据,进而获取 pcm 数据*/
            byte[] pcmbyte = Arrays.copyOfRange(buf, 44, buf.length);
            // For a 1,044-byte file, 1,000 bytes are written. A file under 44 bytes makes
            // copyOfRange throw IllegalArgumentException, which is printed, and the
            // already-created output file stays empty.
            out.write(pcmbyte);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                IOUtils.closeQuietly(in);
            }
            if (out != null) {
                IOUtils.closeQuietly(out);
            }
        }
        // The output path is returned even when conversion failed. feedFile ignores the return
        // value.
        return pcmfilepath;
    }

    private byte[] InputStreamToByte(FileInputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        long size = in.getChannel().size();
        byte[] buffer = null;
        // For normal files the buffer matches the file length, at least one byte, so the loop
        // needs few reads. For an empty file, the one-byte buffer simply meets end of stream.
        if (size <= Integer.MAX_VALUE) {
            buffer = new byte[(int) Math.max(size, 1)];
        } else {
            buffer = new byte[8];
            for (int ix = 0; ix < 8; ++ix) {
                int offset = 64 - (ix + 1) * 8;
                buffer[ix] = (byte) ((size >> offset) & 0xff);
            }
        }
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }

        // The result holds the stream from its current position to the end. The caller still
        // closes the input stream itself.
        buffer = bos.toByteArray();
        IOUtils.closeQuietly(bos);

        return buffer;
    }


    /**
     * Holder idiom: sInstance is created when getInstance first touches SingletonHolder, and class
     * initialization guarantees one instance across threads.
     */
    private static class SingletonHolder {
        private static final DaemonReceiverHandler sInstance = new DaemonReceiverHandler();
    }
}
