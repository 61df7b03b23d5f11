package com.bravitec.library.glidemodule;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideAccess {
    /**
     * The cast throws ClassCastException unless the returned instance is an AppRequestManager.
     */
    public static AppRequestManager with(Context context) {
        return (AppRequestManager) e_2.b(context);
    }
}
