/*
 * Posts Runnables to a Handler bound to the constructing thread's Looper through wrappers that
 * removeCallbacks can find again by the caller's own Runnable. Each post links a new TaskNode
 * right after the head of a doubly linked list guarded by one shared lock, and hands that node's
 * WeakTaskRunnable to the handler. The list keeps the command reachable while the handler holds it
 * only weakly. When the wrapper runs it unlinks its node and then runs the command;
 * removeCallbacks unlinks a matching node and cancels its wrapper.
 */
package com.bravitec.library.widget.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerPoster {
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel node with no command; tasks are linked right after it, so the newest comes first.
     */
    final TaskNode head = new TaskNode(lock, null);
    private final Handler.Callback callback = null;
    private final CallbackHandler handler = new CallbackHandler();

    public final boolean post(Runnable command) {
        return handler.post(enqueueTask(command));
    }

    public final boolean postDelayed(Runnable command, long delayMillis) {
        return handler.postDelayed(enqueueTask(command), delayMillis);
    }

    /**
     * Matching is by identity and stops at the first node, which is the most recently posted
     * pending copy; if the same Runnable was posted twice, one call cancels only that copy.
     */
    public final void removeCallbacks(Runnable command) {
        WeakTaskRunnable weakRunnable = head.removeRunnable(command);
        if (weakRunnable != null) {
            handler.removeCallbacks(weakRunnable);
        }
    }

    /**
     * A null command is rejected here, before anything is linked or posted.
     */
    private WeakTaskRunnable enqueueTask(Runnable command) {
        if (command == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            TaskNode task = new TaskNode(lock, command);
            head.insertAfter(task);
            return task.task;
        }
    }

    static class TaskNode {
        TaskNode next;
        TaskNode prev;
        final WeakTaskRunnable task;
        final Runnable runnable;
        Lock lock;

        public TaskNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper holds both the command and this node weakly; the strong references live
            // in this node, which stays reachable while it is linked from the head.
            this.task = new WeakTaskRunnable(new WeakReference<Runnable>(runnable), new WeakReference<>(this));
        }

        /**
         * A second call finds prev and next null and changes nothing; it returns the wrapper
         * either way.
         */
        public WeakTaskRunnable unlink() {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.next = this.prev = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        public void insertAfter(TaskNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * The lock is reentrant, so unlink can take it again while this loop still holds it.
         */
        public WeakTaskRunnable removeRunnable(Runnable command) {
            lock.lock();
            try {
                for (TaskNode node = this.next; node != null; node = node.next) {
                    if (node.runnable == command) {
                        return node.unlink();
                    }
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    static class WeakTaskRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> taskRef;

        WeakTaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> taskRef) {
            this.runnableRef = runnableRef;
            this.taskRef = taskRef;
        }

        /**
         * The node is unlinked before the command runs, so a removeCallbacks made from inside the
         * command no longer finds it.
         */
        @Override
        public void run() {
            Runnable task = runnableRef.get();
            TaskNode node = taskRef.get();
            if (node != null) {
                node.unlink();
            }
            if (task != null) {
                task.run();
            }
        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.callbackRef != null) {
                Callback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }

            }
        }
    }
}
