package com.quavador.dui.standin;

import com.quavador.dui.BusClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the speech engine's native bus server (the message bridge the Lua daemon opens at
 * DDS.BUS_SERVER_ADDR). One in-process server per address: it routes each published message to
 * every subscriber of the topic, the publisher included; keeps the last sticky message of a topic
 * and replays it to each new subscriber; routes an RPC call "/node/method" to the peer named
 * "node" (or to the kernel that serves that name) and never answers null. Taps see every message
 * and call, for tests and the console.
 */
public final class BusServer {

    /**
     * A client on the bus (BusClient does this for its node).
     */
    public interface Peer {
        String name();

        void deliver(String topic, byte[][] parts);

        BusClient.RPCResult answer(String url, byte[][] args) throws Exception;
    }

    /**
     * Sees traffic; must not block.
     */
    public interface Tap {
        void onPublish(String topic, byte[][] parts, boolean sticky);

        void onCall(String url, byte[][] args);
    }

    private static final Map<String, BusServer> SERVERS = new HashMap<>();

    public static synchronized BusServer at(String address) {
        BusServer server = SERVERS.get(address);
        if (server == null) {
            server = new BusServer(address);
            SERVERS.put(address, server);
        }
        return server;
    }

    private final String address;
    private final List<Peer> peers = new ArrayList<>();
    private final Map<String, List<Peer>> subscribers = new HashMap<>();
    private final Map<String, byte[][]> sticky = new LinkedHashMap<>();
    private final Map<String, Peer> served = new HashMap<>();
    private final List<Tap> taps = new CopyOnWriteArrayList<>();

    private BusServer(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public synchronized void join(Peer peer) {
        if (!peers.contains(peer)) {
            peers.add(peer);
        }
    }

    public synchronized void leave(Peer peer) {
        peers.remove(peer);
        for (List<Peer> list : subscribers.values()) {
            list.remove(peer);
        }
        served.values().removeIf(p -> p == peer);
    }

    /**
     * Lets one peer answer calls for other node names (the kernel serves local_auth, local_keys...).
     */
    public synchronized void serve(String nodeName, Peer peer) {
        served.put(nodeName, peer);
    }

    public void addTap(Tap tap) {
        taps.add(tap);
    }

    public void removeTap(Tap tap) {
        taps.remove(tap);
    }

    public synchronized void publish(String topic, byte[][] parts, boolean isSticky) {
        if (isSticky) {
            sticky.put(topic, parts);
        }
        for (Tap tap : taps) {
            tap.onPublish(topic, parts, isSticky);
        }
        List<Peer> list = subscribers.get(topic);
        if (list != null) {
            for (Peer peer : list) {
                peer.deliver(topic, parts);
            }
        }
    }

    public synchronized void removeSticky(String topic) {
        sticky.remove(topic);
    }

    public synchronized byte[][] getSticky(String topic) {
        return sticky.get(topic);
    }

    /**
     * Subscribes to all topics at once, then replays their sticky messages, so no message published
     * in between is missed by a later topic of the same request.
     */
    public synchronized void subscribe(Peer peer, String... topics) {
        List<String> added = new ArrayList<>();
        for (String topic : topics) {
            List<Peer> list = subscribers.get(topic);
            if (list == null) {
                list = new ArrayList<>();
                subscribers.put(topic, list);
            }
            if (!list.contains(peer)) {
                list.add(peer);
                added.add(topic);
            }
        }
        for (String topic : added) {
            byte[][] parts = sticky.get(topic);
            if (parts != null) {
                peer.deliver(topic, parts);
            }
        }
    }

    public synchronized void unsubscribe(Peer peer, String topic) {
        List<Peer> list = subscribers.get(topic);
        if (list != null) {
            list.remove(peer);
        }
    }

    /**
     * Whether the node of this name subscribes to the topic now.
     */
    public synchronized boolean isSubscribed(String nodeName, String topic) {
        List<Peer> list = subscribers.get(topic);
        if (list != null) {
            for (Peer peer : list) {
                if (nodeName.equals(peer.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forgets all sticky messages (the engine process exits).
     */
    public synchronized void clearSticky() {
        sticky.clear();
    }

    public BusClient.RPCResult call(String url, byte[][] args) {
        for (Tap tap : taps) {
            tap.onCall(url, args);
        }
        String[] segments = url.split("/");
        String name = segments.length > 1 ? segments[1] : "";
        Peer target = null;
        synchronized (this) {
            for (Peer peer : peers) {
                if (name.equals(peer.name())) {
                    target = peer;
                }
            }
            if (target == null) {
                target = served.get(name);
            }
        }
        if (target == null) {
            return new BusClient.RPCResult(null, "no node " + name);
        }
        try {
            BusClient.RPCResult result = target.answer(url, args);
            return result != null ? result : new BusClient.RPCResult(null, null);
        } catch (Exception e) {
            return new BusClient.RPCResult(null, String.valueOf(e));
        }
    }
}
