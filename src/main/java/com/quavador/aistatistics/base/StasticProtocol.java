/*
 * Declares one shared string constant, COLLECT_EVENT, whose value equals its name.
 */
package com.quavador.aistatistics.base;

public interface StasticProtocol {
    String COLLECT_EVENT = "COLLECT_EVENT";
}
