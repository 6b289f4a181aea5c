package com.quavador.integrate.contract.speech.listener;

/**
 * TTS listener that only wants to know when the text is done: end and error both end in
 * {@link #onPlayCompleted}. On error the reason is -1.
 */
public abstract class AbsTtsPlayListener implements OnTtsPlayListener {
    public static final int REASON_ERROR = -1;

    @Override
    public void onPlayBeginning(String id) {
    }

    @Override
    public void onPlayEnd(String id, int reason) {
        onPlayCompleted(id, reason, null);
    }

    @Override
    public void onPlayError(String id, String errorInfo) {
        onPlayCompleted(id, REASON_ERROR, errorInfo);
    }

    protected abstract void onPlayCompleted(String id, int reason, String errorInfo);
}
