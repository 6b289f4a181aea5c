/*
 * Implements the dialog manager over a bus client taken from the DDS agent, turning each control
 * call into either an RPC call or a sticky publish on a named topic. The constructor registers a
 * speech-ready listener that, on ready or reboot, fetches the default error configuration, sets
 * the platform on the status key point and subscribes an observer to dialog start, end and output
 * messages. That observer keeps the active skill in the status key point in step with the dialog.
 * Policy and error-config calls run on a shared thread pool, while close, freeze, resume and async
 * run on the caller's thread.
 */
package com.quavador.speech.dialog.impl.dui;

import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.dialog.DialogManager;
import com.quavador.speech.dialog.keys.DispatchKeyPoint;
import com.quavador.speech.dialog.keys.StatusKeyPoint;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;
import com.quavador.speech.internal.EmptyBusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class DuiDialogManager implements DialogManager {

    private static final String TAG = "DuiDialogManager";

    public static String DEFAULT_PLATFORM = "screenx";

    /**
     * JSON text sent when setErrorConfig gets null; it stays "{}" until the speech-ready callback
     * fetches a non-empty config.
     */
    private String defaultErrorConfig = "{}";

    private StatusKeyPoint statusKeyPoint = new StatusKeyPoint();
    private DispatchKeyPoint dispatchKeyPoint = new DispatchKeyPoint();
    private ActiveValueObserver activeValueObserver = new ActiveValueObserver();

    private static class SingletonHolder {
        private final static DuiDialogManager sInstance = new DuiDialogManager();
    }

    private DuiDialogManager() {
        SpeechEngine.getInputer().getHawk().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "DuiDialogManager#onSpeechReady");
                try {
                    BusClient.RPCResult ret = getBusClient().call("/ldm/getErrorConfig");
                    // Only a non-empty reply replaces the default; a null or empty one keeps the
                    // previous value, and a missing agent is printed and skipped, so the platform
                    // and subscriptions below still run.
                    if (ret != null && ret.retval != null && ret.retval.length != 0) {
                        defaultErrorConfig = new String(ret.retval);
                        AILog.i(TAG, "onReady: default config " + defaultErrorConfig);
                    } else {
                        AILog.w(TAG, "onReady: getErrorConfig failed");
                    }
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }

                statusKeyPoint.setPlatform(DEFAULT_PLATFORM);

                TopicSubscriber.getInstance().subscribeMsg(activeValueObserver,
                        "sys.dialog.start",
                        "sys.dialog.end",
                        "dm.output");
            }

            @Override
            public void onSpeechRebooted() {
                // A reboot repeats the whole ready sequence, fetching the default config and
                // subscribing again.
                onSpeechReady();
            }
        });
    }

    public static DuiDialogManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Throws DDSNotInitCompleteException instead of returning null, so each public method either
     * reaches an agent or takes its catch branch.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() != null) {
            return DDS.getInstance().getAgent();
        } else {
            throw new DDSNotInitCompleteException("DDS is null");
        }
    }

    private BusClient getBusClient() throws DDSNotInitCompleteException {
        // Falls back to EmptyBusClient when the agent has no bus client, so callers never receive
        // null.
        return getAgent().getBusClient() != null ? getAgent().getBusClient() : new EmptyBusClient();
    }

    @Override
    public void setPolicy(final int policy) {
        AILog.d(TAG, "setPolicy with: policy = " + policy);
        // The bus call runs on a pool thread; a missing agent is printed there and the caller gets
        // no signal.
        ThreadPoolFactory.getFixedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    getBusClient().call("/dms/setPolicy", String.valueOf(policy));
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setErrorConfig(final LocalErrorConfig localErrorConfig) {
        AILog.d(TAG, "setErrorConfig with: localErrorConfig = " + localErrorConfig);
        ThreadPoolFactory.getFixedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null config sends defaultErrorConfig, so a call before speech is ready
                    // sends "{}".
                    if (localErrorConfig != null) {
                        getBusClient().call("/ldm/setErrorConfig", localErrorConfig.toJson().toString());
                    } else {
                        getBusClient().call("/ldm/setErrorConfig", defaultErrorConfig);
                    }
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void close() {
        AILog.d(TAG, "close");
        try {
            getBusClient().publishSticky("dialog.ctrl", "close");
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void freeze() {
        AILog.d(TAG, "freeze");
        try {
            getBusClient().publishSticky("dialog.ctrl", "freeze");
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        AILog.d(TAG, "resume");
        try {
            getBusClient().publishSticky("dialog.ctrl", "resume");
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void async(JSONObject jsonObject) {
        AILog.d(TAG, "async with: jsonObject = " + jsonObject);
        try {
            // A null jsonObject makes toString throw NullPointerException, which this catch does
            // not handle.
            getBusClient().publishSticky("input.dm.sync", jsonObject.toString());

        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StatusKeyPoint getStatusPoint() {
        return statusKeyPoint;
    }

    @Override
    public DispatchKeyPoint getDispatchPoint() {
        return dispatchKeyPoint;
    }

    /**
     * Tracks whether a dialog is running and which skill dm.output last named, and reports that
     * skill only while a dialog runs.
     */
    private class ActiveValueObserver implements MessageObserver {

        private boolean isSpeechAwakened = false;
        private String curSkill = "null";

        @Override
        public void onMessage(String message, String data) {
            AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
            if ("sys.dialog.start".equals(message)) {
                isSpeechAwakened = true;
                // Reports the skill from any dm.output received before the start, since curSkill
                // is not reset here.
                statusKeyPoint.setActive(curSkill);
            } else if ("sys.dialog.end".equals(message)) {
                isSpeechAwakened = false;
                curSkill = "null";
                statusKeyPoint.setActive(curSkill);
            } else if ("dm.output".equals(message)) {
                String skill;
                try {
                    // Malformed data or a missing dm or command object makes this chain throw, and
                    // the catch below turns that into the "null" skill.
                    String topic = new JSONObject(data)
                            .optJSONObject("dm")
                            .optJSONObject("command")
                            .optString("api");
                    if (StringUtils.notEmpty(topic) && topic.startsWith("com.dorbevan.")) {
                        // Takes the third dot-separated segment: for an accepted api whose
                        // segments after the two prefix parts are weather and query, the skill is
                        // weather; a topic with no third segment throws into the catch.
                        skill = topic.split("\\.")[2];
                    } else {
                        skill = "null";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    skill = "null";
                }

                // Updates only on a change; output outside a dialog stores the skill but reports
                // "null", and the next start reports it.
                if (!curSkill.equals(skill)) {
                    AILog.d(TAG, "onMessage: dm output, update skill[%s -> %s]", curSkill, skill);
                    curSkill = skill;
                    statusKeyPoint.setActive(isSpeechAwakened ? curSkill : "null");
                }
            }
        }
    }
}
