/*
 * Process-wide singleton that runs encoder.a on one dedicated looper thread and blocks each caller
 * until its call finishes. decode wraps the call in a FutureTask, posts it to the handler and
 * waits on get, so calls from several threads run one at a time in posting order.
 */
package com.quavador.dui.dds.nodes;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class OggDecoder {
    public static String TAG = "OggDecoder";

    private static OggDecoder instance;

    /**
     * Started once by startHandler from the constructor; the handler is bound to its looper.
     */
    private HandlerThread thread = new HandlerThread("ogg-decoder");
    private Handler handler;

    private com.gauss.speex.encode.b encoder = new com.gauss.speex.encode.b();

    private OggDecoder() {
        startHandler();
    }

    public synchronized static OggDecoder getInstance() {
        if (instance == null) {
            instance = new OggDecoder();
        }
        return instance;
    }


    public void startHandler() {
        thread.start();
        // handleMessage adds nothing to the default, so the handler only runs posted Runnables.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }


    public byte[] decode(final InputStream inputStream) {
        if (!thread.isAlive()) {
            thread.start();
        }
        final FutureTask<byte[]> futureTask = new FutureTask<byte[]>(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                return decodeBytes();
            }

            public byte[] decodeBytes() throws Exception {
                return encoder.a(inputStream);
            }
        });
        // The FutureTask runs as a Runnable on the looper thread; calling decode from that thread
        // would wait forever on a task queued behind itself.
        handler.post(futureTask);
        //等待解码完成
        byte[] result = new byte[]{};
        try {
            // Returns the array from encoder.a, or null if the wait is interrupted (the interrupt
            // flag is restored) or the task threw.
            result = futureTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
