/*
 * Holds two generic callback interfaces, one taking one argument and one taking two.
 */
package com.bravitec.library.util2.callback;

public class Callbacks<P> {
    public interface OneArgCallback<P> {
        void accept(P p);
    }

    public interface TwoArgCallback<P1, P2> {
        void accept(P1 p, P2 p2);
    }
}
