package com.bravitec.HZQG.event

/**
 * An agreement was confirmed or a booking cancelled.
 */
class SubscriptionChangedEvent : RefreshEvent()
