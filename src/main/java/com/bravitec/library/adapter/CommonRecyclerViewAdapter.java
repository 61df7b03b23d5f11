/*
 * A RecyclerView adapter whose subclasses only supply an item View through createItemView.
 * newViewHolder wraps that view in the package's ViewHolder, and binding runs down a chain of
 * overridable hooks that ends in an empty bindView.
 */
package com.bravitec.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 普通的列表(创建item的View即可)
 *
 * @param <D> 数据的类型
 */
public abstract class CommonRecyclerViewAdapter<D> extends BaseRecyclerViewAdapter<D, RecyclerView.ViewHolder> {

    public CommonRecyclerViewAdapter(Context context) {
        super(context);
    }

    public CommonRecyclerViewAdapter(Context context, List<D> data) {
        super(context, data);
    }



    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Goes through newViewHolder so a subclass can override that step to build a different holder;
     * onBindViewHolder casts every holder to ViewHolder, so a replacement must still be one.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return newViewHolder(inflater, parent, viewType);
    }

    /**
     * Binds the item at position: each hook below calls the next, in the order
     * onBindViewHolder(ViewHolder, int), bindViewHolder, bindView; a subclass overrides the one it binds in.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    /**
     * Does nothing by default, so unless a subclass overrides it, items show whatever
     * createItemView produced.
     */
    public void bindView(ViewHolder holder, int position) {
    }

    public ViewHolder newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = createItemView(inflater, parent, viewType);
        return new ViewHolder(itemView);
    }
}
