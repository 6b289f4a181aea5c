package com.quavador.dui.dds.nodes;

import android.content.Context;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;

/**
 * Recorder node "local_recorder" for RECORDER_MODE "external": the host records and hands the
 * audio to feedPcm (Agent.feedPcm), which publishes a copy of each chunk as it comes on
 * local_recorder.pcm (callers reuse their buffer). Chunks fed while no such node runs are dropped.
 */
public class RecorderExNode extends BaseNode {
    private static volatile RecorderExNode instance;

    private final Context context;
    private final DDSConfig config;

    public RecorderExNode(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;
    }

    public static void feedPcm(byte[] pcm) {
        RecorderExNode node = instance;
        if (node != null && node.isRunning() && pcm != null) {
            node.bc.publish(LocalRecorderNode.PCM_TOPIC, pcm.clone());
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
        return "local_recorder";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
        return null;
    }
}
