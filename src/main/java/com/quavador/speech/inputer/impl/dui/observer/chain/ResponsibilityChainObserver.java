/*
 * Parent of a chain of nodes that forwards the speech-ready signal to each node. The constructor
 * creates the child list and registers a speech-ready listener with the SpeechEngine inputer. On
 * that signal the flag is raised and onReady goes to every non-null child. Subclasses call
 * addChainNode to add nodes; a node added after readiness gets onReady at once.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 责任链观察者
 */

public abstract class ResponsibilityChainObserver implements ObserverLifeCycle {

    private static final String TAG = "ResponsibilityChainObse";

    /**
     * A copy-on-write list, so onReady iterates over a snapshot while addChainNode may append from
     * another thread.
     */
    private List<ObserverLifeCycle> lstOfChild;

    /**
     * Volatile because the speech-ready callback writes it, while addChainNode reads it on
     * whichever thread adds nodes.
     */
    private volatile boolean isSpeechReady = false;


    protected ResponsibilityChainObserver() {
        lstOfChild = new CopyOnWriteArrayList<>();
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                // The flag is set before children are notified, so nodes added during the loop
                // get onReady from addChainNode.
                isSpeechReady = true;
                onReady();
            }

            @Override
            public void onSpeechRebooted() {

            }
        });
    }

    public boolean isSpeechReady() {
        return isSpeechReady;
    }

    /**
     * Children are notified in insertion order, and null entries are skipped. A node added twice
     * is notified twice.
     */
    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        if (lstOfChild != null) {
            for (ObserverLifeCycle childNode : lstOfChild) {
                AILog.d(TAG, "onReady: " + childNode);
                if (childNode != null) {
                    childNode.onReady();
                }
            }
        }
    }

    /**
     * Appends the nodes in argument order, nulls included, and calls onReady on each non-null node
     * if speech is already ready. Nodes added earlier are not notified again.
     */
    protected void addChainNode(ObserverLifeCycle... childNode) {
        AILog.d(TAG, "addChainNode with: childNode = " + Arrays.toString(childNode));
        // A null array or an empty call such as addChainNode() is ignored, without adding
        // anything.
        if (childNode == null || childNode.length < 1) {
            return;
        }

        if (lstOfChild == null) {
            lstOfChild = new CopyOnWriteArrayList<>();
        }

        lstOfChild.addAll(Arrays.asList(childNode));

        // Before readiness, nodes are only stored; the ready callback later reaches them through
        // onReady.
        if (isSpeechReady()) {
            for (ObserverLifeCycle lifeCycle : childNode) {
                AILog.d(TAG, "onReady: " + lifeCycle);
                if (lifeCycle != null) {
                    lifeCycle.onReady();
                }
            }
        }
    }
}
