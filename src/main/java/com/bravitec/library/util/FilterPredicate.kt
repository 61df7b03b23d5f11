/*
 * Adapts a Kotlin lambda to the Predicate interface, letting filterList hand lambdas to
 * CollectionUtils.
 */
package com.bravitec.library.util

import com.bravitec.library.util2.callback.Predicate

internal class FilterPredicate<E>(private val predicate: (E)->Boolean): Predicate<E> {
    override fun test(t: E): Boolean {
        return predicate(t)
    }
}
