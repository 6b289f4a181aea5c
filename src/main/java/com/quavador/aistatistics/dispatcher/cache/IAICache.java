/*
 * Cache contract for writing and reading item lists, a separate rollback list, and history
 * entries.
 */
package com.quavador.aistatistics.dispatcher.cache;

import java.util.List;

public interface IAICache<T> {
    int writeCache(List<T> list);

    boolean writeHistory(String file);

    int writeRollbackCache(List<T> list);

    List<T> readRollbackCache();

    List<T> readCache();
}
