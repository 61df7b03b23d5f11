package com.bravitec.HZQG.event

/**
 * A mentor's time slot was booked.
 */
class SubscribeSuccessEvent : RefreshEvent()
