/*
 * List helpers: filterList adapts the lambda for CollectionUtils.filter, while anyMatch simply
 * calls Kotlin's any.
 */
package com.bravitec.library.util

import com.bravitec.library.util2.CollectionUtils

fun <E> List<E>.filterList(filter: (E)->Boolean): List<E> {
    return CollectionUtils.filter(this, FilterPredicate(filter))
}

fun <E> List<E>.anyMatch(filter: (E)->Boolean): Boolean {
    return any(filter)
}
