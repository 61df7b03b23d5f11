/*
 * Holds a task's display title together with an identifier of any type.
 */
package com.bravitec.library.model2

class TaskInfo(
        val title: String,
        val taskId: Any
)
