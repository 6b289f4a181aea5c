/*
 * A single callback, fired once initialisation has succeeded.
 */
package com.quavador.aistatistics;

public interface StatisticsListener {
    public void onInitSuccess();
}
