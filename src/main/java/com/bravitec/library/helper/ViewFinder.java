package com.bravitec.library.helper;

import android.view.View;

import com.bravitec.library.view.ViewHost;

/**
 * Looks views up in a view host.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The view with this id in the host, or null.
     */
    public static View findView(int id, ViewHost host) {
        return host.findViewById(id);
    }
}
