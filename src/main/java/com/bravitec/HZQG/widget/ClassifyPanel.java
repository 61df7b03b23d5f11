package com.bravitec.HZQG.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of rows of selectable chips, one row per ClassifyAdapter. Choosing a chip in any row is
 * reported to the OnSelectClassifyListener with the row's group index, the chip's position and
 * its item.
 */
public class ClassifyPanel extends LinearLayout {

    private final List<ClassifyAdapter<?>> adapters = new ArrayList<>();

    private OnSelectClassifyListener onSelectClassifyListener;

    public ClassifyPanel(Context context) {
        this(context, null);
    }

    public ClassifyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Appends a row below the existing ones.
     */
    public void addAdapter(ClassifyAdapter<?> adapter) {
        adapter.attachPanel(this);
        adapters.add(adapter);
        RecyclerView row = new RecyclerView(getContext());
        row.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces every row with the single row of this adapter.
     */
    public void setAdapter(ClassifyAdapter<?> adapter) {
        removeAllViews();
        adapters.clear();
        addAdapter(adapter);
    }

    /**
     * The first row's adapter, or null before any row is added.
     */
    public ClassifyAdapter<?> getAdapter() {
        return adapters.isEmpty() ? null : adapters.get(0);
    }

    public void setOnSelectClassifyListener(OnSelectClassifyListener listener) {
        onSelectClassifyListener = listener;
    }

    public OnSelectClassifyListener getOnSelectClassifyListener() {
        return onSelectClassifyListener;
    }

    void dispatchSelectClassify(int groupIndex, int position, ClassifyItem item) {
        if (onSelectClassifyListener != null) {
            onSelectClassifyListener.onSelectClassify(groupIndex, position, item);
        }
    }

    /**
     * An entry shown as a chip.
     */
    public interface ClassifyItem {
        CharSequence provideText();
    }

    public interface OnSelectClassifyListener {
        void onSelectClassify(int groupPosition, int itemPosition, ClassifyItem item);
    }
}
