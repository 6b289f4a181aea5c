/*
 * Declares access to the status and dispatch key-point objects that a dialog manager holds.
 */
package com.quavador.speech.dialog.ability;

import com.quavador.speech.dialog.keys.DispatchKeyPoint;
import com.quavador.speech.dialog.keys.StatusKeyPoint;

public interface DeviceInfoUpdatable {
    StatusKeyPoint getStatusPoint();

    DispatchKeyPoint getDispatchPoint();
}
