/*
 * Work queue whose tasks can be cancelled by id, by disposable hash, or all together.
 */
package com.bravitec.library.task

interface TaskQueue {
    fun add(task: Task)
    fun cancelById(id: Any)
    fun cancelByHash(hash: Int)
    fun cancelAll()
}
