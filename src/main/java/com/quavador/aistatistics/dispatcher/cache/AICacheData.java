/*
 * Plain holder pairing a cache type string with its cached data.
 */
package com.quavador.aistatistics.dispatcher.cache;

public class AICacheData {
    public String mCacheType;
    public String mCacheData;
}
