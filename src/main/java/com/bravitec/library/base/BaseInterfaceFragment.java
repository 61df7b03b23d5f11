package com.bravitec.library.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A fragment that talks to its host through a callback interface C, implemented by the parent
 * fragment or else by the activity; it is looked up when the fragment is attached.
 */
public abstract class BaseInterfaceFragment<C> extends BaseFragment {

    private C callback;

    /**
     * The callback interface, or null for none.
     */
    protected abstract Class<C> getCallbackClass();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = findCallback(this, getCallbackClass());
    }

    public C getCallback() {
        return callback;
    }

    /**
     * The parent fragment if it implements callbackClass, else the activity if it does, else null.
     */
    static <C> C findCallback(Fragment fragment, Class<C> callbackClass) {
        if (callbackClass == null) {
            return null;
        }
        Fragment parent = fragment.getParentFragment();
        if (callbackClass.isInstance(parent)) {
            return callbackClass.cast(parent);
        }
        if (callbackClass.isInstance(fragment.getActivity())) {
            return callbackClass.cast(fragment.getActivity());
        }
        return null;
    }
}
