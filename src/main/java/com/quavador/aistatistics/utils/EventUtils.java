/*
 * Reads the event tag from objects that implement IEventTag and returns null for any other object,
 * including null.
 */
package com.quavador.aistatistics.utils;

import com.quavador.ui.control.viewmanager.IEventTag;

public class EventUtils {
    public static String getEventId(Object view){
        if (view instanceof IEventTag){
            return ((IEventTag) view).getEventTag();
        }else{
            return null;
        }
    }


}
