/*
 * Holds the process-wide collect options in a lazily created singleton, starting with every sample
 * switched on.
 */
package com.quavador.aistatistics.dispatcher.collector;

/**
 * Process-wide collect options; until they are set every sample is taken.
 */
public class CollectorEnv {
    /**
     * volatile so a collect pass on another thread sees the latest options; setCollectOptions
     * ignores null and keeps the previous ones.
     */
    private volatile CollectOptions mCollectOptions = new CollectOptions(true, true, true);

    private static class InnerInstance {
        static final CollectorEnv INSTANCE = new CollectorEnv();
    }

    public static CollectorEnv getInstance() {
        return InnerInstance.INSTANCE;
    }

    public void setCollectOptions(CollectOptions collectOptions) {
        if (collectOptions != null) {
            mCollectOptions = collectOptions;
        }
    }

    public CollectOptions getCollectOptions() {
        return mCollectOptions;
    }
}
