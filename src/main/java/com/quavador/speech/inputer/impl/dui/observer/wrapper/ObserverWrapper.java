/*
 * Holds the logging shared by the observer wrappers. Each subclass sets tag and implements
 * getMethodName, and the two print methods combine these with the current thread's name and the
 * topic. Each dispatched callback therefore leaves a verbose line, or a warning when there is no
 * observer.
 */
package com.quavador.speech.inputer.impl.dui.observer.wrapper;

import com.quavador.lyra.ailog.AILog;

/**
 * 对用户的观察者进行包装，在子线程执行，以保证可阻塞操作。
 */
public abstract class ObserverWrapper {

    protected String tag = "ObserverWrapper";

    /**
     * Called from pool threads, so the thread name in the log shows which worker ran the callback.
     */
    protected void printInvokeInfo(Class clazz , String topic){
        AILog.v(tag,"[%s]: invoke %s.%s(%s )",
                Thread.currentThread().getName(),
                getSimpleNameAndHash(clazz),
                getMethodName(),
                topic
        );
    }

    protected void printInvokeWarn(String topic){
        AILog.w(tag,"[%s]: invoke %s(%s ) on null",
                Thread.currentThread().getName(),
                getMethodName(),
                topic
        );
    }
    /**
     * Removes the package from the class name: com.example.Foo becomes Foo. A name with no dot
     * gives an index of -1 and is returned unchanged, and a null class gives "null".
     */
    private String getSimpleNameAndHash(Class clazz) {
        String cName = "null";
        if (clazz != null) {
            cName = clazz.getName();
            int index = cName.lastIndexOf(".");
            if (index > 0) {
                cName = cName.substring(index + 1);
            }
        }
        return cName;
    }

    protected abstract String getMethodName();

}
