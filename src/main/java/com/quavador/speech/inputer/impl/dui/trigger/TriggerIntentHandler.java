/*
 * Arbitrates trigger intents so that at most one runs at a time, picked by priority, where a
 * smaller number means a higher priority. triggerIntent appends each request to a FIFO queue for
 * its priority and asks for an asynchronous notify pass. That pass, under the handler lock, takes
 * the head of the highest non-empty queue not below the running trigger's level. If the speech
 * state allows, it starts the head through doTrigger, which interrupts the running trigger,
 * toggles wake-up words and publishes the intent on the DDS bus. A running trigger ends on a
 * dialog-end message, on finishTrigger with its id, or on a failed publish; each such ending
 * clears the current trigger and schedules another pass 800 ms later.
 */
package com.quavador.speech.inputer.impl.dui.trigger;

import android.text.TextUtils;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.internal.DdsInstance;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerIntentHandler {

    private static final String TAG = "TriggerIntentHandler";

    /**
     * Used as the level when no trigger is running, so getHigher then returns the whole order and
     * every queue is scanned.
     */
    private static final int PRIORITY_LOWEST = 1000;

    // 优先级从高到低
    private List<Integer> priorityOrder = Arrays.asList(
            100,
            200,
            300,
            400,
            500,
            PRIORITY_LOWEST
    );

    /**
     * Holds only triggers flagged only-manual-finished, keyed by id; filled in triggerIntent and
     * emptied by finishTrigger(String).
     */
    private Map<String, TriggerIntentInfo> idMappingManualTrigger = new ConcurrentHashMap<>();

    /**
     * One FIFO queue per priority, created on first use; keys are never removed, so an emptied
     * queue stays in the map.
     */
    private Map<Integer, LinkedBlockingQueue<TriggerIntentInfo>> priorityMappingQueue = new ConcurrentHashMap<>();

    /**
     * The started trigger, or null when idle; set in doTrigger and cleared in
     * finishTrigger(boolean), both while the handler lock is held.
     */
    private TriggerIntentInfo curTriggerIntent;

    private TriggerIntentHandler() {
        MessageObserver dialogEndObserver = new MessageObserver() {
            @Override
            public void onMessage(String type, String content) {
                AILog.d(TAG, "onMessage with: message = " + type + ", data = " + content);
                if (TextUtils.equals(type, "sys.dialog.end")) {
                    AILog.i(TAG, "onMessage: notifyTrigger when dialog end.");
                    TriggerIntentHandler.this.finishTrigger(false);
                }
            }
        };
        // A dialog end finishes the current trigger as non-manual. Manual-only triggers survive
        // it. Subscribed on every ready round, as a subscription made before the engine is up or
        // on an engine that was since restarted does not reach the current one.
        final MessageObserver observer = dialogEndObserver;
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                TopicSubscriber.getInstance().subscribeMsg(observer, "sys.dialog.end");
            }

            // Does nothing; the subscription is renewed only through onSpeechReady.
            @Override
            public void onSpeechRebooted() {
            }
        });
    }

    public static TriggerIntentHandler getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Holder idiom: the instance, and with it the speech-ready listener registration in the
     * constructor, is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final TriggerIntentHandler sInstance = new TriggerIntentHandler();
    }

    /**
     * 结束 TriggerIntent
     *
     * @param id TriggerIntent ID
     * @return true for success or false for failure
     */
    public synchronized boolean finishTrigger(String id) {
        // Only triggers registered as only-manual-finished are found here; any other id leaves the
        // state unchanged. A found trigger is dropped from its queue if still waiting, and if it
        // is the running one it is ended as manual, which reports onInterrupted with 102 and
        // schedules the next pass.
        AILog.d(TAG, "finishTrigger with: id = " + id);
        boolean result = true;
        if (idMappingManualTrigger != null) {
            TriggerIntentInfo triggerIntentInfo = idMappingManualTrigger.get(id);
            idMappingManualTrigger.remove(id);
            if (triggerIntentInfo != null) {
                if (priorityMappingQueue.containsKey(triggerIntentInfo.getPriority())) {
                    AILog.i(TAG, "finishTrigger: finish pending trigger[%s]",triggerIntentInfo);
                    priorityMappingQueue.get(triggerIntentInfo.getPriority()).remove(triggerIntentInfo);
                }
                if (curTriggerIntent != null && TextUtils.equals(curTriggerIntent.getId(), id)) {
                    AILog.i(TAG, "finishTrigger: manual finish current trigger[%s]",triggerIntentInfo);
                    finishTrigger(true);
                }
            }
        }
        return result;
    }

    /**
     * 触发 TriggerIntent
     *
     * @param triggerIntent trigger intent
     * @return true for success or false for failure
     */
    public boolean triggerIntent(TriggerIntentInfo triggerIntent) {
        boolean result = false;
        AILog.d(TAG, "triggerIntent with: info = " + triggerIntent);
        if (triggerIntent == null) {
            AILog.w(TAG, "triggerIntent: info is null");
        } else {
            AILog.i(TAG, "triggerIntent: priorityMappingQueue\n" + priorityMappingQueue);
            // Locks the map rather than the handler, so a request can be enqueued while a notify
            // pass holds the handler lock. The check-then-create of a queue must not race with
            // another caller for the same priority, or one new queue would replace the other and
            // lose its entry.
            synchronized (priorityMappingQueue) {
                if (priorityMappingQueue.containsKey(triggerIntent.getPriority())) {
                    AILog.i(TAG, "triggerIntent: enqueue.");
                    priorityMappingQueue.get(triggerIntent.getPriority()).add(triggerIntent);
                } else {
                    AILog.i(TAG, "triggerIntent: new queue[%s] and enqueue.", TriggerIntentInfo.getPriorityName(triggerIntent.getPriority()));
                    LinkedBlockingQueue<TriggerIntentInfo> triggerIntentQueue = new LinkedBlockingQueue<>();
                    triggerIntentQueue.add(triggerIntent);
                    priorityMappingQueue.put(triggerIntent.getPriority(), triggerIntentQueue);
                }
            }

            // Registration by id is what lets finishTrigger(String) find it later; other triggers
            // can't be cancelled by id.
            if (triggerIntent.isOnlyManualFinished()) {
                idMappingManualTrigger.put(triggerIntent.getId(), triggerIntent);
            }
            // Starting is asynchronous: true means queued, not started, and the request may still
            // wait behind the current trigger or be dropped by clearNoNeedEnqueue.
            notifyTrigger();
            result = true;
        }
        return result;
    }

    /**
     * Returns the prefix of priorityOrder up to and including the given level, i.e. every level at
     * least as high. Example: 300 gives [100, 200, 300]; PRIORITY_LOWEST gives all six; a value
     * not in the list gives an empty list, so the pass starts nothing.
     */
    private List<Integer> getHigher(int priority) {
        AILog.d(TAG, "getHigher with: priority = " + TriggerIntentInfo.getPriorityName(priority));
        int curIndex = priorityOrder.indexOf(priority);
        List lstOfPriority;
        if (curIndex < 0 || curIndex > priorityOrder.size() - 1) {
            AILog.w(TAG, "getHigherPriority: wrong priority[%d] ", priority);
            lstOfPriority = new ArrayList<Integer>();
        } else {
            lstOfPriority = priorityOrder.subList(0, curIndex + 1);
            AILog.i(TAG, "getHigher: " + lstOfPriority);
        }
        return lstOfPriority;
    }

    /**
     * 判断并通知进行 TriggerIntent
     */
    private synchronized void notifyTrigger() {
        // Callers return at once; the pass runs on a cached-pool thread under the handler lock, so
        // passes run one at a time and see a consistent curTriggerIntent.
        AILog.d(TAG, "notifyTrigger");
        ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "notifyTrigger#run");
                synchronized (TriggerIntentHandler.this) {
                boolean hasAnythingReported = false;
                // The running trigger's own level is included, so when speech is not awakened a
                // queued request of equal priority replaces it; lower levels are not scanned and
                // wait.
                List<Integer> higherPriorityOrder = getHigher(curTriggerIntent != null ? curTriggerIntent.getPriority() : PRIORITY_LOWEST);
                for (Integer priority : higherPriorityOrder) {
                    AILog.d(TAG, "notifyTrigger: deal priority[%s]", TriggerIntentInfo.getPriorityName(priority));
                    if (!priorityMappingQueue.containsKey(priority)) {
                        AILog.i(TAG, "notifyTrigger: %d priority not found.", priority);
                        continue;
                    }
                    LinkedBlockingQueue<TriggerIntentInfo> notifyQueue = priorityMappingQueue.get(priority);
                    if (notifyQueue == null || notifyQueue.isEmpty()) {
                        AILog.i(TAG, "notifyTrigger: %d priority queue is empty.", priority);
                        continue;
                    }
                    // peek keeps a blocked request at the head of its queue; it is removed by the
                    // poll below only once it may start.
                    TriggerIntentInfo trigger = notifyQueue.peek();
                    AILog.i(TAG, "notifyTrigger: find TriggerIntentInfo[%s]", trigger);

                    // 语音已唤醒时，检查新来的 TriggerIntent 能否触发
                    if (SpeechEngine.getInputer().isSpeechAwakened()) {
                        // An interrupting request still waits behind a running trigger of equal or
                        // higher priority. Example: running 300, request 200: 300 <= 200 is false,
                        // so it starts; request 300: 300 <= 300 holds, so the pass stops.
                        if (trigger.isCanInterruptDialog()) {
                            AILog.i(TAG, "notifyTrigger: can interrupt dialog");
                            // 来的是可以中断的 TriggerIntent，再检查
                            if (curTriggerIntent != null && curTriggerIntent.getPriority() <= trigger.getPriority()) {
                                AILog.w(TAG, "notifyTrigger: curTriggerIntent's priority is same high as newOne's. wait for it");
                                break;
                            }

                        } else {
                            // 来的不是可以中断的 TriggerIntent，检查一下是否可以中断唤醒的Trigger
                            if (TriggerIntentInfo.isInterrupt(curTriggerIntent, trigger)) {
                                AILog.i(TAG, "notifyTrigger: curTriggerIntent's priority less than newOne's or are sibling. interrupt it");
                                // 如果更高优先级或者平级我们中断唤醒Trigger
                            } else {
                                // 判断是否可以在对话中进行 Trigger
                                if (curTriggerIntent == null && trigger.isCanTriggerInDialog()) {
                                    // Reached only when isInterrupt refused: with no running
                                    // trigger, a request allowed in a dialog still starts during
                                    // an awakened dialog.
                                    AILog.i(TAG, "notifyTrigger: can trigger in dialog.");
                                } else {
                                    AILog.i(TAG, "notifyTrigger: speech has awakened by current TriggerIntent and new TriggerIntent can't interrupt it.");
                                    AILog.i(TAG, "notifyTrigger#curTriggerIntent: " + (curTriggerIntent != null ? curTriggerIntent : ""));
                                    AILog.i(TAG, "notifyTrigger#newTriggerIntent: " + trigger);
                                    // break ends the whole pass, so lower levels are not tried
                                    // either; the request stays queued for a later pass.
                                    break;
                                }
                            }
                        }
                    }

                    // At most one trigger starts per pass; the next is considered only when a
                    // finish schedules a pass or a new request arrives.
                    hasAnythingReported = doTrigger(notifyQueue.poll());
                    break;
                }

                // Runs after every pass, whether or not anything started, so requests at
                // non-enqueued priorities that could not start now are dropped.
                clearNoNeedEnqueue();
                AILog.i(TAG, "notifyTrigger: hasAnythingReported[%s]", String.valueOf(hasAnythingReported));
                AILog.i(TAG, "notifyTrigger: finished.");
                }
            }
        });
    }

    /**
     * 执行 TriggerIntent
     *
     * @param intentInfo TriggerIntent
     * @return true if the TriggerIntent was triggered
     */
    private boolean doTrigger(TriggerIntentInfo intentInfo) {
        // Called only from the notify pass, with the handler lock held.
        boolean result = false;
        AILog.d(TAG, "doTrigger with: intentInfo = " + intentInfo);

        if (intentInfo == null) {
            AILog.e(TAG, "triggerIntent is null, throw it");
        } else {
            // The replaced trigger gets onInterrupted with 101 and its wake-up words are restored
            // before the new trigger may disable them again, so when both need it wake-up ends up
            // disabled.
            if (curTriggerIntent != null) {
                AILog.w(TAG, "interrupt cur TriggerIntent: " + curTriggerIntent);
                if (curTriggerIntent.getListener() != null) {
                    curTriggerIntent.getListener().onInterrupted(curTriggerIntent.getId(), 101, "interrupt by higher TriggerIntent");
                }

                // 取消之前的
                if (curTriggerIntent.isNeedDisableWakeUp()) {
                    AILog.d(TAG, "doTrigger: enable wakeup");
                    SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MAJOR);
                    SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MINOR);
                }
            }

            // Set before publishing, so a finish caused by a failed publish acts on this new
            // trigger.
            curTriggerIntent = intentInfo;

            if (curTriggerIntent.getListener() != null) {
                curTriggerIntent.getListener().onStarted(curTriggerIntent.getId());
            }

            if (intentInfo.isNeedDisableWakeUp()) {
                AILog.d(TAG, "doTrigger: disable wakeup");
                SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.MAJOR);
                SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.MINOR);
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("skill", curTriggerIntent.getSkillName());
                obj.put("task", curTriggerIntent.getTaskName());
                obj.put("intent", curTriggerIntent.getIntentName());
                // Slots come as a JSON string; an empty one is omitted, while a malformed one
                // throws JSONException and ends the trigger as below.
                if (!TextUtils.isEmpty(curTriggerIntent.getSlots())) {
                    obj.put("slots", new JSONObject(curTriggerIntent.getSlots()));
                }

                // If the JSON is invalid or DDS is not ready, nothing is published. The trigger is
                // then finished at once as if cancelled, and the method still returns true.
                DdsInstance.getBusClient().publish("input.intent", obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                finishTrigger(true);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
                finishTrigger(true);
            }

            result = true;
        }
        return result;
    }

    /**
     * 结束当前 trigger
     *
     * @param isManual 是否手动取消
     */
    private synchronized void finishTrigger(boolean isManual) {
        AILog.d(TAG, "finishTrigger");
        // No running trigger: nothing happens. Non-manual finish of an only-manual trigger: it
        // keeps running. Otherwise wake-up is restored, the listener hears onInterrupted with 102
        // when manual or onFinished when not, and the slot is cleared.
        if (curTriggerIntent == null) {
            AILog.i(TAG, "finishTrigger: curTriggerIntent is null");
        } else if (!isManual && curTriggerIntent.isOnlyManualFinished()) {
            AILog.i(TAG, "finishTrigger: curTriggerIntent only be finished by manual.");
        } else {
            if (curTriggerIntent.isNeedDisableWakeUp()) {
                AILog.d(TAG, "finishTrigger: enable wakeup");
                SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MAJOR);
                SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MINOR);
            }

            if (curTriggerIntent.getListener() != null) {
                if (isManual) {
                    curTriggerIntent.getListener().onInterrupted(curTriggerIntent.getId(), 102, "interrupt by cancel api");
                } else {
                    curTriggerIntent.getListener().onFinished(curTriggerIntent.getId());
                }
            }
            curTriggerIntent = null;

            // The queue is re-examined 800 ms later rather than at once; the scheduled task only
            // submits a new pass.
            ThreadPoolFactory.getScheduledThreadPool().schedule(new Runnable() {
                @Override
                public void run() {
                    notifyTrigger();
                }
            }, 800, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Priorities from getNotEnqueuePriority get no waiting: whatever is still queued there after a
     * pass is reported with onFailed 103 and discarded. Called only at the end of a pass, under
     * the handler lock.
     */
    private void clearNoNeedEnqueue() {
        AILog.d(TAG, "clearNoNeedEnqueue");
        List<Integer> lstOfKey = TriggerIntentInfo.Priority.getNotEnqueuePriority();
        AILog.i(TAG, "clearNoNeedEnqueue: %s", lstOfKey);
        for (Integer key : lstOfKey) {
            LinkedBlockingQueue<TriggerIntentInfo> lstOfTrigger = priorityMappingQueue.get(key);
            if (lstOfTrigger == null || lstOfTrigger.size() <= 0) {
                continue;
            }
            for (TriggerIntentInfo intentInfo : lstOfTrigger) {
                if (intentInfo.getListener() != null) {
                    intentInfo.getListener().onFailed(intentInfo.getId(), 103, "failed because of ignore");
                }
            }
            AILog.i(TAG, "clearNoNeedEnqueue: clear priority[%d]", key);
            lstOfTrigger.clear();
        }
    }
}
