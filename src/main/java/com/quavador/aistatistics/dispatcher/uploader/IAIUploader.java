package com.quavador.aistatistics.dispatcher.uploader;

/**
 * Sends what the collectors cached to the statistics server.
 */
public interface IAIUploader {
    void upload();
}
