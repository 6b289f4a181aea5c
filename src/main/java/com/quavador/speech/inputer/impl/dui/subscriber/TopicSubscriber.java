/*
 * Records, for each native API, command and message observer, the list of topics it is subscribed
 * to, and applies every change to the DDS agent through tasks posted to HandlerTask. Subscribing
 * appends the topics to the observer's list and posts a subscribeSync for just those topics.
 * Unsubscribing removes the topics from the list, then posts a task that drops all of the
 * observer's agent subscriptions and resubscribes what the list still holds, because
 * unSubscribeSync is called with the observer alone. The three observer kinds follow this pattern
 * with separate maps, and the class is a single shared instance.
 */
package com.quavador.speech.inputer.impl.dui.subscriber;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.ability.TopicSubscribable;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc : 完成各个模块的订阅
 * <p>
 * 包含消息的订阅和反订阅；订阅包括Command，message，api频道；
 * 反订阅的时候，先移除对应频道，再全部反订阅，然后重新订阅剩余的频道。
 */
public class TopicSubscriber implements TopicSubscribable {
    private static final String TAG = "TopicSubscriber";

    /**
     * Maps an observer to its recorded topics. The values are CopyOnWriteArrayLists, so posted
     * tasks can read them while other threads add or remove topics. A topic subscribed twice is
     * listed twice.
     */
    private Map<NativeApiObserver, List<String>> observerMappingApi = new ConcurrentHashMap<>();
    private Map<CommandObserver, List<String>> observerMappingCmd = new ConcurrentHashMap<>();
    private Map<MessageObserver, List<String>> observerMappingMsg = new ConcurrentHashMap<>();

    private TopicSubscriber() {
    }

    public static TopicSubscriber getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and JVM
     * class initialization ensures that happens once.
     */
    private static class SingletonHolder {
        private static final TopicSubscriber sInstance = new TopicSubscriber();
    }

    /**
     * Looked up on every task run rather than stored, so each task uses whatever agent DDS returns
     * at that moment.
     */
    private Agent getAgent() {
        return DDS.getInstance().getAgent();
    }

