package com.bravitec.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 普通的列表(创建item的View即可)
 *
 * @param <D> 数据的类型
 */
public abstract class CommonRecyclerViewAdapter<D> extends BaseRecyclerViewAdapter<D, ViewHolder> {

    public CommonRecyclerViewAdapter(Context context) {
        super(context);
    }

    public CommonRecyclerViewAdapter(Context context, List<D> data) {
        super(context, data);
    }



    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return newViewHolder(inflater, parent, viewType);
    }

    /**
     * Binds the item at position through bindViewHolder; a subclass overrides this or one of the
     * hooks it calls in turn (bindViewHolder, then bindView).
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    public void bindView(ViewHolder holder, int position) {
    }

    /**
     * Every view type gets the same ViewHolder class, wrapping whatever createItemView() returns.
     */
    public ViewHolder newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = createItemView(inflater, parent, viewType);
        return new ViewHolder(itemView);
    }
}
