/*
 * Wraps access to the DDS agent and its bus client, turning a null from either lookup into a
 * checked DDSNotInitCompleteException so callers must handle incomplete initialization.
 */
package com.quavador.speech.inputer.impl.dui.internal;

import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

/**
 * 所有和DDS有关的实例都通过此处获取，而不是自己调用DDS.getInstance()获得
 */
public class DdsInstance {

    public static Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    /**
     * Calls getAgent twice, so a missing agent throws before the bus-client check runs.
     */
    public static BusClient getBusClient() throws DDSNotInitCompleteException {
        if (getAgent().getBusClient() == null) {
            throw new DDSNotInitCompleteException("bus client is null");
        }
        return getAgent().getBusClient();
    }
}
