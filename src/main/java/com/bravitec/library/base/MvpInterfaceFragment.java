package com.bravitec.library.base;

import android.content.Context;

/**
 * An MvpFragment that talks to its host through a callback interface C, implemented by the parent
 * fragment or else by the activity; it is looked up when the fragment is attached.
 */
public abstract class MvpInterfaceFragment<C> extends MvpFragment {

    private C callback;

    /**
     * The callback interface, or null for none.
     */
    protected abstract Class<C> getCallbackClass();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = BaseInterfaceFragment.findCallback(this, getCallbackClass());
    }

    public C getCallback() {
        return callback;
    }
}
