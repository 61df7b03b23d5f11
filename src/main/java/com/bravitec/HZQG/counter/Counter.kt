package com.bravitec.HZQG.counter

/**
 * The sequence only moves forward. The count can be overwritten freely through setCount.
 */
class Counter(var count: Int, private var sequence: Int) {

    @JvmName("updateCount")
    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * Pre-increments, so a Counter built with sequence 0 returns 1 on its first call.
     */
    fun nextSequence(): Int {
        sequence++
        return sequence
    }

    /**
     * Returns the value nextSequence would return next, without advancing the sequence.
     */
    fun peekNextSequence(): Int {
        return sequence + 1
    }

    /**
     * The page to ask for next: the same as peekNextSequence.
     */
    fun nextPage(): Int = peekNextSequence()

    /**
     * Called once a page has arrived: advances the sequence, like nextSequence.
     */
    fun loadComplete() {
        nextSequence()
    }
}
