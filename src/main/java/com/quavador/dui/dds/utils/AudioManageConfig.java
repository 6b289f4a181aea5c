/*
 * Holds one public flag, isRequestWhenCmdWakeUp, which starts as true and is printed by toString.
 */
package com.quavador.dui.dds.utils;

public class AudioManageConfig {

    public boolean isRequestWhenCmdWakeUp = true;

    @Override
    public String toString() {
        return "AudioManageConfig{" +
                "isRequestWhenCmdWakeUp=" + isRequestWhenCmdWakeUp +
                '}';
    }
}
