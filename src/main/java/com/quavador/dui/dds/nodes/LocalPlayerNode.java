/*
 * Plays speech audio received over the message bus through three SpeakerTrack lanes, each with its
 * own priority queue and playback thread, and keeps their volumes and Android audio focus in step.
 * onMessage routes PCM chunks, URLs and control markers (STOP, URL, ADJUST and an empty end
 * marker) into a lane's queue. The lane thread plays PCM on a 16 kHz mono AudioTrack, hands URLs
 * to a MediaPlayer, and publishes begin and end events. Lane 0 is primary and drives the node
 * state published on local_player.state, while the other lanes call updateVolumes, which mutes
 * lane 1 behind lane 2 or a dialog and requests or, after a delay, abandons focus through
 * AudioFocusGuard timers. TTS ids whose end marker has been queued are recorded in preferences and
 * announced on speak.end when they finish or are cut off, and onCreate must run before messages
 * arrive because it builds and starts the lanes.
 */
package com.quavador.dui.dds.nodes;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.dui.dds.utils.PriorityDataQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPlayerNode extends BaseNode {

    private static final String TAG = "PlayerNode";

    /**
     * Index 0 is the primary lane (tips, the main PCM stream and type-0 speech), and index 1 takes
     * the other speech types. In this file index 2 receives only ADJUST and STOP markers, so
     * volume and focus changes for dialogs run on its thread.
     */
    private SpeakerTrack[] speakers = new SpeakerTrack[3];

    private int streamType = 4; // default
    /**
     * Any mode other than 1 makes every lane skip playing data and URL items and just set the node
     * state to wait. The field is static, so the mode applies to all instances.
     */
    public static void setPlayMode(int playMode) {
        LocalPlayerNode.playMode = playMode;
    }

    /**
     * Orders focus requests and releases through bus timers. Each call cancels both pending
     * timers, so only the latest request or abandon runs, and a request arriving within the
     * abandon delay keeps focus held. Muting goes through the outer muted flag, which therefore
     * carries over when the guard is replaced on a stream change.
     */
    private class AudioFocusGuard {
        
        private int streamType = 4;
        /**
         * Timer handles returned by bc.setTimer; both are killed before any new timer is set.
         */
        private long requestTimer = -1;
        private long abandonTimer = -1;
        /**
         * Focus type set by the last request that ran, and back to AUDIOFOCUS_NONE after an
         * abandon runs. scheduleAbandon does nothing while it is NONE.
         */
        private int focusState = AudioManager.AUDIOFOCUS_NONE;

        /**
         * Only logs changes; losing focus does not pause or stop playback here.
         */
        private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    default:
                        AILog.d(TAG, "aios audio - audio focus type: " + streamType + ", change: " + focusChange);
                        break;
                }
            }
        };
        
        public AudioFocusGuard(int streamType) {
            this.streamType = streamType;
        }
        
        public int getFocusState() {
            return focusState;
        }
        
        /**
         * Always returns true. The work runs on a zero-delay timer and changes nothing when
         * already muted, so a later request with a different focus type neither updates focusState
         * nor asks the system again until an abandon has run.
         */
        public boolean requestFocus(final int focusType) {
            AILog.e(TAG, "<request><><>---" + focusType);
            if (bc != null) {
                bc.killTimer(requestTimer);
                bc.killTimer(abandonTimer);

                requestTimer = bc.setTimer(new Runnable() {
                    @Override
                    public void run() {
                        if (!muted) {
                            focusState = focusType;
                            muted = true;

                            AILog.i(TAG, "mute stream, send com.quavador.dds.mute");
                            bc.publish("com.quavador.dds.mute", "" + streamType);

                            if (sysAudioFocusHandler != null) {
                                sysAudioFocusHandler.requestAudioFocus(focusListener, streamType, focusType);
                            } else {
                                AILog.d(TAG, "mAudioManager is null");
                            }
                        }
                        AILog.e(TAG, "<><><>---0:" + speakers[0].isPlaying() + "1:" + speakers[1].isPlaying() + "2:" + speakers[2].isPlaying());
                    }
                }, 0L);
            }
            return true;
        }
        
        /**
         * Always returns true, and does nothing when no focus is held or the bus client is absent.
         * With delayTime 200, a requestFocus within 200 ms kills this timer and focus is kept;
         * otherwise the unmute and abandon run and focusState returns to NONE.
         */
        public boolean scheduleAbandon(final int delayTime) {
            AILog.e(TAG, "<abandon><><>---" + focusState);
            if (focusState != AudioManager.AUDIOFOCUS_NONE && bc != null) {
                bc.killTimer(requestTimer);
                bc.killTimer(abandonTimer);

                AILog.d(TAG, "aios audio - set abandon timer " + System.currentTimeMillis() + ", delay: " + delayTime);
                abandonTimer = bc.setTimer(new Runnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "aios audio - run abandon timer " + System.currentTimeMillis());
                        if (muted) {
                            muted = false;

                            AILog.i(TAG, "unmute stream, send com.quavador.dds.unmute");
                            bc.publish("com.quavador.dds.unmute", "" + streamType);

                            if (sysAudioFocusHandler != null) {
                                sysAudioFocusHandler.abandonAudioFocus(focusListener);
                            } else {
                                AILog.d(TAG, "mAudioManager is null");
                            }
                        }

                        // Cleared whether or not the stream was muted, so further scheduleAbandon
                        // calls do nothing until a request runs again.
                        focusState = AudioManager.AUDIOFOCUS_NONE;
                    }
                }, delayTime);
            }
            return true;
        }
    }

    /**
     * Node-level state published on local_player.state: idle, busy or wait.
     */
    private String state = "idle";
    /**
     * Topic whose payload streams into lane 0. It is null after stopPlay, so that stream is
     * ignored until a pcm start sets it again.
     */
    private String pcmTopic = "local_tts.pcm";

    /**
     * Playback volume for unmuted lanes; nothing in this file changes it from 1.0.
     */
    private float volume = Float.parseFloat("1.0");
    /**
     * True between sys.dialog.start and sys.dialog.end, which are ignored for the partner router.
     * While it is set, updateVolumes mutes lanes 1 and 2 and requests transient focus.
     */
    private boolean inDialog = false;
    /**
     * Shared by every AudioFocusGuard: set when a request runs and cleared when an abandon runs.
     */
    private boolean muted = false;
    /**
     * Milliseconds slept before a lane starts a new utterance and after it finishes one. The after
     * value can also be changed through sys.set.tts.play.aftertime.
     */
    private long playBeforeTime = 0;
    private long playAfterTime = 0;
    /**
     * -1 means use AudioTrack.getMinBufferSize for 16 kHz mono 16-bit.
     */
    private int bufferSize = -1;
    /**
     * Decides whether AudioTrack.flush and playback-head rewinds are used when stopping or cutting
     * audio.
     */
    private boolean useTrackFlush = true;

    private AudioManageConfig audioConfig;
    private AudioFocusGuard audioFocus;

    /**
     * Most recently constructed node, used only by the static setAudioFocusHandler.
     */
    private static LocalPlayerNode instance;
    private Context context;
    /**
     * Set only through configureAudioFocus. While it is null, focus requests still mute and
     * publish but never reach the system.
     */
    private IAudioFocusHandler sysAudioFocusHandler;

    private String dmRouter;


    /**
     * Control markers. STOP, URL and the empty marker are compared by content with Arrays.equals,
     * and ADJUST by reference. STOP halts a lane, URL starts the head of urlQueue, ADJUST reruns
     * updateVolumes, and the empty array ends an utterance.
     */
    private static final byte[] STOP_TAG = "STOP".getBytes();
    private static final byte[] URL_TAG = "URL".getBytes();
    private static final byte[] ADJUST_TAG = "ADJUST".getBytes();
    private static final byte[] EMPTY_TAG = "".getBytes();


    private static int playMode = 1;
    /**
     * When true, every buffer written to a lane, control markers included, is republished on
     * sys.tts.pcm.
     */
    private boolean sendTtsPcm;

    /**
     * The read helpers use Integer.parseInt or Long.parseLong, so a non-numeric config value
     * throws here. The guard is built from the configured stream type, so readStreamType has to
     * run first.
     */
    public LocalPlayerNode(Context context, DDSConfig config) {
        this.context = context;
        audioConfig = new AudioManageConfig();
        streamType = readStreamType(config);
        audioFocus = new AudioFocusGuard(streamType);
        dmRouter = readDmRouter(config);
        bufferSize = readBufferSize(config);
        // Each construction replaces this, so setAudioFocusHandler reaches the newest node.
        instance = this;
        playBeforeTime = readPlayBeforeTime(config);
        playAfterTime = readPlayAfterTime(config);
        sendTtsPcm = readSendTtsPcm(config);
        useTrackFlush = readUseTrackFlush(config);
    }

    private int readStreamType(DDSConfig config) {
        String sStreamType = config.getConfig("STREAM_TYPE");
        if (!TextUtils.isEmpty(sStreamType)) {
            return Integer.parseInt(sStreamType);
        }
        return 4;
    }

    private int readBufferSize(DDSConfig config) {
        String sBufferSize = config.getConfig("AUDIOTRACK_BUFFERSIZE");
        if (!TextUtils.isEmpty(sBufferSize)) {
            return Integer.parseInt(sBufferSize);
        }
        return -1;
    }

    private long readPlayBeforeTime(DDSConfig config) {
        long playBeforeTime = 0;
        String pBT = config.getConfig("TTS_PLAY_BEFORE_TIME");
        if (!TextUtils.isEmpty(pBT))
            playBeforeTime = Long.parseLong(pBT);
        return playBeforeTime;
    }

    private long readPlayAfterTime(DDSConfig config) {
        long playAfterTime = 0;
        String pAT = config.getConfig("TTS_PLAY_AFTER_TIME");
        if (!TextUtils.isEmpty(pAT))
            playAfterTime = Long.parseLong(pAT);
        return playAfterTime;
    }

    private boolean readSendTtsPcm(DDSConfig config) {
        String isSendTtsPcm = config.getConfig("IS_SEND_TTS_PCM");
        // Only the exact string true enables it; null or anything else yields false.
        return "true".equals(isSendTtsPcm);
    }

    /**
     * A missing or empty DM_ROUTER becomes internal, and the result is lower-cased so PARTNER also
     * matches isPartnerRouter.
     */
    private String readDmRouter(DDSConfig config) {
        String router = config.getConfig("DM_ROUTER");
        if (TextUtils.isEmpty(router)) {
            router = "internal";
        }
        return router.toLowerCase();
    }

    /**
     * Overrides the field's initial true: flushing stays off unless the config says exactly true.
     */
    private boolean readUseTrackFlush(DDSConfig config) {
        String useTrackFlush = config.getConfig("USE_AUDIOTRACK_FLUSH");
        return TextUtils.equals("true", useTrackFlush);
    }
    private boolean isPartnerRouter() {
        return "partner".equals(dmRouter);
    }

    /**
     * One queued unit for a lane: up to 3200 bytes of PCM or a control marker, together with the
     * TTS id, the focus gain type passed to updateVolumes, and a stop reason.
     */
    private class TtsPcm {
        byte[] mData;
        String mId = "0";
        int mGainType = 3;
        String reason = "";

        public TtsPcm(byte[] buf, String id) {
            mData = buf;
            mId = id;
        }

        /**
         * Empty id bytes become "0" and empty focus bytes become 3. Non-empty focus bytes must be
         * a decimal integer, or parseInt throws.
         */
        public TtsPcm(byte[] buf, byte[] id, byte[] audioFocus, String reason) {
            mData = buf;
            mId = id.length > 0 ? new String(id) : "0";
            mGainType = audioFocus.length > 0 ? Integer.parseInt(new String(audioFocus)) : 3;
            this.reason = reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TtsPcm) {
                TtsPcm mt = (TtsPcm) obj;
                if (mData == null && mId.equals(mt.mId)) {
                    return true;
                } else if (mId.equals("-1") && Arrays.equals(mData, mt.mData)) {
                    return true;
                } else {
                    return mId.equals(mt.mId) && Arrays.equals(mData, mt.mData);
                }
            } else {
                AILog.d(TAG, "TtsPcm: Invalid parameter");
            }
            return false;
        }

        /**
         * Null data counts as 0, the same length as the empty end marker.
         */
        public int dataLength() {
            return mData == null ? 0 : mData.length;
        }

        @Override
        public String toString() {
            return "TtsPcm{" +
                    "mData=" + dataLength() +
                    ", mId='" + mId + '\'' +
                    ", mGainType=" + mGainType +
                    ", reason='" + reason + '\'' +
                    '}';
        }
    }

    /**
     * One playback lane. Writers on other threads put TtsPcm items into pcmQueue with a priority,
     * and the thread created by start drains it, playing PCM, starting URLs or handling markers.
     * The lane owns one lazily created AudioTrack and at most one MediaPlayer at a time, and pairs
     * sys.player.begin with sys.player.end through its own state field.
     */
    private class SpeakerTrack {

        private PriorityDataQueue<TtsPcm> pcmQueue;
        /**
         * Lane-local START/END flag for begin and end events. It shadows the node's state field,
         * so inside this class state and setState refer to different things.
         */
        private String state = "END";
        /**
         * Invoked on the queue's emergency path. It ends the current utterance with status 2,
         * appends an empty end marker with id -1, discards audio already buffered in the track,
         * and returns another -1 end marker.
         */
        private PriorityDataQueue.EmergencyHandler<TtsPcm> emptyHandler = new PriorityDataQueue.EmergencyHandler<TtsPcm>() {
            @Override
            public TtsPcm onEmergency() {
                AILog.d(TAG, "Emergency pcm enqueue, break and speak");
                sendEnd(curTtsId, 2);
                pcmQueue.add(new TtsPcm(EMPTY_TAG, "-1"));
                flushTrack();
                return new TtsPcm(EMPTY_TAG, "-1");
            }
        };

        /**
         * Pausing, optionally flushing and then calling play discards buffered samples while
         * leaving the track in the playing state for the next write.
         */
        private void flushTrack() {
            AILog.d(TAG, "flush");
            if (audioTrack != null) {
                audioTrack.pause();
                AILog.d(TAG, "flush with: config flush = " + useTrackFlush);
                if (useTrackFlush) {
                    audioTrack.flush();
                }
                audioTrack.play();
            }
        }

        private String speakerName;
        private Thread playThread = null;
        /**
         * True only for lane 0. Only that lane sets node state to busy or wait when playback
         * starts, ends or a URL finishes.
         */
        private boolean primary = false;
        /**
         * Volatile because updateVolumes and shutup read it from other threads. It is true from
         * the first item of an utterance until its end marker, a STOP or shutup.
         */
        private volatile boolean playing = false;

        private AudioTrack audioTrack = null;
        /**
         * Bytes written since the utterance began, with lastWriteTime marking that start.
         * syncWithComplete turns the two into remaining play time.
         */
        private int writtenBytes = 0;
        private long lastWriteTime = 0;
        /**
         * Id of the chunk last written to the track; -1 when none, or after shutup.
         */
        private String curTtsId = "-1";

        private MediaPlayer mediaPlayer = null;
        /**
         * URLs waiting or playing. The head is the one the MediaPlayer plays, and only one URL
         * marker is in the queue at a time for the whole list.
         */
        private ArrayList<String> urlQueue = new ArrayList();
        /**
         * Guards urlQueue and mediaPlayer between bus callers and MediaPlayer callbacks.
         */
        private final Object lock = new Object();

        public SpeakerTrack(boolean primary, String speakerName) {
            this.primary = primary;
            this.speakerName = speakerName;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * Has no effect before the first PCM item creates the track, and MediaPlayer volume is
         * never set here.
         */
        public void setVolume(float vol) {
            if (audioTrack != null) {
                audioTrack.setStereoVolume(vol, vol);
            }
        }

        /**
         * Plays the head of urlQueue asynchronously; completion or an error releases the player,
         * which moves on to the next URL. An empty urlQueue makes get(0) throw, which the catch
         * turns into a timeout event.
         */
        private void startMediaPlayer() {
            AILog.d(TAG, "mediaplayer start");

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AILog.d(TAG, "mediaplayer onCompletion");
                    // Completion leaves the node in wait; the error paths use idle and also
                    // publish a timeout.
                    releaseMediaPlayer("wait");
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AILog.e(TAG, "onError : what : " + what + " extra : " + extra);
                    releaseMediaPlayer("idle");
                    bc.publish("local_player.audio.timeout");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AILog.d(TAG, "onPrepared start media player");
                    mp.start();
                }
            });
            try {
                AILog.e(TAG, "prepareAsync");
                mediaPlayer.setDataSource(urlQueue.get(0));

                mediaPlayer.prepareAsync();

            } catch (Exception e) {
                AILog.i(TAG, "mediaplayer has exception : " + e.getMessage());
                e.printStackTrace();
                releaseMediaPlayer("idle");
                //超时提示
                bc.publish("local_player.audio.timeout");
            }
        }

        /**
         * Drops the finished URL and, if more remain, queues another URL marker through write so
         * the lane thread starts the next one. playing is cleared first, so that marker goes
         * through the start path again.
         */
        private void releaseMediaPlayer(String state) {
            AILog.i(TAG, "releaseMediaPlayer : " + state);
            synchronized (lock) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                playing = false;
                if (primary) {
                    setState(state);
                }

                if (!urlQueue.isEmpty()) {
                    urlQueue.remove(0);
                }

                if (!urlQueue.isEmpty()) {
                    AILog.d(TAG, "URL continue");
                    write(URL_TAG);
                }
            }
        }

        // write to mAudioTrack
        private void playPcm(TtsPcm buf) throws Exception {
            // Handles one item on the lane thread. Non-empty data is appended to the 16 kHz mono
            // 16-bit track. The empty marker waits for the track to drain, stops it, sends the end
            // event, and then either sets the node to wait or untracks the id and re-evaluates
            // volumes.
            AILog.d(TAG, "playPCM with: buf = " + buf);

            // The track is created on first use and again after reset or an exception cleared it,
            // picking up the current streamType.
            int bufSize = bufferSize;
            if (audioTrack == null) {
                if (bufSize == -1) {
                    bufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                }
                AILog.d(TAG, "bufferSize:" + bufSize);

                audioTrack = new AudioTrack(streamType, 16000,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize,
                        AudioTrack.MODE_STREAM);
                audioTrack.play();
            }

            // Forces the rate back to 16000 because all queued PCM is played as 16 kHz.
            if (audioTrack.getPlaybackRate() != 16000) {
                AILog.e(TAG, "playback rate is not 16KHz, reset");
                audioTrack.setPlaybackRate(16000);
            }

            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }

            // Empty data is the end-of-utterance marker.
            if (Arrays.equals(buf.mData, EMPTY_TAG)) {
                syncWithComplete();
                AILog.d(TAG,"mAudioTrack.stop");
                audioTrack.stop();

                AILog.d(TAG, "mAudioTrack.flush -> config flush = " + useTrackFlush);

                // Skipped on API level 25 as well as when flushing is off.
                if (Build.VERSION.SDK_INT != 25 && useTrackFlush) {
                    audioTrack.flush();
                    AILog.d(TAG, "mAudioTrack.stop flush finished");

                }
                writtenBytes = 0;
                // The loop sets playing to true before calling this method, so every end marker
                // sleeps playAfterTime and calls sendEnd with status 0, which publishes only if a
                // begin is outstanding.
                if (playing) {

                    AILog.d(TAG, "waitingAfterTime , " + playAfterTime);
                    Thread.sleep(playAfterTime);

                    sendEnd(buf.mId, 0);
                }

                playing = false;
                // On lane 0 a normal id only moves the node to wait. Tips ids on lane 0 and all
                // ids on other lanes are untracked, which publishes speak.end for tracked ids, and
                // volumes and focus are re-evaluated now that playing is false.
                if (primary && !buf.mId.equals("tips")) {
                    setState("wait");
                } else {
                    untrackTts(buf.mId);
                    updateVolumes(buf.mGainType);
                }
                AILog.d(TAG, "mAudioTrack play end");
            } else {
                // Counts bytes for syncWithComplete; each chunk is at most 3200 bytes, or 100 ms
                // of audio.
                writtenBytes += buf.dataLength();
                if (!curTtsId.equals(buf.mId)) {
                    curTtsId = buf.mId;
                }
                audioTrack.write(buf.mData, 0, buf.dataLength());
                AILog.d(TAG, "playPCM with:mAudioTrack write data " + buf.dataLength());
            }
        }

        private void sendTtsPcm(byte[] data) {
            AILog.d(TAG, "sendTtsPcm ++++++ data =" + data);
            if(sendTtsPcm) {
                bc.publish("sys.tts.pcm", data);
            }
            AILog.d(TAG, "sendTtsPcm ------");
        }

        /**
         * Must run before any write: until then pcmQueue is null and writes are dropped after the
         * sys.tts.pcm mirror. The thread loops until poll returns null.
         */
        public void start() {
            pcmQueue = new PriorityDataQueue<>(emptyHandler);
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Integer.MAX_VALUE seconds acts as an unbounded wait.
                            TtsPcm buf = pcmQueue.poll(Integer.MAX_VALUE, TimeUnit.SECONDS);
                            if (buf == null) {
                                AILog.e(TAG, "interrupt, break loop");
                                break; // release() interrupts the pcmQueue
                            }
                            AILog.d(TAG, "play with: buf = " + buf);

                            // STOP ends the utterance with status 1, stops both players, and
                            // rewinds the track when flushing is on (except on API level 17). It
                            // also releases focus immediately unless the reason is interrupt.
                            if (Arrays.equals(buf.mData, STOP_TAG)) {
                                if (playing) {
                                    writtenBytes = 0;
                                    sendEnd(curTtsId, 1);
                                }
                                playing = false;
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    urlQueue.clear();
                                }
                                if (audioTrack != null) {
                                    audioTrack.stop();

                                    AILog.d(TAG, "play with: config flush = " + useTrackFlush);

                                    if (useTrackFlush) {
                                        audioTrack.flush();

                                        if (Build.VERSION.SDK_INT != 17) {
                                            audioTrack.setPlaybackHeadPosition(0);
                                        }
                                    }
                                }

                                AILog.d(TAG, "stop playing reason=" + buf.reason);

                                //当播放TTS过程中被唤醒打断时，不需要abandon
                                if (!TextUtils.equals(buf.reason, "interrupt")) {
                                    audioFocus.scheduleAbandon(0);
                                } else {
                                    AILog.d(TAG, "tts speak interrupt by wake up not abandon!");
                                }

                                continue;
                            }
                            // Compared by reference, so only the ADJUST_TAG array itself matches.
                            // That array reaches the queue unchanged because writePcm stores
                            // buffers of 3200 bytes or less without copying. ADJUST only
                            // recomputes volumes and focus and never marks the lane as playing.
                            if (buf.mData.equals(ADJUST_TAG)) {
                                updateVolumes(buf.mGainType);
                                continue;
                            }
                            // First item of an utterance: wait playBeforeTime, mark the lane as
                            // playing, set the node to busy on lane 0 or call updateVolumes on
                            // other lanes, then send the begin event. Example: on lane 1,
                            // updateVolumes finds lane 1 playing and calls requestFocus with this
                            // item's gain type.
                            if (!playing) {
                                AILog.d(TAG, "waitingBeforeTime , " + playBeforeTime);
                                Thread.sleep(playBeforeTime);

                                playing = true;
                                if (primary) {
                                    setState("busy");
                                } else {
                                    updateVolumes(buf.mGainType);
                                }
                                writtenBytes = 0;
                                lastWriteTime = System.currentTimeMillis();
                                sendStart(buf.mId);
                            }

                            if (playMode != 1) {
                                setState("wait");
                            } else if (Arrays.equals(buf.mData, URL_TAG)) {
                                startMediaPlayer();
                            } else {
                                playPcm(buf);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (bc != null) {
                                bc.publish("sys.player.error");
                            }

                            if (audioTrack != null) {
                                try {
                                    audioTrack.stop();

                                    AILog.d(TAG, "play exception with: config flush = " + useTrackFlush);

                                    if (useTrackFlush) {
                                        audioTrack.setPlaybackHeadPosition(0);
                                    }
                                    audioTrack.release();
                                } catch (Exception innerE) {
                                } finally {
                                    audioTrack = null;
                                }
                            }

                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException ee) {
                            }
                        }
                    }
                }
            }, "PlayNodeAudioTrackThread");
            playThread.start();
        }

        /**
         * Publishes sys.player.begin only after the previous utterance ended, so repeated starts
         * within one utterance are dropped.
         */
        private void sendStart(String id) {
            if (state.equals("END")) {
                AILog.d(TAG, "id : " + id + " , TTS play start");
                JSONObject json = new JSONObject();
                try {
                    json.put("ttsId", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bc != null) {
                    bc.publish("sys.player.begin", json.toString());
                }
                state = "START";
            } else {
                AILog.i(TAG, "Try to send start when not end , ignore.");
            }
        }

        /**
         * Status 0 means the end marker was played, 1 a STOP, and 2 an emergency break. The event
         * is dropped unless a begin is outstanding.
         */
        private void sendEnd(String id, int status) {
            if (state.equals("START")) {
                AILog.d(TAG, "id : " + id + " , TTS play end");
                JSONObject json = new JSONObject();
                try {
                    json.put("ttsId", id);
                    json.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bc != null) {
                    bc.publish("sys.player.end", json.toString());
                }
                state = "END";
            } else {
                AILog.i(TAG, "Try to send end when not start , ignore.");
            }
        }

        /**
         * Drops queued items and URLs but leaves the current player running. Callers follow it
         * with a STOP marker to halt playback.
         */
        public void clear() {
            AILog.d(TAG, "clear");
            if (pcmQueue != null) {
                pcmQueue.clear();
            }
            if (urlQueue != null) {
                urlQueue.clear();
            }
        }

        /**
         * Releases both players. playPcm recreates the track on the next PCM item with the current
         * streamType, which is how a stream change takes effect.
         */
        public void reset() {
            AILog.d(TAG, "resetPlayer");
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                    AILog.d(TAG, "resetPlayer with: config flush = " + useTrackFlush);

                    if (useTrackFlush) {
                        audioTrack.setPlaybackHeadPosition(0);
                    }
                    audioTrack.release();

                } catch (Exception e) {
                } finally {
                    audioTrack = null;
                }
            }

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * Only the first URL of a run queues a URL marker; later URLs wait in urlQueue and
         * releaseMediaPlayer starts them one after another. A null id defaults to "0" and a null
         * focus to "3".
         */
        public void enqueueUrl(String url, byte[] id, byte[] audioFocus, int priority) {
            if (id == null) {
                id = "0".getBytes();
            }
            if (audioFocus == null) {
                audioFocus = "3".getBytes();
            }
            synchronized (lock) {
                if (urlQueue.isEmpty()) {
                    AILog.d(TAG,"new URL");
                    urlQueue.add(url);
                    writePcm(URL_TAG, id, audioFocus, priority);
                } else {
                    AILog.d(TAG,"one more URL");
                    urlQueue.add(url);
                }
            }
        }

        /**
         * Uses id "0", gain type 3 and priority 2, the priority the default speech type also uses.
         */
        public void write(byte[] buf) {
            writePcm(buf, "0".getBytes(), "3".getBytes(), 2);
        }

        public void writeWithReason(byte[] buf, String reason) {
            writePcmWithReason(buf, "0".getBytes(), "3".getBytes(), 2, reason);
        }

        /**
         * A null or empty id falls back to "0".
         */
        public void writeWithId(byte[] buf, byte[] id) {
            byte[] dest = "0".getBytes();
            if(id != null && id.length > 0) {
                dest = id;
            }
            writePcm(buf, dest, "3".getBytes(), 2);
        }

        public void writePcm(byte[] buf, byte[] id, byte[] audioFocus, int priority) {
            writePcmWithReason(buf, id, audioFocus,priority,"");
        }

        /**
         * Mirrors the buffer to sys.tts.pcm and then enqueues it in chunks. Example: 7000 bytes
         * become chunks of 3200, 3200 and 600 bytes, all with the same id, focus, priority and
         * reason; only the last chunk is checked for the end marker.
         */
        public void writePcmWithReason(byte[] buf, byte[] id, byte[] audioFocus, int priority,  String reason) {
            AILog.d(TAG, "write() called with: data = [" + (buf != null ? buf.length : "empty") + "], ttsId = [" + id + "], audioFocus = [" + audioFocus + "], priority = [" + priority + "], reason = [" + reason + "]");
            sendTtsPcm(buf);

            if (pcmQueue == null) {
                return;
            }

            TtsPcm cacheItem;
            if (buf.length > 3200) {//按3200 byte(100ms)分段写入
                cacheItem = null;
                for (int pos = 0; pos < buf.length; pos += 3200) {
                    //防止最后一段数据大于剩余数据
                    int end = (pos + 3200) >= buf.length ? buf.length : pos + 3200;
                    byte[] mData = Arrays.copyOfRange(buf, pos, end);

                    cacheItem = new TtsPcm(mData, id, audioFocus,reason);
                    pcmQueue.put(cacheItem, priority);
                }
            } else {
                cacheItem = new TtsPcm(buf, id, audioFocus, reason);
                pcmQueue.put(cacheItem, priority);
            }

            // an empty item carrying a tts id marks the end of that tts, start tracking it
            if (!cacheItem.mId.equals("") && cacheItem.dataLength() == 0) {
                trackTts(cacheItem.mId);
            }
        }

        /**
         * Clears and interrupts the queue so the thread's poll returns null and the loop exits,
         * then gives the thread up to 100 ms before interrupting it.
         */
        public void release() {
            AILog.d(TAG, "release() called");

            pcmQueue.clear();
            pcmQueue.interrupt();
            try {
                playThread.join(100);
                playThread.interrupt();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * writtenBytes / 32 is the audio length in ms (16000 samples per second times 2 bytes),
         * and subtracting the time since playback started leaves what is still buffered. Example:
         * 64000 bytes written with 500 ms elapsed sleeps 1500 ms; a negative result sleeps 0.
         */
        private void syncWithComplete() throws InterruptedException {
            long ts = writtenBytes / 32 - (System.currentTimeMillis() - lastWriteTime);
            AILog.e(TAG, "sleep " + ts + " ms for sync with onComplete");
            Thread.sleep(ts <= 0 ? 0 : ts);
        }

        /**
         * Ignored when the lane is idle. Id "0" cuts whatever is playing and queues a -1 end
         * marker; any other id removes its queued chunks and interrupts playback only if that id
         * is sounding. The id is untracked in both cases, and whenever playback is cut, volumes
         * and focus are re-evaluated with the current focus state.
         */
        public void shutup(String id) {
            AILog.e(TAG, "shutup, ttsId:" + id + ", mCurTtsId:" + curTtsId + ", " + pcmQueue.dump());

            if (!playing) {
                AILog.d(TAG, "not tts playing , ignore shutup.");
                return;
            }

            if (id.equals("0")) {
                untrackTts(curTtsId);
                pcmQueue.add(new TtsPcm(EMPTY_TAG, "-1"));
                curTtsId = "-1";
                flushTrack();
                playing = false;
                updateVolumes(audioFocus.getFocusState());
            } else {
                untrackTts(id);
                pcmQueue.remove(new TtsPcm(null, id));

                if (id.equals(curTtsId)) {
                    curTtsId = "-1";
                    flushTrack();
                    playing = false;
                    updateVolumes(audioFocus.getFocusState());
                }
            }
        }
    }

    /**
     * Walks lane 2 and then lane 1. A lane is muted during a dialog or when a higher-numbered lane
     * is playing, and lane 0 is touched only during a dialog and never counted as playing. Focus
     * is then requested for a dialog, requested with focusType if lane 1 or 2 plays, or abandoned
     * after 200 ms. Example: lane 2 playing with no dialog gives lane 2 full volume, lane 1 volume
     * 0, and requestFocus(focusType).
     */
    private void updateVolumes(int focusType) {
        int focusStateTarget = AudioManager.AUDIOFOCUS_NONE;

        boolean isInDialog = inDialog;

        boolean isTrackPlaying = false;
        for (int i = speakers.length - 1; i > 0; i--) {
            if (isInDialog || isTrackPlaying) {
                speakers[i].setVolume(0.0f);
            } else {
                speakers[i].setVolume(volume);
            }
            if (speakers[i].isPlaying()) {
                isTrackPlaying = true;
            }
        }

        if (isInDialog) {
            speakers[0].setVolume(volume);
            if (Build.VERSION.SDK_INT >= 19) {
                // If minSdkVersion in build.gradle < 19, check the prerequiest manually
                // instead of relying on IDE
                focusStateTarget = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
            } else {
                focusStateTarget = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
            }
            audioFocus.requestFocus(focusStateTarget);
        } else if (isTrackPlaying) {
            audioFocus.requestFocus(focusType);
        } else {
            // The 200 ms delay lets a lane that starts right after another ends cancel the abandon
            // and keep focus.
            audioFocus.scheduleAbandon(200);
        }

        AILog.d(TAG, "aios audio - speaking: " + isTrackPlaying + ", incoming:, music: "
                + audioFocus.getFocusState() + " isInDialog: " + isInDialog);
    }

    @Override
    public String getName() {
        return "local_player";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    /**
     * Publishes idle, subscribes, and untracks the ids left in preferences, announcing each on
     * speak.end. It then points the pcm stream back at local_tts.pcm, which also moves the state
     * to busy.
     */
    @Override
    public void onJoin() {
        setState("idle");
        bc.subscribe(
                "local_tts.speak.pcm",
                "local_tts.speak.url",
                "local_player.tips",
                "shutup",
                "sys.dialog.start",
                "sys.dialog.end",
                "player.ctrl",
                "local_tts.pcm",
                "command://sys.tts.setstream",
                "sys.set.tts.play.aftertime");

        untrackAllTts();
        startPlay("pcm", "local_tts.pcm");
        super.onJoin();
    }

    /**
     * Unsubscribes exactly the topics onJoin subscribed, so both lists have to change together.
     */
    @Override
    public void onExit() {
        super.onExit();
        bc.unsubscribe(
                "local_tts.speak.pcm",
                "local_tts.speak.url",
                "local_player.tips",
                "shutup",
                "sys.dialog.start",
                "sys.dialog.end",
                "player.ctrl",
                "local_tts.pcm",
                "command://sys.tts.setstream",
                "sys.set.tts.play.aftertime");
    }

    /**
     * Builds and starts the three lanes, with lane 0 as primary. setVolume has no effect yet
     * because no track exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        for (int i = 0; i < speakers.length; i++) {
            speakers[i] = new SpeakerTrack(i == 0,
                    "speaker-" + i);
            speakers[i].start();
            speakers[i].setVolume(volume);
        }
    }

    /**
     * Stops each lane thread before releasing its players, then abandons focus at once and
     * announces any ids still tracked.
     */
    @Override
    public void onDestroy() {
        for (int i = 0; i < speakers.length; i++) {
            speakers[i].release();
            speakers[i].reset();
        }
        audioFocus.scheduleAbandon(0);
        untrackAllTts();
        super.onDestroy();
    }

    /**
     * Only enqueues work or changes flags; playback happens on the lane threads. Payload parts are
     * positional, so a message with too few parts throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onMessage(String topic, byte[]... datas) throws Exception {
        AILog.d(TAG, "onMessage with: " + topic);

        // After a stop pcmTopic is null, and no topic matches this branch.
        if (topic.equals(pcmTopic)) {
            speakers[0].write(datas[0]);
        } else if (topic.equals("local_player.tips")) {
            // One part queues the PCM with id 0 followed by an end marker. With two parts the
            // second is the id for both, so the end marker gets that id tracked.
            if (datas.length > 0 && datas.length == 1) {
                speakers[0].write(datas[0]);
                speakers[0].write(EMPTY_TAG);
            } else if (datas.length > 0 && datas.length == 2) {
                speakers[0].writeWithId(datas[0], datas[1]);
                speakers[0].writeWithId(EMPTY_TAG, datas[1]);
            }

        } else if ("local_tts.speak.pcm".equals(topic)) {

            // Parts are PCM, speech type, TTS id and focus gain type. Type 0 goes to lane 0 with
            // gain type 3 and priority 2; types 2 and 3 go to lane 1 with priorities 1 and 0; any
            // other type goes to lane 1 with priority 2. Example: type 3 with id 42 and focus 2
            // queues the PCM on lane 1 at priority 0 with gain type 2.
            switch (Integer.parseInt(new String(datas[1]))) {
                case 0:
                    speakers[0].writeWithId(datas[0], datas[2]);
                    break;
                case 2:
                    speakers[1].writePcm(datas[0], datas[2], datas[3], 1);
                    break;
                case 3:
                    speakers[1].writePcm(datas[0], datas[2], datas[3], 0);
                    break;
                default:
                    speakers[1].writePcm(datas[0], datas[2], datas[3], 2);
                    break;
            }
        } else if ("local_tts.speak.url".equals(topic)) {
            AILog.i(TAG, "local_tts.speak.url " + new String(datas[0]));

            // Uses the same type-to-lane mapping as speak.pcm; URLs on lane 0 get id 0 and gain
            // type 3.
            switch (Integer.parseInt(new String(datas[1]))) {

                case 0:
                    speakers[0].enqueueUrl(new String(datas[0]), null, null, 2);
                    break;
                case 2:
                    speakers[1].enqueueUrl(new String(datas[0]), datas[2], datas[3], 1);
                    break;
                case 3:
                    speakers[1].enqueueUrl(new String(datas[0]), datas[2], datas[3], 0);
                    break;
                default:
                    speakers[1].enqueueUrl(new String(datas[0]), datas[2], datas[3], 2);
                    break;
            }
        } else if (topic.equals("shutup")) {
            // An empty payload clears lanes 0 and 1 and stops them with STOP markers; lane 2 is
            // left alone.
            if (datas[0].length == 0) {
                // stop all tips and tts
                speakers[0].clear();
                speakers[0].write(STOP_TAG);
                speakers[1].clear();
                speakers[1].write(STOP_TAG);
                untrackAllTts();
            } else {
                // stop specific tts
                String ttsId = new String(datas[0]);
                speakers[0].shutup(ttsId);
                speakers[1].shutup(ttsId);
            }

        } else if (topic.equals("sys.dialog.start")) {
            AILog.i(TAG, "sys.dialog.start");
            // For the partner router inDialog is never changed, so dialogs do not affect volumes
            // or focus.
            if (isPartnerRouter()) {
                AILog.i(TAG, "dm router is partner, ignore: sys.dialog.start");
            } else {
                inDialog = true;

                // The payload must be JSON or the constructor throws. A command wake-up adjusts
                // volumes only when audioConfig.isRequestWhenCmdWakeUp is set, though inDialog is
                // set either way.
                JSONObject jsonObject = new JSONObject(new String(datas[0]));
                if (audioConfig.isRequestWhenCmdWakeUp ||
                        !"wakeup.command".equals(jsonObject.optString("reason"))) {
                    // ADJUST is routed through lane 2's queue so updateVolumes runs on that lane's
                    // thread.
                    speakers[2].write(ADJUST_TAG);
                } else {
                    AILog.w(TAG, "onMessage: wakeup by command BUT mAudioConfig.isRequestWhenCmdWakeUp is false, skip this write");
                }
            }
        } else if (topic.equals("sys.dialog.end")) {
            AILog.i(TAG, "sys.dialog.end");
            if (isPartnerRouter()) {
                AILog.i(TAG, "dm router is partner, ignore: sys.dialog.end");
            } else {
                inDialog = false;
                speakers[2].write(ADJUST_TAG);
            }
        } else if ("player.ctrl".equals(topic)) {
            // start needs an action, a type and content. stop may carry a JSON payload whose
            // reason is passed to the STOP marker, and JSON that fails to parse falls back to a
            // plain stop.
            String action = new String(datas[0]);
            if (action.equals("start")) {
                if (datas.length < 3) {
                    AILog.e(TAG, "invalid arg for " + topic);
                } else {
                    startPlay(new String(datas[1]), new String(datas[2]));
                }
            } else if (action.equals("stop")) {
                if(datas.length >= 2) {
                    try {
                        JSONObject payloadJson = new JSONObject(new String(datas[1]));
                        stopPlayWithReason(payloadJson.optString("reason"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopPlay();
                    }
                }else{
                    stopPlay();
                }
            } else {
                AILog.i(TAG, "Unsupported player ctrl");
            }

        } else if (topic.equals("command://sys.tts.setstream")) {
            // A value that fails to parse keeps the old type, which the equality check below then
            // ignores.
            int newStreamType = streamType;
            try {
                newStreamType = Integer.parseInt(new String(datas[0]));
            } catch (NumberFormatException e) {
                AILog.e(TAG, "set new stream type error", e);
            }

            if (streamType == newStreamType) {
                AILog.i(TAG, "stream type no changed, ignore");
            } else {
                // Stops all lanes and releases focus on the old stream before replacing the guard,
                // then resets the players so the next item builds them on the new stream.
                for (int i = 0; i < speakers.length; i++) {
                    speakers[i].clear();
                    speakers[i].write(STOP_TAG);
                }
                audioFocus.scheduleAbandon(0);
                untrackAllTts();

                streamType = newStreamType;
                audioFocus = new AudioFocusGuard(streamType);

                for (int i = 0; i < speakers.length; i++) {
                    speakers[i].reset();
                }
            }
        } else if (topic.equals("sys.set.tts.play.aftertime")) {
            if (datas.length >= 1) {
                try {
                    // Parsed as an int and used as milliseconds for the sleep after each later end
                    // marker.
                    playAfterTime = Integer.parseInt(new String(datas[0]));
                    AILog.e(TAG, "set new tts waitingAfterTime = " + playAfterTime);
                } catch (NumberFormatException e) {
                    AILog.e(TAG, "set new tts waitingAfterTime error", e);
                }
            } else {
                AILog.e(TAG, "set new tts waitingAfterTime invalid param!");
            }
        }
    }

    /**
     * Publishes local_player.state only on a real change, so repeated calls with the same value
     * are silent.
     */
    private void setState(String newState) {
        if (newState.equals(state)) {
            AILog.i(TAG, "state is already " + state);
        } else {
            AILog.i(TAG, "transfer state from : " + state + " to : " + newState);
            state = newState;
            if (bc != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("state", state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bc.publish("local_player.state", json.toString());
            }
        }
    }

    /**
     * Moves the state to busy before anything plays. url queues the content on lane 0 and pcm
     * switches which topic feeds lane 0; any other type only logs, yet the state stays busy.
     */
    private void startPlay(String type, String content) {
        setState("busy");
        if ("url".equals(type)) {
            speakers[0].enqueueUrl(content, null, null, 2);
        } else if ("pcm".equals(type)) {
            pcmTopic = content;
        } else {
            AILog.e(TAG, "invalid type: " + type);
        }
    }

    private void stopPlay() {
        stopPlayWithReason("");
    }

    /**
     * Only lane 0 is stopped, and lane 1 keeps playing. Clearing pcmTopic makes later messages on
     * the old stream topic fall through onMessage.
     */
    private void stopPlayWithReason(String reason) {

        AILog.d(TAG, "onPlayerStop reason=" + reason);

        setState("idle");
        if (pcmTopic != null) {
            pcmTopic = null;
        }

        speakers[0].clear();
        speakers[0].writeWithReason(STOP_TAG,reason);
    }

    /**
     * Returns null for the two supported methods, including a start with too few arguments, and a
     * not implement result for anything else.
     */
    @Override
    public BusClient.RPCResult onCall(String method, byte[]... args) {
        BusClient.RPCResult result = null;
        AILog.i(TAG, method, args);
        if ("/local_player/start".equals(method)) {
            if (args.length < 2) {
                AILog.e(TAG, "invalid arg for " + method);
            } else {
                startPlay(new String(args[0]), new String(args[1]));
            }
        } else if ("/local_player/stop".equals(method)) {
            stopPlay();
        } else {
            result = new BusClient.RPCResult(null, "not implement");
        }
        return result;
    }

    /**
     * Synchronized with untrackTts because both read, modify and write the same preference. Ids
     * are stored as one string with a space after each, for example "12 34 "; "0" and "-1" are
     * skipped.
     */
    private synchronized void trackTts(String id) {
        if (id.equals("0") ||
                id.equals("-1")) {
            AILog.d(TAG, "[startTtsTrack] ttsId:" + id + " invalid");
            return;
        }
        String ids = PrefUtil.getString(context, "speaking_ttsid");
        if (!ids.contains(id + " ")) {
            ids += (id + " ");
            PrefUtil.setString(context, "speaking_ttsid", ids);
        } else {
            AILog.i(TAG, "[startTtsTrack] ttsId:" + id + "is already on track");
        }
    }

    /**
     * Removes "id " from the stored list and publishes the id on speak.end; an id not found
     * produces no event.
     */
    private synchronized void untrackTts(String id) {
        if (id.equals("0") ||
                id.equals("-1")) {
            AILog.d(TAG, "[stopTtsTrack] ttsId:" + id + " invalid");
            return;
        }
        String ids = PrefUtil.getString(context, "speaking_ttsid");
        if (ids.length() != 0 && ids.contains(id)) {
            AILog.i(TAG, "[stopTtsTrack] ttsId:" + id + " un-track and notify");
            ids = ids.replace(id + " ", "");
            PrefUtil.setString(context, "speaking_ttsid", ids);
            if (bc != null) {
                bc.publish("speak.end", id);
            }
        } else {
            AILog.i(TAG, "[stopTtsTrack] ttsId:" + id + "is not on track");
        }
    }

    /**
     * Splitting "12 34 " on spaces yields 12 and 34, and each is untracked and announced.
     */
    private void untrackAllTts() {
        String ids = PrefUtil.getString(context, "speaking_ttsid");
        if (ids.length() != 0) {
            String[] strs = ids.split(" ");
            for (String str : strs) {
                untrackTts(str);
            }
        }
    }

    /**
     * Does nothing when no node has been constructed yet; otherwise it applies to the most
     * recently constructed one.
     */
    public static void setAudioFocusHandler(IAudioFocusHandler sysAudioFocusHandler,
                                            AudioManageConfig audioConfig) {
        if (instance == null) {
            AILog.d(TAG, "NULL Instance, drop");
        } else {
            instance.configureAudioFocus(sysAudioFocusHandler, audioConfig);
        }
    }

    /**
     * A null handler leaves both the handler and audioConfig unchanged. A non-null handler with a
     * null audioConfig resets the config to defaults.
     */
    public void configureAudioFocus(IAudioFocusHandler sysAudioFocusHandler,
                                    AudioManageConfig audioConfig) {
        if (sysAudioFocusHandler != null) {
            this.sysAudioFocusHandler = sysAudioFocusHandler;
            this.audioConfig = audioConfig == null ? new AudioManageConfig() : audioConfig;
        }
    }

}
