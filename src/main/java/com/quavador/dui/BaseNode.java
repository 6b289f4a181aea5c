package com.quavador.dui;

/**
 * A participant of the engine bus. start() gives the node its {@link BusClient} (bc), runs
 * onCreate, joins the bus at getAddress() and runs onJoin, where the node subscribes. Messages of
 * subscribed topics arrive in onMessage on the node's own thread, in order; RPC calls addressed to
 * "/&lt;getName()&gt;/..." arrive in onCall. stop() runs onExit and onDestroy, then leaves the bus.
 */
public abstract class BaseNode {

    protected BusClient bc;
    private volatile boolean running = false;

    public abstract String getName();

    public abstract String getAddress();

    public abstract BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception;

    public void onCreate() {
    }

    public void onJoin() {
    }

    public void onExit() {
    }

    public void onDestroy() {
    }

    public void onMessage(String topic, byte[]... data) throws Exception {
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        bc = new BusClient(getAddress(), this);
        onCreate();
        bc.connect();
        onJoin();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        onExit();
        onDestroy();
        bc.delete();
    }

    public boolean isRunning() {
        return running;
    }

    public BusClient getBusClient() {
        return bc;
    }

    public boolean publishSticky(String topic, String... parts) {
        BusClient client = bc;
        return client != null && client.publishSticky(topic, parts);
    }
}
