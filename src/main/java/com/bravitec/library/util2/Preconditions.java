/*
 * Throws NullPointerException for a null argument, optionally with a message, and otherwise
 * returns the argument so the check can sit inside an expression.
 */
package com.bravitec.library.util2;

public class Preconditions {

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }
}
