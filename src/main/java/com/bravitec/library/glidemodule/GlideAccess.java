/*
 * Returns Glide's manager for a context as AppRequestManager, so the app-typed builders are
 * available.
 */
package com.bravitec.library.glidemodule;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideAccess {
    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
