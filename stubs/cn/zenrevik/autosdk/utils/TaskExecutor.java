// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): background runner of SDK tasks.
package cn.zenrevik.autosdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
