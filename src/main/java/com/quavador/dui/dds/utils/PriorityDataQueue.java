package com.quavador.dui.dds.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Blocking queue ordered by priority (a smaller number comes first; FIFO within one priority).
 * When an item is put ahead of queued items of a later priority, the EmergencyHandler is asked
 * first and the item it returns is queued ahead of the new one. interrupt() makes a waiting (or
 * the next) poll return null.
 */
public class PriorityDataQueue<T> {

    public interface EmergencyHandler<T> {
        T onEmergency();
    }

    private static class Entry<T> {
        final T item;
        final int priority;

        Entry(T item, int priority) {
            this.item = item;
            this.priority = priority;
        }
    }

    private final EmergencyHandler<T> handler;
    private final List<Entry<T>> entries = new ArrayList<>();
    private boolean interrupted = false;

    public PriorityDataQueue(EmergencyHandler<T> handler) {
        this.handler = handler;
    }

    private void insert(T item, int priority) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) {
            i++;
        }
        entries.add(i, new Entry<>(item, priority));
    }

    public synchronized void put(T item, int priority) {
        boolean overtakes = false;
        for (Entry<T> e : entries) {
            if (e.priority > priority) {
                overtakes = true;
                break;
            }
        }
        if (overtakes && handler != null) {
            T urgent = handler.onEmergency();
            if (urgent != null) {
                insert(urgent, priority);
            }
        }
        insert(item, priority);
        notifyAll();
    }

    /**
     * Appends at the end of the queue.
     */
    public synchronized void add(T item) {
        int last = entries.isEmpty() ? Integer.MIN_VALUE : entries.get(entries.size() - 1).priority;
        entries.add(new Entry<>(item, last));
        notifyAll();
    }

    /**
     * @return the head, or null on timeout or after interrupt()
     */
    public synchronized T poll(long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.min(unit.toMillis(timeout), Long.MAX_VALUE / 2);
        while (entries.isEmpty() && !interrupted) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
        if (interrupted) {
            interrupted = false;
            return null;
        }
        return entries.remove(0).item;
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized void interrupt() {
        interrupted = true;
        notifyAll();
    }

    /**
     * Removes every queued item equal to this one.
     */
    public synchronized void remove(T item) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (item.equals(entries.get(i).item)) {
                entries.remove(i);
            }
        }
    }

    public synchronized String dump() {
        StringBuilder sb = new StringBuilder("queue[");
        for (Entry<T> e : entries) {
            sb.append(e.priority).append(':').append(e.item).append(", ");
        }
        return sb.append(']').toString();
    }
}
