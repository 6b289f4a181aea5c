/*
 * Bounded FIFO queue whose methods synchronize on the instance, so offer's check, drop and add run
 * as one step across threads.
 */
package com.quavador.unit.navi.binder.utils;

import java.util.LinkedList;

/**
 * 定长队列：超出上限时丢弃最早的元素
 */
public class LimitQueue<E> {

    private final int limit;

    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized boolean offer(E e) {
        // At capacity the oldest item goes first: with limit 3 holding a, b, c, offer(d) leaves b,
        // c, d.
        if (queue.size() >= limit) {
            queue.poll();
        }
        return queue.offer(e);
    }

    public synchronized E poll() {
        return queue.poll();
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }
}
