/*
 * Single-method test on a value, usable as a lambda target.
 */
package com.bravitec.library.util2.callback;

@FunctionalInterface
public interface Predicate<T> {
    public boolean test(T t);
}
