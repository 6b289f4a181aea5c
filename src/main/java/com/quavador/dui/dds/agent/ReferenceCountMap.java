/*
 * Tracks which subscribers listen to which string topics, keeping a topic-to-subscribers list and
 * a reverse subscriber-to-topics list in step under one lock. subscribe and subscribeAll add links
 * and tell the listener when a topic goes from no subscribers to one. unsubscribeAll drops a
 * subscriber from every topic it joined and reports each topic it leaves empty. setListener must
 * run before the first subscribe or unsubscribe call, because the listener is invoked directly.
 */
package com.quavador.dui.dds.agent;

import com.quavador.ailog.AILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 引用计数Map
 * 封装了监听话题的Observer的引用计数器
 *
 */
public class ReferenceCountMap<E> {
    /**
     * Guards both maps together so the forward and reverse links never disagree.
     */
    private Object lock=new Object();
    private HashMap<String, ArrayList<E>> observersByTopic = new HashMap<String, ArrayList<E>>();
    /**
     * Reverse index that lets unsubscribeAll reach an entry's topics without scanning every topic
     * list; the WeakHashMap holds its keys weakly.
     */
    private WeakHashMap<E, ArrayList<String>> topicsByEntry = new WeakHashMap<E, ArrayList<String>>();

    ObserverListener listener;

    /**
     * Callbacks run on the caller's thread while the lock is held.
     */
    public interface ObserverListener{
        void onFirstObserverAttached(String topic);

        /**
         * Batch form, called once per subscribeAll call with all topics that gained their first
         * subscriber in that call.
         */
        void onFirstObserverAttached(List<String> topics);

        void onNoObserverAttached(String topic);
    }

    public void setListener(ObserverListener listener) {
        this.listener = listener;
    }



    public void subscribe(String topic, E entry) {
        synchronized (lock){
            ArrayList<E> entries = observersByTopic.get(topic);

            // An empty list also counts as no subscribers, because unsubscribeAll leaves emptied
            // lists in the map, so a later subscribe fires onFirstObserverAttached again for that
            // topic.
            if(entries==null || entries.size()==0){
                //第一个Observer Attach上来时
                if(entries==null){
                    entries = new ArrayList<E>();
                }
                // The listener hears about the topic before the entry is added to its list.
                listener.onFirstObserverAttached(topic);
            }else{
                //已经Attach过的就直接返回
                if(entries!=null&&entries.contains(entry)){
                    // A repeated subscription of the same entry to the same topic is ignored, so
                    // each entry appears at most once per topic.
                    return;
                }
            }

            //还没有Attach过的，记录引用计数
            entries.add(entry);
            // Needed when the list was just created; otherwise it re-puts the same list.
            observersByTopic.put(topic, entries);

            //使该Observer更方便的被反注册
            ArrayList<String> topics = topicsByEntry.get(entry);
            if(topics==null){
                topics = new ArrayList<String>();
                topics.add(topic);
                topicsByEntry.put(entry, topics);
            }else{
                //防止重复
                if(!topics.contains(topic)){
                    topics.add(topic);
                }
            }

        }

    }

    /**
     * 多个topic订阅一个subscriber,区别于subscribe
     * @param topics  --->订阅的话题数组
     * @param entry   --->订阅者
     */
    public void subscribeAll(String[] topics,E entry){
        // With null topics or a null entry nothing is recorded and the listener is not called.
        if(topics==null||entry==null){
            return;
        }
        List<String> firstAttachedTopics = null;
        synchronized (lock){
        for(int i=0;i<topics.length;i++){
            String topic = topics[i];
            ArrayList<E> entries = observersByTopic.get(topic);
            if(entries==null || entries.size()==0){
                //第一个Observer Attach上来时
                if(entries==null){
                    entries = new ArrayList<E>();
                }
                if(firstAttachedTopics==null){
                    firstAttachedTopics = new ArrayList<String>();
                }
                // For topics {"a","b"}, where "a" already has subscribers and "b" has none, this
                // collects only "b".
                firstAttachedTopics.add(topic);
            }else{
                //已经Attach过的就跳过
                if(entries!=null&&entries.contains(entry)){
                    continue;
                }
            }

            //还没有Attach过的，记录引用计数

            AILog.d("ReferenceCountMap","put() add called with: topic = [" + topic + "], entry = [" + entry + "]");
            entries.add(entry);
            observersByTopic.put(topic, entries);


            //使该Observer更方便的被反注册
            ArrayList<String> topics_ = topicsByEntry.get(entry);
            if(topics_==null){
                topics_ = new ArrayList<String>();
                topics_.add(topic);
                AILog.d("ReferenceCountMap","put() put_ called with: topic = [" + topic + "], entry = [" + entry + "]");
                topicsByEntry.put(entry, topics_);
            }else{
                //防止重复
                if(!topics_.contains(topic)){
                    AILog.d("ReferenceCountMap","put() add_ called with: topic = [" + topic + "], entry = [" + entry + "]");
                    topics_.add(topic);
                }
            }

        }
        // Unlike subscribe, notification comes once after every topic is linked.
        if(firstAttachedTopics!=null&&firstAttachedTopics.size()>0){
            listener.onFirstObserverAttached(firstAttachedTopics);
        }
        }
    }


    public void unsubscribeAll(E entry){
        synchronized (lock){
            ArrayList<String> topics = topicsByEntry.get(entry);
            if (topics != null) {
                for (String topic : topics) {
                    ArrayList<E> entries = observersByTopic.get(topic);

                    if(entries!=null){
                        // Only the entry's own topics are visited, so other topics are untouched.
                        entries.remove(entry);

                        if(entries.isEmpty()){
                            // Fires once per topic this removal empties; the empty list stays in
                            // observersByTopic.
                            listener.onNoObserverAttached(topic);
                        }
                    }
                }
            }
            //移除的Observer是否存在都不会影响结果
            topicsByEntry.remove(entry);
        }

    }


    /**
     * Returns the map's own list, read without taking the lock; null for a topic never subscribed,
     * possibly empty after unsubscribeAll.
     */
    public ArrayList<E> getObservers(String topic) {
        return observersByTopic.get(topic);
    }



}
