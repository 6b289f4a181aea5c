package com.quavador.dui;

import com.quavador.ailog.AILog;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.standin.BusServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Client of the engine bus at one address: publish (plain or sticky), subscribe, RPC calls to a
 * node by name ("/node/method") and timers. A client owned by a {@link BaseNode} delivers the
 * node's messages and timers in order on one thread of its own; a plain client
 * (new BusClient()) connects on first use to {@link DDS#BUS_SERVER_ADDR}.
 */
public class BusClient {
    protected static final String TAG = "BusClient";

    /**
     * Log level of bus clients, set by DDS.setDebugMode.
     */
    public static int DEFAULT_LOGLEVEL = 4;

    private final String address;
    private final BaseNode node;
    private BusServer server;
    private ScheduledExecutorService worker;
    private final Set<String> topics = new LinkedHashSet<>();
    private final Map<Long, ScheduledFuture<?>> timers = new HashMap<>();
    private final AtomicLong timerIds = new AtomicLong();
    private volatile boolean deleted = false;

    private final BusServer.Peer peer = new BusServer.Peer() {
        @Override
        public String name() {
            return node != null ? node.getName() : null;
        }

        @Override
        public void deliver(final String topic, final byte[][] parts) {
            execute(new Runnable() {
                @Override
                public void run() {
                    if (node == null || deleted) {
                        return;
                    }
                    try {
                        node.onMessage(topic, parts);
                    } catch (Throwable e) {
                        AILog.e(TAG, "onMessage " + topic + " failed", e);
                    }
                }
            });
        }

        @Override
        public RPCResult answer(String url, byte[][] args) throws Exception {
            return node == null ? null : node.onCall(url, args);
        }
    };

    public BusClient() {
        this(null, null);
    }

    BusClient(String address, BaseNode node) {
        this.address = address;
        this.node = node;
    }

    /**
     * Connects on first use. The address is read then, so a plain client follows a dynamic port
     * chosen by DDS.
     */
    private BusServer server() {
        BusServer current;
        boolean joining = false;
        synchronized (this) {
            if (server == null) {
                server = BusServer.at(address != null ? address : DDS.BUS_SERVER_ADDR);
                joining = true;
            }
            current = server;
        }
        // outside this client's lock: the server delivers to clients while holding its own
        if (joining) {
            current.join(peer);
        }
        return current;
    }

    /**
     * Joins the bus now, so the owning node answers RPC calls before it publishes anything.
     */
    void connect() {
        if (!deleted) {
            server();
        }
    }

    private synchronized void execute(Runnable r) {
        if (!deleted) {
            worker().execute(r);
        }
    }

    private synchronized ScheduledExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread t = new Thread(runnable, "bus-" + (node != null ? node.getName() : "client"));
                t.setDaemon(true);
                return t;
            });
        }
        return worker;
    }

    private static byte[][] toBytes(String... parts) {
        if (parts == null) {
            return new byte[0][];
        }
        byte[][] data = new byte[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            data[i] = parts[i] == null ? new byte[0] : parts[i].getBytes(StandardCharsets.UTF_8);
        }
        return data;
    }

    public void publish(String topic) {
        publish(topic, new byte[0][]);
    }

    public void publish(String topic, String... parts) {
        publish(topic, toBytes(parts));
    }

    public void publish(String topic, byte[]... parts) {
        if (deleted) {
            return;
        }
        server().publish(topic, parts == null ? new byte[0][] : parts, false);
    }

    public boolean publish(Multipart multipart) {
        if (deleted || multipart == null || multipart.getTopic() == null) {
            return false;
        }
        server().publish(multipart.getTopic(), multipart.getParts(), false);
        return true;
    }

    public boolean publishSticky(String topic, String... parts) {
        if (deleted) {
            return false;
        }
        server().publish(topic, toBytes(parts), true);
        return true;
    }

    public void removeSticky(String topic) {
        if (deleted) {
            return;
        }
        server().removeSticky(topic);
    }

    /**
     * Subscribing to a topic already subscribed is ignored; the topics of one call are subscribed
     * together, then each new one gets its sticky message, if any.
     */
    public void subscribe(String... topics) {
        if (deleted || topics == null) {
            return;
        }
        List<String> added = new ArrayList<>();
        synchronized (this.topics) {
            for (String topic : topics) {
                if (this.topics.add(topic)) {
                    added.add(topic);
                }
            }
        }
        if (!added.isEmpty()) {
            server().subscribe(peer, added.toArray(new String[0]));
        }
    }

    public void unsubscribe(String... topics) {
        if (deleted || topics == null) {
            return;
        }
        for (String topic : topics) {
            boolean removed;
            synchronized (this.topics) {
                removed = this.topics.remove(topic);
            }
            if (removed) {
                server().unsubscribe(peer, topic);
            }
        }
    }

    public RPCResult call(String url) {
        return call(url, new byte[0][]);
    }

    public RPCResult call(String url, List<String> args) {
        return call(url, toBytes(args == null ? null : args.toArray(new String[0])));
    }

    public RPCResult call(String url, String... args) {
        return call(url, toBytes(args));
    }

    /**
     * Never returns null: a missing node, a failing handler or a deleted client give a result
     * with an error.
     */
    public RPCResult call(String url, byte[]... args) {
        if (deleted) {
            return new RPCResult(null, "bus client deleted");
        }
        return server().call(url, args == null ? new byte[0][] : args);
    }

    /**
     * Runs the task once after delay ms on this client's thread.
     *
     * @return the timer id (from 1 up), for killTimer
     */
    public long setTimer(final Runnable task, long delay) {
        final long id = timerIds.incrementAndGet();
        synchronized (this) {
            if (deleted) {
                return id;
            }
            ScheduledFuture<?> future = worker().schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (timers) {
                        timers.remove(id);
                    }
                    task.run();
                }
            }, Math.max(0, delay), TimeUnit.MILLISECONDS);
            synchronized (timers) {
                timers.put(id, future);
            }
        }
        return id;
    }

    /**
     * Unknown, finished or negative ids are ignored.
     */
    public void killTimer(long id) {
        ScheduledFuture<?> future;
        synchronized (timers) {
            future = timers.remove(id);
        }
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Leaves the bus; later calls do nothing (call returns an error result).
     */
    public void delete() {
        BusServer current;
        ScheduledExecutorService executor;
        synchronized (this) {
            if (deleted) {
                return;
            }
            deleted = true;
            current = server;
            executor = worker;
        }
        if (current != null) {
            current.leave(peer);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Result of an RPC call: the return value or an error text.
     */
    public static class RPCResult {
        public byte[] retval;
        public String error;

        public RPCResult(String retval) {
            this(retval, null);
        }

        public RPCResult(String retval, String error) {
            this.retval = retval == null ? null : retval.getBytes(StandardCharsets.UTF_8);
            this.error = error;
        }

        @Override
        public String toString() {
            return "RPCResult{retval=" + (retval == null ? null : new String(retval, StandardCharsets.UTF_8))
                    + ", error=" + error + "}";
        }
    }

    /**
     * One message: a topic and its parts.
     */
    public static class Multipart {
        private final String topic;
        private final byte[][] parts;

        public Multipart(String topic, byte[]... parts) {
            this.topic = topic;
            this.parts = parts == null ? new byte[0][] : parts;
        }

        public String getTopic() {
            return topic;
        }

        public byte[][] getParts() {
            return parts;
        }

        @Override
        public String toString() {
            return "Multipart{" + topic + ", parts=" + Arrays.deepToString(parts) + "}";
        }
    }

    /**
     * Wraps an exception thrown by a node's handler while the bus delivers to it.
     */
    public static class BusClientImplementException extends RuntimeException {
        public BusClientImplementException(Exception cause) {
            super(cause);
        }
    }
}
