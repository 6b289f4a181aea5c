package com.quavador.aistatistics.dispatcher.collector;

/**
 * Which samples the periodic collection takes besides the heartbeat: GPS position, acceleration
 * and network traffic.
 */
public class CollectOptions {
    private final boolean mCollectGps;
    private final boolean mCollectAcce;
    private final boolean mCollectCommon;

    public CollectOptions(boolean collectGps, boolean collectAcce, boolean collectCommon) {
        mCollectGps = collectGps;
        mCollectAcce = collectAcce;
        mCollectCommon = collectCommon;
    }

    public boolean isCollectGps() {
        return mCollectGps;
    }

    public boolean isCollectAcce() {
        return mCollectAcce;
    }

    public boolean isCollectCommon() {
        return mCollectCommon;
    }
}