    /**
     * 订阅原生数据
     *
     * @param observer 观察者
     * @param nativeApis 原生数据api
     */
    @Override
    public void subscribeApi(final NativeApiObserver observer, String... nativeApis) {
        AILog.d(TAG, "subscribeApi with: observer = " + observer + ", api = " + Arrays.toString(nativeApis));

        // A null or empty topic array returns before the map is changed or any task is posted.
        if (nativeApis == null || nativeApis.length < 1) {
            return;
        }

        // 初始化map
        if (observerMappingApi == null) {
            observerMappingApi = new ConcurrentHashMap<>();
        }

        // The lock makes the containsKey check and the put a single step. Otherwise two threads
        // subscribing the same new observer could each put a fresh list, and one list's topics
        // would be lost.
        synchronized (this) {
            if (observerMappingApi.containsKey(observer)) { // 原来存在，并且原来有数据，则把数据添加进去
                // Appends without removing duplicates: subscribing [a] and then [a, b] records [a,
                // a, b].
                observerMappingApi.get(observer).addAll(new CopyOnWriteArrayList<>(Arrays.asList(nativeApis)));
            } else { // 没有数据
                observerMappingApi.put(observer, new CopyOnWriteArrayList<>(Arrays.asList(nativeApis)));
            }
        }

        // 交给HandlerTask订阅
        HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
            @Override
            public void run() {
                AILog.d(TAG, "subscribeApi#run with: observer = " + observer + ", api = " + Arrays.toString(nativeApis));
                // Sends only this call's topics, not the observer's whole recorded list.
                getAgent().subscribeSync(nativeApis, observer);
                AILog.v(TAG, "subscribeApi: " + observerMappingApi);
            }

            @Override
            public String getName() {
                return "subscribeApi";
            }
        });

    }

    /**
     * 反订阅原生接口
     *
     * @param observer 观察者
     * @param nativeApis 原生接口频道
     */
    @Override
    public void unsubscribeApi(final NativeApiObserver observer, String... nativeApis) {
        AILog.d(TAG, "unsubscribeApi with: observer = " + observer + ", nativeApis = " + Arrays.toString(nativeApis));
        // A null observer or an empty topic array is rejected here, before the map is read.
        if (observer == null || isStringArrayEmpty(nativeApis)) {
            AILog.w(TAG, "unsubscribeApi: observer is null, or nativeApis is empty");
            return;
        }

        if (observerMappingApi == null) {
            AILog.i(TAG, "unsubscribeApi: observerMappingApi is null");
            return;
        }

        // 包含observer的记录，则进行下述操作
        if (observerMappingApi.containsKey(observer)) {
            final List<String> lstOfTopic = observerMappingApi.get(observer);
            if (lstOfTopic != null) {
                // removeAll drops every copy of each named topic, so [a, a, b] minus a leaves [b].
                // isRemoved is false when none of the topics were recorded, and the task is posted
                // anyway.
                final boolean isRemoved = lstOfTopic.removeAll(Arrays.asList(nativeApis)); // 移除订阅频道
                // The task holds the live list, not a copy, so topics added or removed by other
                // calls before it runs are part of the resubscribe.
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "unsubscribeApi#run [" + isRemoved + "]: lstOfTopic is " + lstOfTopic);
                        // 然后再订阅
                        getAgent().unSubscribeSync(observer); // 先全部反订阅
                        // Example: recorded [a, b, c], and b is unsubscribed, leaving [a, c]. The
                        // task clears the observer on the agent and resubscribes a and c. If the
                        // list is now empty, only the clearing call runs.
                        if (lstOfTopic.size() > 0) {    // 存在订阅了的数据，则只订阅过滤的数据
                            getAgent().subscribeSync(lstOfTopic.toArray(new String[lstOfTopic.size()]), observer);
                        }
                    }

                    @Override
                    public String getName() {
                        return "unsubscribeApi";
                    }
                });
            }
        } else {
            // 不包含，则提示
            AILog.i(TAG, "unsubscribeApi: not contains observer");
        }
    }

    /**
     * 订阅指令频道
     *
     * @param observer 观察者
     * @param commands 指令频道
     */
    @Override
    public void subscribeCmd(final CommandObserver observer, String... commands) {

        AILog.d(TAG, "subscribeCmd with: observer = " + observer + ", commands = " + Arrays.toString(commands));
        // Follows the same steps as the native API path, with commands kept in their own map.
        if (commands == null || commands.length < 1) {
            return;
        }
        if (observerMappingCmd == null) {
            observerMappingCmd = new ConcurrentHashMap<>();
        }

        // Guards the check-then-put on the command map, as in subscribeApi.
        synchronized (this) {
            if (observerMappingCmd.containsKey(observer)) { // 原来存在，并且原来有数据，则把数据添加进去
                observerMappingCmd.get(observer).addAll(new CopyOnWriteArrayList<>(Arrays.asList(commands)));
            } else { // 没有数据
                observerMappingCmd.put(observer, new CopyOnWriteArrayList<>(Arrays.asList(commands)));
            }
        }

        // 交给HandlerTask订阅
        HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
            @Override
            public void run() {
                AILog.d(TAG, "subscribeCmd#run with: observer = " + observer + ", commands = " + Arrays.toString(commands));
                // Sends only the commands passed to this call.
                getAgent().subscribeSync(commands, observer);
                AILog.v(TAG, "subscribeCmd: " + observerMappingCmd);
            }

            @Override
            public String getName() {
                return "subscribeCmd";
            }
        });
    }

    /**
     * 反订阅指令消息
     *
     * @param observer 观察者
     * @param commands 指令频道
     */
    @Override
    public void unsubscribeCmd(final CommandObserver observer, String... commands) {
        AILog.d(TAG, "unsubscribeCmd with: observer = " + observer + ", commands = " + Arrays.toString(commands));
        // Rejects a null observer or no commands before the map is used.
        if (observer == null || isStringArrayEmpty(commands)) {
            AILog.w(TAG, "unsubscribeCmd: observer is null, or commands is empty");
            return;
        }
        if (observerMappingCmd == null) {
            AILog.i(TAG, "unsubscribeCmd: observerMappingCmd is null");
            return;
        }
        // 包含observer的记录，则进行下述操作
        if (observerMappingCmd.containsKey(observer)) {
            final List<String> lstOfTopic = observerMappingCmd.get(observer);
            if (lstOfTopic != null) {
                // Removes every copy of the named commands. The resubscribe below uses whatever
                // remains in the list when the task runs.
                final boolean isRemoved = lstOfTopic.removeAll(Arrays.asList(commands)); // 移除订阅频道
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "unsubscribeCmd#run [" + isRemoved + "]: lstOfTopic is " + lstOfTopic);
                        // 然后再订阅
                        getAgent().unSubscribeSync(observer); // 先全部反订阅
                        // Resubscribes only when commands remain; otherwise the observer stays
                        // fully unsubscribed.
                        if (lstOfTopic.size() > 0) {    // 存在订阅了的数据，则只订阅过滤的数据
                            AILog.d(TAG, "unsubscribeCmd: re subscribe");
                            getAgent().subscribeSync(lstOfTopic.toArray(new String[lstOfTopic.size()]), observer);
                        }
                    }

                    @Override
                    public String getName() {
                        return "unsubscribeCmd";
                    }
                });
            }
        } else {
            // 不包含，则提示
            AILog.i(TAG, "unsubscribeCmd: not contains observer");
        }
    }

    /**
     * 订阅各种主题消息
     *
     * @param observer 观察者
     * @param msgTopics 消息频道
     */
    @Override
    public void subscribeMsg(final MessageObserver observer, String... msgTopics) {
        AILog.d(TAG, "subscribeMsg with: observer = " + observer + ", messages = " + Arrays.toString(msgTopics));

        // Unlike the API and command paths, a null observer is also rejected here, before the map
        // is touched.
        if (msgTopics == null || msgTopics.length < 1 || observer == null) {
            AILog.i(TAG, "subscribeMsg: wrong params");
            return;
        }
        if (observerMappingMsg == null) {
            observerMappingMsg = new ConcurrentHashMap<>();
        }

        // Makes the check-then-put on the message map a single step.
        synchronized (this) {
            if (observerMappingMsg.containsKey(observer)) { // 原来存在，并且原来有数据，则把数据添加进去
                observerMappingMsg.get(observer).addAll(new CopyOnWriteArrayList<>(Arrays.asList(msgTopics)));
            } else { // 没有数据
                observerMappingMsg.put(observer, new CopyOnWriteArrayList<>(Arrays.asList(msgTopics)));
            }
        }

        // 交给HandlerTask订阅
        HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
            @Override
            public void run() {
                AILog.d(TAG, "subscribeMsg#run with: observer = " + observer + ", messages = " + Arrays.toString(msgTopics));
                // Sends only the topics passed to this call.
                getAgent().subscribeSync(msgTopics, observer);
                AILog.v(TAG, "subscribeMsg: " + observerMappingMsg);
            }

            @Override
            public String getName() {
                return "subscribeMsg";
            }
        });
    }

    /**
     * 取消订阅消息
     *
     * @param observer 观察者
     * @param msgTopics 消息频道
     */
    @Override
    public void unsubscribeMsg(final MessageObserver observer, String... msgTopics) {
        AILog.d(TAG, "unsubscribeMsg with: observer = " + observer + ", messages = " + Arrays.toString(msgTopics));
        if (observer == null || isStringArrayEmpty(msgTopics)) {
            AILog.w(TAG, "unsubscribeMsg: observer is null, or messages is empty");
            return;
        }

        if (observerMappingMsg == null) {
            AILog.i(TAG, "unsubscribeMsg: observerMappingMsg is null");
            return;
        }

        // 包含observer的记录，则进行下述操作
        if (observerMappingMsg.containsKey(observer)) {
            final List<String> lstOfTopic = observerMappingMsg.get(observer);
            if (lstOfTopic != null) {
                // Removes every copy of the named message topics. The later resubscribe sends the
                // remaining topics.
                final boolean isRemoved = lstOfTopic.removeAll(Arrays.asList(msgTopics)); // 移除订阅频道
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public void run() {
                        AILog.d(TAG, "unsubscribeCmd#run [" + isRemoved + "]: lstOfTopic is " + lstOfTopic);
                        // 然后再订阅
                        getAgent().unSubscribeSync(observer); // 先全部反订阅
                        // An empty remaining list leaves the observer unsubscribed from all
                        // messages.
                        if (lstOfTopic.size() > 0) {    // 存在订阅了的数据，则只订阅过滤的数据
                            AILog.d(TAG, "unsubscribeCmd: re subscribe");
                            getAgent().subscribeSync(lstOfTopic.toArray(new String[lstOfTopic.size()]), observer);
                        }

                    }

                    @Override
                    public String getName() {
                        return "unsubscribeMsg";
                    }
                });
            }
        } else {
            // 不包含，则提示
            AILog.i(TAG, "unsubscribeMsg: not contains observer");
        }
    }

    /**
     * Treats null and zero-length arrays alike. An array that holds only null or empty strings
     * counts as non-empty.
     */
    private boolean isStringArrayEmpty(String[] strArr) {
        return strArr == null || strArr.length <= 0;
    }

}
