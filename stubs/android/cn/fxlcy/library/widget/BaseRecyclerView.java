// Stand-in for cn.fxlcy's BaseRecyclerView (the author's own library, not served by any registry): a RecyclerView that calls the init hook from its constructor and falls back to a vertical list when the layout names no layout manager.
package cn.fxlcy.library.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Runs at the end of construction; subclasses read their own attributes here.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
