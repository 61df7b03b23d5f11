package com.bravitec.HZQG.counter

/**
 * The sequence only moves forward. The count can be overwritten freely through setCount.
 */
class Counter(private var count: Int, private var sequence: Int) {

    fun setCount(count: Int) {
        this.count = count
    }

    fun getCount(): Int {
        return count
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
}
