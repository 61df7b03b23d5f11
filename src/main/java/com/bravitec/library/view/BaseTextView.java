/*
 * Subclassable AppCompat text view whose three constructors each call initAttrs after the super
 * constructor, passing the attribute set or null; initAttrs does nothing here.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView的基类，用于继承
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Runs once per construction, after the superclass has applied its own attributes; attrs is
     * null when the view is built from code.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        /* no-op */
    }
}
