/*
 * Supplies the TaskQueue that holders and TaskQueueObserver add tasks to.
 */
package com.bravitec.library.task

interface TaskQueueGetter {
    fun getTaskQueue(): TaskQueue
}
