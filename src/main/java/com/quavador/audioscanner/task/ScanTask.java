/*
 * Base for scan steps: each is a Callable that works on one shared ScanContext and returns it.
 */
package com.quavador.audioscanner.task;

import com.quavador.audioscanner.ScanContext;

import java.util.concurrent.Callable;

public abstract class ScanTask implements Callable<ScanContext> {


    public ScanContext context;

    public ScanTask(ScanContext context){
    this.context = context;
    }

}
