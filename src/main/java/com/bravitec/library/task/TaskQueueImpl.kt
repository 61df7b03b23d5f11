/*
 * Keeps tasks in a plain mutable list without synchronization. cancelAll cancels and empties the
 * list, cancelByHash cancels and removes matches, and cancelById only cancels.
 */
package com.bravitec.library.task

import com.bravitec.library.util.anyMatch

class TaskQueueImpl : TaskQueue {
    private val tasks = mutableListOf<Task>()

    override fun add(task: Task) {
        tasks.add(task)
    }

    /**
     * Matches with equals on task.id, so tasks without an id never match; matched tasks stay
     * in the list.
     */
    override fun cancelById(id: Any) {
        tasks.takeIf { it.isNotEmpty() }?.let { tasks ->
            tasks.anyMatch { task ->
                (task.id?.equals(id) ?: false).apply {
                    if (this) {
                        task.cancel()
                    }
                }
            }
        }
    }

    override fun cancelAll() {
        tasks.takeIf { it.isNotEmpty() }?.let {
            for (task in it) {
                task.cancel()
            }
            // Cleared after the loop, because removing during the for-each would throw
            // ConcurrentModificationException.
            it.clear()
        }
    }

    override fun cancelByHash(hash: Int) {
        // Example: with a task whose disposable hashed to 42, cancelByHash(42) cancels and drops
        // it; tasks without a disposable have a null hash and never match.
        tasks.takeIf { it.isNotEmpty() }?.removeAll {
            (it.disposableHash == hash).apply { if (this) it.cancel() }
        }
    }
}
