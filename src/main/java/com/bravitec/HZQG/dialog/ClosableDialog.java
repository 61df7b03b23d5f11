/*
 * Wraps caller content in a fixed layout that has a close button. Content set before onCreate is
 * held and attached once the layout's container exists; content set afterwards replaces the
 * container's children. placeholderView is a sentinel: container starts out equal to it, which is
 * how setContentView tells whether onCreate has run. View lookups search only the caller's
 * content, never the surrounding frame.
 */
package com.bravitec.HZQG.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.bravitec.HZQG.R;
import com.bravitec.library.dialog.BaseDialog;

public class ClosableDialog extends BaseDialog {
    /**
     * Holds the latest content view so that onCreate can attach content set before the dialog was
     * created.
     */
    private View contentView;
    // Marks that onCreate has not yet installed the real container
    private CardView placeholderView = new CardView(getContext());
    /**
     * This CardView is compared by reference only and is never shown; it also serves as the
     * inflation parent before onCreate.
     */
    private CardView container = placeholderView;

    public ClosableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it, leaving the close button or cancel as the
        // ways to close it.
        setCanceledOnTouchOutside(false);
        // Calls the superclass method, because this class's overrides route views into the
        // container instead of the window.
        super.setContentView(R.layout.dialog_base_closable);
        // Uses the superclass lookup, because this class's findViewById searches only contentView
        // and would not find the frame's views.
        container = super.findViewById(R.id.fl_container);
        if (contentView != null) {
            container.addView(contentView);
        }
        super.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // container is now the real view, so it no longer equals placeholderView either way.
        placeholderView=null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Passing container as the parent gives the view fitting layout params; passing false
        // keeps it detached so that setContentView(View) does the attaching.
        setContentView(getLayoutInflater().inflate(layoutResID, container, false));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params are stored on the view because container.addView(view) uses the view's own
        // params.
        view.setLayoutParams(params);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        // Before onCreate this only records the view; afterwards the container's children are
        // swapped immediately.
        if (container != placeholderView) {
            container.removeAllViews();
            container.addView(contentView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V findViewOfType(int id, Class<V> type) {
        V view = null;
        if (contentView != null) {
            View v = contentView.findViewById(id);
            if (v != null) {
                view = type.cast(v);
            }
        }
        return view;
    }

    @Override
    public View findViewById(int id) {
        // Delegates to the typed lookup, so ids inside the frame, such as the close button, are
        // not found here.
        return findViewOfType(id, View.class);
    }

}
