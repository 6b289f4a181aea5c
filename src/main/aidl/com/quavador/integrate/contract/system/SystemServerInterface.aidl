package com.quavador.integrate.contract.system;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;

/**
 * The daemon's "system" accessor as system apps see it: callback registration, ACC and
 * reverse-gear state, driving recorder, key events and their strategy.
 */
interface SystemServerInterface {
    void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb);
    void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb);
    void setAccState(boolean accOn);
    boolean isAccOn();
    void startRecorder();
    void stopRecorder();
    void setKeyEventStrategy(in KeyEventStrategy strategy, String packageName);
    void sendKeyEvent(in KeyEventInfo keyEventInfo);
    void setBackCarState(boolean backCar);
}
