package com.quavador.dui.dds.agent;

/**
 * Listener of the external TTS node (TTS_MODE "external"), registered through
 * Agent.setTTSRequestListener.
 */
public interface TTSRequestListener {
}
