/*
 * Declares a single no-argument boolean query for implementers to answer.
 */
package com.bravitec.library.widget;

public interface Interceptor {
    boolean shouldIntercept();
}
