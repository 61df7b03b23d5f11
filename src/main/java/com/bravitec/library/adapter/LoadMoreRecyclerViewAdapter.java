package com.bravitec.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带加载更多的列表(创建item的View即可)
 */
public abstract class LoadMoreRecyclerViewAdapter<D> extends BaseRecyclerViewAdapter<D, ViewHolder> {

    public LoadMoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return newViewHolder(inflater, parent, viewType);
    }

    /**
     * Binds the item at position through bindViewHolder; a subclass overrides this or one of the
     * hooks it calls in turn (bindViewHolder, bindView, then bindItemView).
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    public void bindView(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder holder, int position) {
    }

    /**
     * Every view type gets the same ViewHolder class, wrapping whatever createItemView() returns.
     */
    public ViewHolder newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = createItemView(inflater, parent, viewType);
        return new ViewHolder(itemView);
    }

    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Reports one extra item. The base addData() shifts its insertion notifications by this count.
     */
    @Override
    public int getExtraItemCount() {
        return 1;
    }
}
