package com.bravitec.HZQG.event

/**
 * A consultation was rated.
 */
class ScoreSubmitEvent : RefreshEvent()
