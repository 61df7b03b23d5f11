package com.bravitec.HZQG.counter

/**
 * Callback interface that receives a Counter (null to reset) and reports readiness through isReady.
 */
interface CounterListener {
    fun onCounterChanged(counter: Counter?)
    fun isReady(): Boolean
}
