/*
 * Keeps a process-wide set of a_3 listeners and passes each event to every one of them while
 * holding the class lock, so registration and dispatch never interleave.
 */
package com.alibaba.triver.triver_worker.v8worker.a;

import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.HashSet;
import java.util.Set;

/**
 * Listener hub for workers.
 */
public class a_2 {

    /**
     * A HashSet, so registering an equal listener twice keeps one entry and it is notified once.
     */
    private static Set<a_3> a = new HashSet<>();

    public interface a_3 {
        void a(Worker worker);
        void a(Worker worker, Node node);
    }

    public static synchronized void a(a_3 listener) {
        a.add(listener);
    }

    public static void a(Worker worker) {
        synchronized (a_2.class) {
            for (a_3 listener : a) {
                // Each listener runs in its own try, so one that throws does not stop the rest.
                try {
                    if (listener != null) {
                        listener.a(worker);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void a(Worker worker, Node node) {
        synchronized (a_2.class) {
            for (a_3 listener : a) {
                try {
                    if (listener != null) {
                        listener.a(worker, node);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
