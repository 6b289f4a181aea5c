/*
 * Runs speech recognition on the DDS agent's ASR engine and relays its callbacks to the listener
 * of the most recent TriggerAsrIntent. triggerAsr sets the VAD pause time, stores the intent as
 * current and starts listening with a callback bound to that intent. terminateAsr, for the
 * matching id, sends the last partial text as a final result and then stops listening. Callbacks
 * post listener delivery to one worker thread, where the runnables run in the order they were
 * posted. At speech start, cached PCM is published with an encode listener that copies the
 * finished MP3 into the intent's folder.
 */
package com.quavador.speech.asr.impl.dui;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.ASREngine;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.asr.AsrEngine;
import com.dorbevan.common.InputAudioManager;
import com.dorbevan.common.lame.Wav2MP3Encoder;
import com.dorbevan.common.util.ASREntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DUI的语音识别引擎
 */

public class DuiAsrEngine implements AsrEngine {
    private static final String TAG = "DuiAsrEngine";

    /**
     * The listener is read from this field when a result is delivered, while the reported id comes
     * from the callback's own intent. A later trigger therefore redirects an older callback's
     * results to the new listener.
     */
    private TriggerAsrIntent curAsrIntent;
    /**
     * This handler is bound to the looper of the thread started in the constructor.
     */
    private Handler workerHandler;
    /**
     * The callback of the latest session, which terminateAsr uses to emit its fallback final
     * result.
     */
    private TriggerAsrCallbackImpl triggerAsrCallback;
    private String tmpResults; // 记录当前的临时识别结果, 用于在识别终止的时候做"兜底"
    /**
     * Set at beginningOfSpeech and cleared at endOfSpeech or terminateAsr; it is read only to log
     * warnings.
     */
    private AtomicBoolean isAsrWorking = new AtomicBoolean(false);

    private static class SingletonHolder {
        private static final DuiAsrEngine sInstance = new DuiAsrEngine();
    }

