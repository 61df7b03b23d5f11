/*
 * Looks up several views by id on a ViewHost and applies one value to each through an adapter
 * callback. Its main use is wiring one click listener to many views. It also checks whether a
 * TextView's text is empty.
 */
package com.bravitec.library.util2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravitec.library.util2.callback.Callbacks;
import com.bravitec.library.view.ViewHost;

public class ViewUtils {

    /**
     * Works through the ids in order. For ids {a, b} the calls are adapter(a), callback(0, a),
     * adapter(b), callback(1, b). Whatever findViewById returns, including null, goes to the
     * adapter as is.
     */
    public static <E, V extends View> void bindViews(ViewHost vh, int[] ids, E value, Callbacks.TwoArgCallback<V, E> adapter, Callbacks.TwoArgCallback<Integer, V> callback) {
        int size = ids.length;
        for (int i = 0; i < size; i++) {
            View view = vh.findViewById(ids[i]);
            // The found view is passed on unchecked as V
            ((Callbacks.TwoArgCallback) adapter).accept(view, value);
            // Raw casts let a plain View and an int index pass through the generic callback types.
            if (callback != null) ((Callbacks.TwoArgCallback) callback).accept(i, view);
        }
    }

    /**
     * Sets the same listener on every id. The optional callback receives each view with its
     * position.
     */
    public static void setClickListeners(ViewHost vh, int[] ids, View.OnClickListener onClickListener, Callbacks.TwoArgCallback<Integer, View> callback) {
        bindViews(vh, ids, onClickListener, new Callbacks.TwoArgCallback<View, View.OnClickListener>() {
            @Override
            public void accept(View view, View.OnClickListener value) {
                view.setOnClickListener(value);
            }
        }, callback);
    }

    public static void setClickListeners(ViewHost vh, int[] ids, View.OnClickListener onClickListener) {
        setClickListeners(vh, ids, onClickListener, null);
    }

    /**
     * Counts null and zero-length text as empty, after converting the text to a String.
     */
    public static boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }
}
