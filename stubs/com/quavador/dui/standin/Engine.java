package com.quavador.dui.standin;

import com.quavador.dui.BusClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN control point of the speech engine, for tests and the console: injects what the engine
 * and its cloud would send (native API queries, commands, messages, dialog start/end, recognised
 * speech) and records what the client sends (every published message, every spoken text, every RPC
 * call). See README.md, "Stand-ins".
 */
public final class Engine {

    /**
     * Plays the dialog side for input the client sends: input.text (readText), input.intent
     * (triggerIntent) and speech given to {@link #userSaid}. Runs on the kernel's thread.
     */
    public interface Script {
        void onInput(String topic, String payload);
    }

    /**
     * One published message.
     */
    public static final class Message {
        public final String topic;
        public final String[] parts;
        /**
         * The parts as sent (copies), for binary payloads such as audio.
         */
        public final byte[][] data;
        public final boolean sticky;

        Message(String topic, byte[][] data, boolean sticky) {
            this.topic = topic;
            this.parts = strings(data);
            this.data = new byte[data == null ? 0 : data.length][];
            for (int i = 0; i < this.data.length; i++) {
                this.data[i] = data[i] == null ? new byte[0] : data[i].clone();
            }
            this.sticky = sticky;
        }

        public String part(int i) {
            return i < parts.length ? parts[i] : null;
        }

        @Override
        public String toString() {
            return (sticky ? "sticky " : "") + topic + " " + String.join(" | ", parts);
        }
    }

    private static final Object LOCK = new Object();
    private static final List<Message> messages = new ArrayList<>();
    private static final List<String> spoken = new ArrayList<>();
    private static final List<String> calls = new ArrayList<>();
    private static volatile DialogKernel kernel;
    private static volatile Script script;
    private static volatile String[] authAnswer;
    private static volatile boolean holdSpeech = false;

    private static final BusServer.Tap TAP = new BusServer.Tap() {
        @Override
        public void onPublish(String topic, byte[][] parts, boolean sticky) {
            synchronized (LOCK) {
                messages.add(new Message(topic, parts, sticky));
                LOCK.notifyAll();
            }
        }

        @Override
        public void onCall(String url, byte[][] args) {
            synchronized (LOCK) {
                calls.add(url + (args.length > 0 ? " " + String.join(" | ", strings(args)) : ""));
                LOCK.notifyAll();
            }
        }
    };

    private Engine() {
    }

    static String[] strings(byte[][] parts) {
        String[] out = new String[parts == null ? 0 : parts.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = parts[i] == null ? "" : new String(parts[i], StandardCharsets.UTF_8);
        }
        return out;
    }

    // ---- the kernel's side ----

    static void launch(DialogKernel k) {
        BusServer server = k.server();
        server.removeTap(TAP);
        server.addTap(TAP);
        synchronized (LOCK) {
            kernel = k;
            LOCK.notifyAll();
        }
        k.start();
    }

    static void kernelExited(DialogKernel k) {
        synchronized (LOCK) {
            if (kernel == k) {
                kernel = null;
            }
        }
    }

    static void recordSpoken(String text) {
        synchronized (LOCK) {
            spoken.add(text);
            LOCK.notifyAll();
        }
    }

    static boolean isHoldingSpeech() {
        return holdSpeech;
    }

    static void runScript(String topic, String payload) {
        Script s = script;
        if (s != null) {
            s.onInput(topic, payload);
        }
    }

    /**
     * [state, errId, error]: the sign-in verdict of the cloud.
     */
    static String[] authAnswer(Map<String, String> conf) {
        String[] answer = authAnswer;
        if (answer != null) {
            return answer;
        }
        String productId = conf.get("PRODUCT_ID");
        if (productId == null || productId.isEmpty()) {
            return new String[]{"failed", "070303", "product id is empty"};
        }
        return new String[]{"success", "", ""};
    }

    // ---- setup ----