    private DuiAsrEngine() {
        // The thread is started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        HandlerThread worker = new HandlerThread("DuiAsrEngine-worker");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    public static DuiAsrEngine getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 触发一次识别
     *
     * @param info 识别信息
     */
    @Override
    public void triggerAsr(final TriggerAsrIntent info) {
        AILog.d(TAG, "triggerAsr with: info = " + info);
        try {
            // The per-intent pause time is applied before listening starts; endOfSpeech resets it
            // to 500L afterwards.
            getAsrEngine().setVadPauseTime(info.getVadPauseTime());
            // A running session only produces a warning; the new intent and callback still replace
            // the current ones.
            if (isAsrWorking.get()) {
                AILog.w(TAG, "triggerAsr: asr has started");
            }
            curAsrIntent = info;
            // Cleared so that a terminate arriving before any partial result sends no fallback
            // final result.
            tmpResults = null;
            triggerAsrCallback = new TriggerAsrCallbackImpl(info);
            // Listening starts only after the fields above are set, so the earliest callbacks see
            // the new intent.
            getAsrEngine().startListening(triggerAsrCallback);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            // When DDS is not ready, the error is reported synchronously on the caller's thread,
            // using the exception's text.
            if (info.getListener() != null) {
                info.getListener().onAsrError(info.getId(), e.toString());
            }
        }
    }

    /**
     * 终止识别
     *
     * @param id 识别ID
     */
    @Override
    public void terminateAsr(String id) {
        AILog.d(TAG, "terminateAsr with: id = " + id);
        // Ids that are stale or unknown are ignored: with current id "a", terminateAsr("b")
        // returns without stopping anything.
        if (curAsrIntent == null || !TextUtils.equals(curAsrIntent.getId(), id)) {
            AILog.w(TAG, "terminateAsr: not current id.");
            return;
        }
        try {
            if (!isAsrWorking.get()) {
                AILog.w(TAG, "dealAsrCmd: asr has stopped");
            }
            // Acts as a fallback: the last partial text, trimmed, goes through the normal
            // finalResults path, and so is posted to the worker thread.
            if (triggerAsrCallback != null && tmpResults != null) {
                triggerAsrCallback.finalResults(tmpResults.trim());
            }
            getAsrEngine().stopListening();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        // Reset even when DDS was not ready and stopListening was never reached.
        isAsrWorking.set(false);
    }

    /**
     * 打开识别
     */
    @Override
    public void enableAsr() {
        AILog.d(TAG, "enableAsr");
    }

    /**
     * 关闭识别
     *
     * @param bId 业务ID
     */
    @Override
    public void disableAsr(String bId) {
        AILog.d(TAG, "disableAsr with: reason = " + bId);
    }


    /**
     * Each call asks DDS again, so a missing agent raises the same exception as an engine that has
     * not finished starting.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    /**
     * A missing ASR engine is also reported as not initialized, so callers handle both cases with
     * one catch.
     */
    private ASREngine getAsrEngine() throws DDSNotInitCompleteException {
        if (getAgent().getASREngine() == null) {
            throw new DDSNotInitCompleteException();
        }
        return getAgent().getASREngine();
    }

    /**
     * Bound to a single intent, whose id is passed to every listener call this callback makes.
     */
    private class TriggerAsrCallbackImpl implements ASREngine.Callback {
        private TriggerAsrIntent intent;

        private TriggerAsrCallbackImpl(TriggerAsrIntent intent) {
            this.intent = intent;
        }

        @Override
        public void beginningOfSpeech() {
            AILog.d(TAG, "beginningOfSpeech");
            // Set right away on the calling thread, before the posted work runs.
            isAsrWorking.set(true);

            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Audio publishing starts with an encoder listener for this intent; the later
                    // calls with false and null in finalResults and error are its counterpart.
                    InputAudioManager.getInstance().publishCachePcm(true, new EncodeListenerImpl(intent));
                    if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                        curAsrIntent.getListener().onAsrBeginning(intent.getId());
                    }
                }
            });
        }

        @Override
        public void endOfSpeech() {
            AILog.d(TAG, "endOfSpeech");
            isAsrWorking.set(false);

            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After every utterance the pause time returns to 500L, overriding the
                        // value set in triggerAsr.
                        getAsrEngine().setVadPauseTime(500L);
                        if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                            curAsrIntent.getListener().onAsrEnd(intent.getId());
                        }
                    } catch (DDSNotInitCompleteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void bufferReceived(byte[] buffer) {
            AILog.d(TAG, "bufferReceived with: buffer = " + (buffer == null ? 0 : buffer.length) + "");
            // Each raw buffer is passed on synchronously, not posted, so the audio keeps the order
            // in which it arrives.
            InputAudioManager.getInstance().encodingAudio(buffer);
        }

        @Override
        public void partialResults(final String results) {
            AILog.d(TAG, "partialResults with: results = " + results);
            // Stored before posting so that terminateAsr sees the newest text even when its
            // delivery has not yet run.
            tmpResults = results;
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ASREntity asrEntity = ASREntity.fromJson(intent.getId(), results);
                    asrEntity.setAudioPath(InputAudioManager.getInstance().getAudioSavePath());
                    asrEntity.setAudioLength(InputAudioManager.getInstance().getAudioLength());
                    // Eof 0 marks a partial result; finalResults keeps whatever eof fromJson
                    // produced.
                    asrEntity.setEof(0);
                    if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                        String jsonResult = asrEntity.toJson();
                        AILog.i(TAG, "partialResults: " + jsonResult);
                        curAsrIntent.getListener().onPartialResults(intent.getId(), jsonResult);
                    }
                }
            });
        }

        @Override
        public void finalResults(final String results) {
            AILog.d(TAG, "finalResults with: results = " + results);
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ASREntity asrEntity = ASREntity.fromJson(intent.getId(), results);
                    asrEntity.setAudioPath(InputAudioManager.getInstance().getAudioSavePath());
                    asrEntity.setAudioLength(InputAudioManager.getInstance().getAudioLength());
                    // Publishing is switched off before the listener is told, both here and in
                    // error.
                    InputAudioManager.getInstance().publishCachePcm(false, null);
                    if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                        String jsonResult = asrEntity.toJson();
                        AILog.i(TAG, "finalResults: " + jsonResult);
                        curAsrIntent.getListener().onFinalResults(intent.getId(), jsonResult);
                    }
                }
            });
        }

        @Override
        public void error(final String errorInfo) {
            AILog.d(TAG, "error with: errorInfo = " + errorInfo);
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputAudioManager.getInstance().publishCachePcm(false, null);
                    if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                        curAsrIntent.getListener().onAsrError(intent.getId(), errorInfo);
                    }
                }
            });
        }

        @Override
        public void rmsChanged(final float rmsdB) {
            AILog.v(TAG, "rmsChanged with: v = " + rmsdB);
            // The level is logged, and only an empty runnable is posted; the listener never
            // receives it.
            workerHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * WAV编码成MP3的监听器实现
     */
    private class EncodeListenerImpl implements Wav2MP3Encoder.EncodeListener {
        private TriggerAsrIntent intent;

        private EncodeListenerImpl(TriggerAsrIntent intent) {
            this.intent = intent;
        }

        @Override
        public void onFinish(String filePath) {
            AILog.d(TAG, "onFinish with: filePath = " + filePath);
            // With an empty path, nothing is copied and onFileEncodeCompleted is not sent.
            if (!TextUtils.isEmpty(filePath)) {
                copyFile(filePath, intent);
                // Copying runs synchronously before this notice, so the file is already in place
                // when the listener hears of it.
                if (curAsrIntent != null && curAsrIntent.getListener() != null) {
                    curAsrIntent.getListener().onFileEncodeCompleted(intent.getId());
                }
            } else {
                AILog.w(TAG, "onFinish: filePath is null");
            }
        }

        @Override
        public void onReceived(byte[] buffer) {
            AILog.d(TAG, "bufferReceived with: buffer = " + (buffer == null ? 0 : buffer.length) + "");
        }
    }

    /**
     * Builds the target from the intent's folder and id, for example path "/rec" and id "42" give
     * "/rec/42.mp3". An empty folder copies nothing, and a failed mkdir is only logged before the
     * copy is attempted anyway.
     */
    private void copyFile(String oldPath, TriggerAsrIntent info) {
        AILog.d(TAG, "copyFile with: sourcePath = " + oldPath + ", intent = " + info);
        if (info != null) {
            String path = info.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                if (!createDirIfNotExists(path)) {
                    AILog.w(TAG, "copyFile: mkdir[%s] failed", path);
                }
                path += info.getId() + ".mp3";
                AILog.i(TAG, "copyFile: %s -> %s", oldPath, path);
                File mp3File = new File(path);
                try {
                    if (!mp3File.exists()) {
                        if (!mp3File.createNewFile()) {
                            AILog.w(TAG, "copyFile: createNewFile[%s] failed", path);
                            return;
                        }
                    }
                    copyFileUsingFileChannels(new File(oldPath), new File(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AILog.w(TAG, "copyFile: curAsrIntent is null");
        }
    }

    /**
     * mkdir creates only the last path component, so the parent must already exist; the method
     * returns true whenever something already exists at the path.
     */
    private boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists() && !file.isDirectory()) {
            ret = file.mkdir();
        }
        return ret;
    }

    /**
     * Copies the whole source starting at position 0 into dest. IOExceptions from the copy itself
     * are printed and not rethrown, so only a failure while closing reaches copyFile's catch.
     */
    private void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            AILog.i(TAG, "copyFileUsingFileChannels: copy finished, file size is " + outputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }

}
