/*
 * Holds one DiskCache behind synchronized methods, so saves, loads and expiry checks on the shared
 * instance never overlap.
 */
package cn.zenrevik.autosdk;

public final class CacheFacade {

    private static CacheFacade instance = new CacheFacade();
    private DiskCache cache;

    public static CacheFacade getInstance() {
        return instance;
    }

    public CacheFacade() {
        cache = new DiskCache();
    }

    /**
     * count and unit become DiskCache's ttl and ttlType, so their product is seconds.
     */
    public synchronized void save(String category, int count, int unit, String id, byte[] data) {
         cache.put(category, count, unit, id, data);
    }

    public synchronized byte[] load(String category, String id) {
        return DiskCache.get(category, id);
    }

    public synchronized boolean isExpired(String category, String id) {
        return DiskCache.isExpired(category, id);
    }
}
