/*
 * Holds a single instance, created when the nested Hold class is first loaded; the class declares
 * no other behaviour.
 */
package com.quavador.lyra.daemon.gc;

public class GCTask {
    private static final String TAG = "GCTask";


    private GCTask() {
    }

    static final class Hold {
        static final GCTask instance = new GCTask();
    }
}
