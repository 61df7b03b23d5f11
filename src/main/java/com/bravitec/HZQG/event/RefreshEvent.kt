package com.bravitec.HZQG.event

/**
 * Asks the VIP page to load the user's combos again. The events below extend it, so posting any
 * of them reaches the RefreshEvent subscriber.
 */
open class RefreshEvent
