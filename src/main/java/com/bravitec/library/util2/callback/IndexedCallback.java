/*
 * Callback that receives an item together with its position.
 */
package com.bravitec.library.util2.callback;

public interface IndexedCallback<D> {
    void acceptIndexed(int pos, D data);
}
