// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): where loaded pictures are cached.
package cn.zenrevik.autosdk;

public class CacheOptions {
    public boolean memoryCache = true;
    public boolean diskCache = false;
}
