package com.bravitec.HZQG.event

/**
 * Homework feedback was sent.
 */
class HomeworkPushedEvent : RefreshEvent()
