/*
 * Keeps the most recent sapa details in one lazily created, process-wide instance. Each save
 * updates those details and then tells the model manager, which can read them back through
 * getSapaInfo.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.buffer;

import android.content.Intent;

import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.model.AINaviModelManager;

public class AINaviBuffer {

    AISapaInfo sapaInfo;

    /**
     * The existing AISapaInfo is reused and its three fields are overwritten. The notify intent
     * goes out only after the fields are set, so a listener that reads getSapaInfo sees the new
     * values.
     */
    public void saveSapaBuffer(int leftSapaNum, String nextSapaName, int nextSapaDist) {
        if (sapaInfo == null) {
            sapaInfo = new AISapaInfo();
        }
        sapaInfo.setLeftSapaNum(leftSapaNum);
        sapaInfo.setNextSapaName(nextSapaName);
        sapaInfo.setNextSapaDist(nextSapaDist);

        Intent naviIntent = new Intent();
        naviIntent.setAction("ACTION_ON_RECEIVE_SAPA_NOTIFY");
        AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
    }

    /**
     * After a reset, hasSapaInfo returns false and getSapaInfo returns null until the next save.
     */
    public void resetSapaBuffer() {
        sapaInfo = null;
    }

    public boolean hasSapaInfo() {
        return sapaInfo != null;
    }

    public AISapaInfo getSapaInfo() {
        return sapaInfo;
    }

    // SINGLETON
    private AINaviBuffer() {
    }

    public static AINaviBuffer getInstance() {
        return AINaviBuffer.InnerInstance.innerInstance;
    }

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class InnerInstance {
        public static AINaviBuffer innerInstance = new AINaviBuffer();
    }

}
