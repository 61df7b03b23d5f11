/*
 * A Dialog that also serves as a ViewHost; findViewOfType casts the result of findViewById with
 * Class.cast, so a missing id gives null and a view of another type throws ClassCastException.
 */
package com.bravitec.library.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bravitec.library.view.ViewHost;

/**
 * Findable Dialog.
 */
public class FindableDialog extends Dialog implements ViewHost {

    public FindableDialog(Context context) {
        super(context);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }


    @Override
    public <V> V findViewOfType(int viewId, Class<V> viewClass) {
        return viewClass.cast(findViewById(viewId));
    }
}
