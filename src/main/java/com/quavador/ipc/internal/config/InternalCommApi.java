/*
 * Holds the intent action that InternalBinderPoolHolder uses to bind the pool service.
 */
package com.quavador.ipc.internal.config;

/**
 * 通信相关配置字段
 */
public class InternalCommApi {

    public final static class Action {
        public static final String COMMON_COMM_SERVICE = "aios.intent.action.COMMONCOMMSERVICE";
    }


}
