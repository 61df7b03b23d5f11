/*
 * Callback that receives a single string.
 */
package com.bravitec.library.util2.callback;

public interface StringCallback {
    void accept(String p);

}
