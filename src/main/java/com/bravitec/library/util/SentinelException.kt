package com.bravitec.library.util

/**
 * A singleton exception implementation.
 */
class SentinelException private constructor() : Exception() {
    /**
     * The constructor is private, so this instance is the only one and can be compared by
     * identity.
     */
    companion object {
        /** Returns the singleton instance.  */
        val instance = SentinelException()

        /** The singleton instance, for callers that ask for it with getInstance(). */
        @JvmStatic
        @JvmName("instance")
        fun getInstance(): SentinelException = instance
    }
}
