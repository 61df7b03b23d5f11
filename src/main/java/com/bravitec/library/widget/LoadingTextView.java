/*
 * Shows either a text or a progress bar in the same frame, both inflated from
 * widget_loading_textview, with the loading flag deciding which one is visible. XML can supply the
 * text, an optional square size for the progress bar and the starting loading state.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitec.library.R;

public class LoadingTextView extends FrameLayout {

    private TextView textView;

    private ProgressBar progressBar;

    private boolean loading;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.widget_loading_textview, this, true);
        textView = (TextView) findViewById(R.id.tv_text);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView);
        textView.setText(a.getText(R.styleable.LoadingTextView_android_text));
        // -1 means the attribute is absent and the layout's own size is kept; otherwise width and
        // height both take the value, making the bar square, and the params are edited in place
        // before the first layout.
        int loadingSize = a.getDimensionPixelSize(R.styleable.LoadingTextView_loadingSize, -1);
        if (loadingSize != -1) {
            ViewGroup.LayoutParams p = progressBar.getLayoutParams();
            p.width = loadingSize;
            p.height = loadingSize;
        }
        setLoading(a.getBoolean(R.styleable.LoadingTextView_loading, false));
        a.recycle();
    }

    public void setText(int id) {
        textView.setText(id);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden child takes no space and only the visible one
     * is laid out.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        textView.setVisibility(loading ? GONE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

}
