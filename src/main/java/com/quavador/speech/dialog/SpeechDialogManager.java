/*
 * Exposes one process-wide dialog manager that forwards every DialogManager call unchanged to an
 * engine-specific implementation chosen at construction; the engine index defaults to DUI, and
 * DuiDialogManager is the only engine handled.
 */
package com.quavador.speech.dialog;

import com.quavador.speech.dialog.impl.dui.DuiDialogManager;
import com.quavador.speech.dialog.keys.DispatchKeyPoint;
import com.quavador.speech.dialog.keys.StatusKeyPoint;
import com.quavador.ubs.outputer.SpeechEngineType;

import org.json.JSONObject;

public class SpeechDialogManager implements DialogManager {

    /**
     * Read only by the constructor, so it affects only which implementation the singleton wraps
     * when first created.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    private DialogManager dialogManager;

    /**
     * The holder class defers creating the instance until getInstance first runs, and Java class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private final static SpeechDialogManager sInstance = new SpeechDialogManager();
    }

    private SpeechDialogManager() {
        dialogManager = DuiDialogManager.getInstance();
        // Indexing values() with the stored ordinal throws ArrayIndexOutOfBoundsException when the
        // ordinal is out of range; any engine other than DUI keeps the implementation set above.
        switch (SpeechEngineType.values()[sEngineType]) {

            case DUI:
                if (dialogManager == null || !(dialogManager instanceof DuiDialogManager)) {
                    dialogManager = DuiDialogManager.getInstance();
                }
                break;

            default:
                break;
        }
    }

    public static SpeechDialogManager getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void setPolicy(int policy) {
        dialogManager.setPolicy(policy);
    }

    @Override
    public void setErrorConfig(LocalErrorConfig localErrorConfig) {
        dialogManager.setErrorConfig(localErrorConfig);
    }

    @Override
    public void close() {
        dialogManager.close();
    }

    @Override
    public void freeze() {
        dialogManager.freeze();
    }

    @Override
    public void resume() {
        dialogManager.resume();
    }

    @Override
    public void async(JSONObject jsonObject) {
        dialogManager.async(jsonObject);
    }

    @Override
    public StatusKeyPoint getStatusPoint() {
        return dialogManager.getStatusPoint();
    }

    @Override
    public DispatchKeyPoint getDispatchPoint() {
        return dialogManager.getDispatchPoint();
    }
}
