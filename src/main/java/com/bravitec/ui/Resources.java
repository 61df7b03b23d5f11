package com.bravitec.ui;

import com.bravitec.library.R;

/**
 * Resource ids of the library's progress dialog, taken from the generated {@link R}.
 */
public final class Resources {

    public static final class LayoutRes {
        public static final int dialog_progress = R.layout.dialog_progress;
    }

    public static final class IdRes {
        public static final int title = R.id.title;
        public static final int progressBarCircularIndetermininate = R.id.progressBarCircularIndetermininate;
    }
}
