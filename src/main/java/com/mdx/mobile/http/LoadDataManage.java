package com.mdx.mobile.http;

import com.mdx.mobile.manage.MHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the loads of the screens in a thread pool, registered under a key (the screen's
 * hashCode) so that they can be cancelled together.
 */
public class LoadDataManage {
    /**
     * Daemon threads, so pending loads do not keep the process alive. A cached pool starts a
     * thread for every load running at once.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "LoadDataManage");
        t.setDaemon(true);
        return t;
    });
    /**
     * Guarded by the class lock. Finished futures stay in a key's list until intermit removes that
     * key.
     */
    private static final Map<Integer, List<Future<?>>> TASKS = new HashMap<Integer, List<Future<?>>>();

    /** Each Updateone runs on its own; its Son goes to the handler unless the key was cancelled. */
    public static void load(int key, Updateone[] updateones, final MHandler handler) {
        // A null array throws; an empty one submits nothing.
        for (final Updateone u : updateones) {
            load(key, new Runnable() {
                @Override
                public void run() {
                    Son son;
                    try {
                        son = u.getSon();
                    } catch (Exception e) {
                        // Any exception becomes error 98 with the exception text, so the screen
                        // always gets a Son.
                        son = new Son(98, e.toString(), u.id);
                    }
                    // what 1 is none of MActivity's own codes, so the Son reaches disposeSonMessage.
                    if (!Thread.currentThread().isInterrupted()) {
                        // A cancel that comes after the check above does not stop this message.
                        handler.sendMessage(handler.obtainMessage(1, son));
                    }
                }
            });
        }
    }

    public static synchronized void load(int key, Runnable run) {
        List<Future<?>> list = TASKS.get(key);
        if (list == null) {
            list = new ArrayList<Future<?>>();
            TASKS.put(key, list);
        }
        // Registered under the lock, so an intermit that runs before this line leaves this task
        // uncancelled.
        list.add(POOL.submit(run));
    }

    /** Cancels the loads registered under key (running ones are interrupted). */
    public static synchronized void intermit(int key) {
        // The key is removed, so a later load under it starts a new list.
        List<Future<?>> list = TASKS.remove(key);
        if (list != null) {
            for (Future<?> f : list) {
                // Interrupts running tasks; finished ones are unaffected.
                f.cancel(true);
            }
        }
    }
}
