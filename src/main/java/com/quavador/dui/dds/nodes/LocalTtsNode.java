/*
 * Bus node "local_tts_ex" for external TTS, where the host plays speech itself; a static instance
 * lets the static waitForPlayback reach the running node and publish local_tts_ex.end. onCreate
 * sets that instance and onDestroy clears it, so the end signal only reaches the bus between start
 * and stop.
 */
package com.quavador.dui.dds.nodes;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.TTSRequestListener;

/**
 * Node "local_tts_ex" for TTS_MODE "external", where the host synthesises speech: it holds the
 * host's listener, and waitForPlayback (Agent.notifyTTSEnd) tells the engine the host finished
 * playing, on local_tts_ex.end.
 */
public class LocalTtsNode extends BaseNode {
    private static final String TAG = "LocalTtsNode";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this node, so stopping
     * an older node does not clear a newer one.
     */
    private static volatile LocalTtsNode instance;
    private static volatile TTSRequestListener listener;

    public LocalTtsNode() {
    }

    public static void registerListener(TTSRequestListener l) {
        listener = l;
    }

    public static void waitForPlayback() {
        LocalTtsNode node = instance;
        if (node != null && node.isRunning()) {
            // The end message carries no parts; the topic alone tells the engine playback
            // finished.
            node.bc.publish("local_tts_ex.end");
        } else {
            // If no node is running, the end signal is dropped rather than queued.
            AILog.d(TAG, "no external tts node, drop");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public String getName() {
        return "local_tts_ex";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
        // Returns null for every RPC URL.
        return null;
    }
}