    /**
     * Waits until lasa.execute has launched the kernel.
     */
    public static DialogKernel awaitKernel(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (LOCK) {
            while (kernel == null && System.currentTimeMillis() < end) {
                LOCK.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return kernel;
        }
    }

    public static DialogKernel kernel() {
        return kernel;
    }

    /**
     * The cloud's sign-in verdict: state "success" or "failed" with errId and error; null restores
     * the default (success when the config has a PRODUCT_ID).
     */
    public static void setAuthAnswer(String state, String errId, String error) {
        authAnswer = state == null ? null : new String[]{state, errId, error};
    }

    public static void setScript(Script s) {
        script = s;
    }

    /**
     * While on, spoken text keeps playing until shutup or {@link #finishSpeech}.
     */
    public static void holdSpeech(boolean hold) {
        holdSpeech = hold;
    }

    /**
     * Ends all held speech normally (status 0).
     */
    public static void finishSpeech() {
        kernel.endSpeech("", 0);
    }

    /**
     * Adds a listener for all traffic on the engine bus (the console prints with it).
     */
    public static void addTap(BusServer.Tap tap) {
        kernel.server().addTap(tap);
    }

    // ---- injection ----

    private static BusClient bus() {
        return kernel.getBusClient();
    }

    /**
     * The dialog calls a native API: publishes native://api [json] and waits up to 5 s for the
     * answer (input.dm.data or input.dm.error for that api).
     *
     * @return the answered widget JSON, or the error JSON, or null when nothing answered
     */
    public static String nativeApi(String api, String json) throws InterruptedException {
        String query = "native://" + api;
        int from;
        synchronized (LOCK) {
            from = messages.size();
        }
        bus().publish(query, json);
        long end = System.currentTimeMillis() + 5000;
        synchronized (LOCK) {
            while (true) {
                for (int i = from; i < messages.size(); i++) {
                    Message m = messages.get(i);
                    if ((m.topic.equals("input.dm.data") || m.topic.equals("input.dm.error"))
                            && query.equals(m.part(0))) {
                        return m.part(1);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                LOCK.wait(left);
            }
        }
    }

    /**
     * The dialog sends a command: command://cmd [json].
     */
    public static void command(String cmd, String json) {
        bus().publish("command://" + cmd, json);
    }

    /**
     * Any engine message: topic [json] (no part when json is null).
     */
    public static void message(String topic, String json) {
        if (json == null) {
            bus().publish(topic);
        } else {
            bus().publish(topic, json);
        }
    }

    /**
     * Wake-up by the major word: sys.dialog.start {"reason":"wakeup.major"}.
     */
    public static void wakeup() {
        kernel.startDialog("wakeup.major");
    }

    public static void dialogStart(String reason) {
        kernel.startDialog(reason);
    }

    public static void dialogEnd() {
        kernel.endDialog();
    }

    /**
     * The user speaks: starts a dialog if none runs, publishes the recognised text
     * (asr.speech.result {"text"}), then hands it to the script.
     */
    public static void userSaid(String text) {
        kernel.startDialog("wakeup.major");
        JSONObject result = new JSONObject();
        try {
            result.put("text", text);
            result.put("eof", 1);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        bus().publish("asr.speech.result", result.toString());
        runScript("asr.speech.result", text);
    }

    // ---- observation ----

    public static void clear() {
        synchronized (LOCK) {
            messages.clear();
            spoken.clear();
            calls.clear();
        }
    }

    public static List<Message> published(String topic) {
        List<Message> out = new ArrayList<>();
        synchronized (LOCK) {
            for (Message m : messages) {
                if (topic == null || m.topic.equals(topic)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * Waits up to timeoutMs for the first message on topic (since clear) whose first part contains
     * firstPart (null: any).
     */
    public static Message awaitPublished(String topic, String firstPart, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (LOCK) {
            while (true) {
                for (Message m : messages) {
                    if (m.topic.equals(topic) && (firstPart == null
                            || (m.part(0) != null && m.part(0).contains(firstPart)))) {
                        return m;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                LOCK.wait(left);
            }
        }
    }

    public static List<String> spoken() {
        synchronized (LOCK) {
            return new ArrayList<>(spoken);
        }
    }

    /**
     * Waits up to timeoutMs until a spoken text contains the given text.
     */
    public static boolean awaitSpoken(String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (LOCK) {
            while (true) {
                for (String s : spoken) {
                    if (s.contains(text)) {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                LOCK.wait(left);
            }
        }
    }

    /**
     * RPC calls made on the bus, as "url arg | arg".
     */
    public static List<String> calls() {
        synchronized (LOCK) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * Whether the bus node of this name ("Agent" for the client's observers) subscribes to the
     * topic now.
     */
    public static boolean isSubscribed(String nodeName, String topic) {
        DialogKernel k = kernel;
        return k != null && k.server().isSubscribed(nodeName, topic);
    }

    /**
     * The sticky message now held for topic, or null.
     */
    public static String[] sticky(String topic) {
        byte[][] parts = kernel.server().getSticky(topic);
        return parts == null ? null : strings(parts);
    }
}
