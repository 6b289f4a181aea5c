/*
 * Queues spoken notifications by priority and plays one at a time through the TTS engine, letting
 * a strictly higher priority interrupt the current one. reportNotification files each item in its
 * priority queue and the id map, then notifyReport runs a pass that hands the head of the highest
 * eligible queue to doReport, which speaks it and reconfigures wake-up words. After each play
 * AbsTtsPlayListenerImpl adds the item's options as command words and replays after a silence.
 * Picking an option, running out of retries or cancelling the current item all go through
 * finishReport, which clears the current item and starts the next pass.
 */
package com.quavador.speech.inputer.impl.dui.notification;

import android.text.TextUtils;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.NotificationOption;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.integrate.contract.speech.listener.AbsTtsPlayListener;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.ability.NotificationReportable;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NotificationHandler implements NotificationReportable {
    private static final String TAG = "NotificationHandler";
    /**
     * Index order is the rank, highest first; both the pass loop and getHigher read only the
     * strings listed here.
     */
    private List<String> priorityOrder = Arrays.asList("emergency", "high", "normal", "lowest");
    /**
     * Command wake-up words saved by doReport before a notification changed them; null means
     * nothing is saved, and notifyReport restores and nulls it.
     */
    private List<CommandWakeUp> lstOfCachedWakeUp;
    /**
     * Set by doReport and cleared by finishReport; null means nothing is being spoken or waiting
     * for an answer.
     */
    private NotificationInfo curNotification = null;
    /**
     * One shared wake-up listener receives the option triggers for whichever notification is
     * current.
     */
    private OnWakeUpTriggeredListenerImpl listener = new OnWakeUpTriggeredListenerImpl();

    /**
     * One queue per priority string, created on the first report of that priority and never
     * removed from the map.
     */
    private Map<String, LinkedBlockingQueue<NotificationInfo>> priorityMappingQueue = new ConcurrentHashMap<>();
    /**
     * Lets cancelNotification find a waiting item's priority by id; a later report with the same
     * id replaces the entry.
     */
    private Map<String, NotificationInfo> idMappingNotification = new ConcurrentHashMap<>();
    /**
     * Subscribed while a pass is blocked by an active dialog, so the next dialog end reruns the
     * pass.
     */
    private DialogEndObserver dialogEndObserver = new DialogEndObserver();

    private static final String PRIORITY_LOWEST = "lowest";

    private NotificationHandler() {
    }

    public static NotificationHandler getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public boolean reportNotification(final NotificationInfo notification, OnNotificationFeedbackListener listener) {
        AILog.d(TAG, "reportNotification with: notification = " + notification + ", listener = " + listener);

        if (notification == null || (notification.getListener() == null && listener == null)) {
            AILog.w(TAG, "reportNotification: empty notification or listener");
            return false;
        }
        if (listener != null) {
            notification.setListener(listener);
        }

        AILog.i(TAG, "reportNotification: priorityMappingQueue\n" + priorityMappingQueue);
        // The check and put run under the map's lock so two first reports of one priority can't
        // each create a queue and lose one of them.
        synchronized (priorityMappingQueue) {
            if (priorityMappingQueue.containsKey(notification.getPriority())) {
                AILog.i(TAG, "reportNotification: enqueue.");
                priorityMappingQueue.get(notification.getPriority()).add(notification);
            } else {
                AILog.i(TAG, "reportNotification: new queue and enqueue.");
                LinkedBlockingQueue<NotificationInfo> notificationQueue = new LinkedBlockingQueue<>();
                notificationQueue.add(notification);
                priorityMappingQueue.put(notification.getPriority(), notificationQueue);
            }
        }
        idMappingNotification.put(notification.getId(), notification);

        notifyReport();
        return true;
    }

    @Override
    public boolean cancelNotification(String id) {
        AILog.d(TAG, "cancelNotification with: id = " + id);
        // TextUtils.isEmpty treats null and empty alike, so a null id also stops whatever is
        // current; with nothing current it falls through and returns false.
        if (curNotification != null && (TextUtils.equals(curNotification.getId(), id)
                || TextUtils.isEmpty(id))) {
            AILog.i(TAG, "cancelNotification: reporting notification with id[%s]", curNotification.getId());
            curNotification.getListener().onInterrupted(curNotification.getId(),
                    102, "interrupt by cancel api");
            SpeechEngine.getTtsEngine().shutUp();
            finishReport();
            return true;
        } else {
            NotificationInfo notificationInfo = id != null ? idMappingNotification.get(id) : null;
            if (notificationInfo != null) {
                AILog.i(TAG, "cancelNotification: find notification.\nThe target: %s\nSource Queue: %s", notificationInfo, priorityMappingQueue);
                String priority = notificationInfo.getPriority();
                if (priorityMappingQueue.containsKey(priority)) {
                    BlockingQueue<NotificationInfo> queue = priorityMappingQueue.get(priority);
                    // contains is checked first, so an item already polled for playing yields
                    // false instead of a removal.
                    if (queue != null && queue.contains(notificationInfo)) {
                        AILog.i(TAG, "cancelNotification: remove id[%s] from queue\n%s", id, notificationInfo);
                        boolean removed = queue.remove(notificationInfo);
                        if (removed) {
                            AILog.i(TAG, "cancelNotification: remove success.");
                        }
                        return removed;
                    }
                }
                AILog.w(TAG, "cancelNotification: id[%s] not in queue.", id);
                return false;
            } else {
                AILog.w(TAG, "cancelNotification: id[%s] not found.", id);
                return false;
            }
        }
    }

    @Override
    public boolean cancelNotification(OnNotificationFeedbackListener listener) {
        AILog.d(TAG, "cancelNotification with: listener = " + listener);
        return listener != null
                && cancelNotification(listener.toString());
    }

    /**
     * Returns the priorities ranked strictly above the given one: "normal" at index 2 gives
     * [emergency, high], "emergency" gives an empty list. An unknown priority also gives an empty
     * list, so nothing can preempt it.
     */
    private List<String> getHigher(String priority) {
        AILog.d(TAG, "getHigher with: priority = " + priority);
        List<String> lstOfPriority;
        int curIndex = priorityOrder.indexOf(priority);
        if (curIndex < 0 || curIndex > priorityOrder.size() - 1) {
            AILog.w(TAG, "getHigherPriority: wrong priority[%s] ", priority);
            lstOfPriority = new ArrayList<>();
        } else {
            lstOfPriority = priorityOrder.subList(0, curIndex);
            AILog.i(TAG, "getHigher: " + lstOfPriority);
        }
        return lstOfPriority;
    }

    /**
     * Only submits the task; the pass itself runs on a pool thread under this object's lock, so
     * callers never wait for a running pass.
     */
    private void notifyReport() {
        AILog.d(TAG, "notifyReport");
        ThreadPoolFactory.getCachedThreadPool()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (NotificationHandler.this) {
                        AILog.d(TAG, "notifyReport#run");
                        boolean hasAnythingReported = false;
                        // With something current, only strictly higher priorities can preempt and
                        // equal ones wait. With nothing current every priority is checked,
                        // highest first.
                        List<String> highLst = curNotification != null
                                ? getHigher(curNotification.getPriority()) : priorityOrder;
                        for (String priority : highLst) {
                            if (!priorityMappingQueue.containsKey(priority)) {
                                AILog.w(TAG, "notifyReport: %s priority not found.", priority);
                                continue;
                            }
                            LinkedBlockingQueue<NotificationInfo> notifyQueue = priorityMappingQueue.get(priority);
                            if (notifyQueue == null || notifyQueue.isEmpty()) {
                                AILog.w(TAG, "notifyReport: %s priority queue is empty.", priority);
                                continue;
                            }
                            // peek rather than poll, so the head stays queued if the pass returns
                            // because of an active dialog; poll below takes it only once it will
                            // be played.
                            NotificationInfo notificationInfo = notifyQueue.peek();
                            AILog.i(TAG, "notifyReport: find notification[%s]", notificationInfo);
                            // A dialog in progress blocks any notification that may not interrupt
                            // it: the pass subscribes for the dialog end and returns, skipping the
                            // restore step and leaving curNotification unchanged.
                            if (SpeechEngine.getInputer().isSpeechAwakened()) {
                                if (!notificationInfo.isCanInterruptDialog()) {
                                    AILog.w(TAG, "notifyReport: speech has awakened and notification can't interrupt it.");
                                    TopicSubscriber.getInstance().subscribeMsg(dialogEndObserver, "sys.dialog.end");
                                    return;
                                } else {
                                    //打断语音交互
                                    SpeechEngine.getInputer().sleep("interrupt by notification: " + notificationInfo);
                                }

                            }
                            // doReport returns true for any non-null item and the loop stops at
                            // the first non-empty queue, so at most one notification starts per
                            // pass.
                            hasAnythingReported = doReport(notifyQueue.poll());
                            break;
                        }
                        AILog.i(TAG, "notifyReport: hasAnythingReported[%s]", String.valueOf(hasAnythingReported));
                        // When nothing new started and nothing is current, the saved command
                        // wake-up words are put back and the dialog-end subscription is dropped.
                        if (!hasAnythingReported && curNotification == null) {
                            if (lstOfCachedWakeUp != null) {
                                AILog.i(TAG, "notifyReport: restore command wake up word.");
                                // Clearing before adding replaces the active words instead of
                                // appending, so options of the finished notification do not stay
                                // active.
                                SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
                                SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfCachedWakeUp);
                                lstOfCachedWakeUp = null;
                            }
                            TopicSubscriber.getInstance().unsubscribeMsg(dialogEndObserver, "sys.dialog.end");
                        }
                        AILog.i(TAG, "notifyReport: finished.");
                        }
                    }
                });
    }

    /**
     * Makes the item current, reporting code 101 to the one it replaces, calls onInitialize and
     * starts TTS. Then sets major and minor wake-up to the item's flags and adjusts command words;
     * returns false only for a null item.
     */
    private boolean doReport(NotificationInfo notification) {
        AILog.d(TAG, "doReport with: notification = " + notification);
        if (notification == null) {
            AILog.e(TAG, "notification is null, throw it");
            return false;
        }
        if (curNotification != null) {
            AILog.w(TAG, "interrupt cur notification: " + curNotification);
            curNotification.getListener().onInterrupted(curNotification.getId(),
                    101, "interrupt by higher notification");
        }
        curNotification = notification;
        curNotification.getListener().onInitialize(curNotification.getId());

        // The play listener captures curNotification when constructed, so it must be created after
        // the assignment above; it later ignores completions once another item is current.
        SpeechEngine.getTtsEngine().speak(notification.getContent(), new AbsTtsPlayListenerImpl());
        AILog.i(TAG, "doReport: switch wake up");
        if (notification.isMajorWakeUpEnabled()) {
            SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MAJOR);
        } else {
            SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.MAJOR);
        }
        if (notification.isMinorWakeUpEnabled()) {
            SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.MINOR);
        } else {
            SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.MINOR);
        }
        // COMMAND wake-up is enabled in both branches. If the item allows command words, the saved
        // list is added back on top of the active words, or saved when nothing is saved yet.
        // Otherwise the active words are saved if none are, then cleared, so the item's options
        // are added to an empty set after the first play.
        if (notification.isCmdWakeUpEnabled()) {
            SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.COMMAND);
            if (lstOfCachedWakeUp != null) {
                SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfCachedWakeUp);
            } else {
                lstOfCachedWakeUp = SpeechEngine.getWakeUpEngine().getCommandWakeUp();
            }
        } else {
            SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.COMMAND);
            AILog.i(TAG, "doReport: clearCommandWakeUp.");
            if (lstOfCachedWakeUp == null) {
                lstOfCachedWakeUp = SpeechEngine.getWakeUpEngine().getCommandWakeUp();
            }
            SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
        }
        return true;
    }

    /**
     * Clears the current item and its option words; the pass it starts then either plays the next
     * item or, when idle, restores the saved words.
     */
    private void finishReport() {
        AILog.d(TAG, "finishReport");
        this.curNotification = null;
        SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
        notifyReport();
    }

    /**
     * Each non-null option becomes a CommandWakeUp with the same action, word, pinyin and
     * threshold; a null list gives an empty list.
     */
    private List<CommandWakeUp> transform(List<NotificationOption> lstOfNotify) {
        AILog.d(TAG, "transform with: lstOfNotify = " + lstOfNotify);
        List<CommandWakeUp> lstOfCmd = new CopyOnWriteArrayList<>();
        if (lstOfNotify != null) {
            for (NotificationOption option : lstOfNotify) {
                if (option == null) {
                    continue;
                }
                CommandWakeUp commandWakeUp = new CommandWakeUp(option.getAction(), option.getWord(),
                        option.getPinyin(), option.getThreshold());
                lstOfCmd.add(commandWakeUp);
            }
        }
        AILog.i(TAG, "transform: " + lstOfCmd);
        return lstOfCmd;
    }

    /**
     * A new instance per doReport, so retryTimes counts completed plays of one notification.
     * Example with silenceCnt 3: play 1 ends (retryTimes 1), options are added, after silenceTime
     * seconds 1+1≠3 so it replays; play 2 ends (retryTimes 2), after the wait 2+1==3 so onFailed
     * 201 is reported. silenceCnt 1 or less acts as 2: one play, then the options and the wait.
     */
    private class AbsTtsPlayListenerImpl extends AbsTtsPlayListener {

        private int retryTimes = 0;
        /**
         * Captured at construction, right after doReport sets curNotification, and compared by
         * identity to tell whether a completion still belongs to the current item.
         */
        private final NotificationInfo notification = curNotification;

        @Override
        protected void onPlayCompleted(String id, int reason, String errorInfo) {
            AILog.d(TAG, "onPlayCompleted with: id = " + id + ", reason = " + reason + ", errorInfo = " + errorInfo);
            // A completion from a replaced item is dropped without counting; when nothing is
            // current it still counts and calls finishReport.
            if (curNotification != null && curNotification != notification) {
                AILog.w(TAG, "onPlayCompleted: notification is no longer current");
                return;
            }
            retryTimes++;
            if (curNotification == null) {
                AILog.w(TAG, "onPlayCompleted: curNotification is null");
                finishReport();
            } else if ((curNotification.getSilenceCnt() > retryTimes || retryTimes == 1)) {
                AILog.i(TAG, "onPlayCompleted: retryTimes[%d]", retryTimes);
                if (retryTimes == 1) {
                    AILog.i(TAG, "onPlayCompleted: add options.");
                    // Options are added only after the first play and stay active through every
                    // later silence, so the user can answer during any wait.
                    SpeechEngine.getWakeUpEngine().addCommandWakeUp(transform(curNotification.getOptions()), listener);
                }
                final AbsTtsPlayListenerImpl impl = this;
                // The replay waits silenceTime seconds; with silenceTime 5, each replay or failure
                // check runs 5 seconds after a play ends.
                ThreadPoolFactory.getScheduledThreadPool().schedule(new Runnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "onPlayCompleted#run: " + String.valueOf(impl));
                        // Skips the replay when the notification was finished or replaced during the wait.
                        if (curNotification != null && curNotification == notification) {
                            if (curNotification.getSilenceCnt() <= (retryTimes + 1)) {
                                AILog.i(TAG, "onPlayCompleted#run: retryTimes Max");
                                // Code 201 marks running out of retries, and the listener returns
                                // the text spoken as the failure reply before the next pass
                                // starts.
                                String text = curNotification.getListener().onFailed(curNotification.getId(),
                                        201, "retry time out");
                                SpeechEngine.getTtsEngine().speak(text);
                                finishReport();
                            } else {
                                // Replays with this same listener instance so retryTimes keeps
                                // counting across plays.
                                SpeechEngine.getTtsEngine().speak(curNotification.getContent(), impl);
                            }
                        } else {
                            AILog.i(TAG, "onPlayCompleted#run: empty notification when time out.");
                        }
                    }
                }, curNotification.getSilenceTime(), TimeUnit.SECONDS);
            } else {
                AILog.w(TAG, "onPlayCompleted: unknown error");
            }
        }
    }

    private class OnWakeUpTriggeredListenerImpl implements OnWakeUpTriggeredListener {

        @Override
        public ControlResponse onTriggered(String action, String pinyin) {
            AILog.d(TAG, "onTriggered with: action = " + action + ", pinyin = " + pinyin);
            if (curNotification != null) {
                String text = curNotification.getListener().onSelect(curNotification.getId(), action);
                SpeechEngine.getTtsEngine().speak(text);
            } else {
                AILog.w(TAG, "onTriggered: curNotification is null");
            }
            finishReport();
            return ControlResponse.UNTREATED;
        }
    }

    private class DialogEndObserver implements MessageObserver {

        @Override
        public void onMessage(String message, String data) {
            AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
            // Only sys.dialog.end reruns the pass; the subscription is dropped by a later pass
            // that ends with nothing current.
            if (TextUtils.equals(message, "sys.dialog.end")) {
                AILog.i(TAG, "onMessage: notifyReport when dialog end.");
                notifyReport();
            }
        }
    }

    private static class SingletonHolder {
        private static final NotificationHandler sInstance = new NotificationHandler();
    }

}
