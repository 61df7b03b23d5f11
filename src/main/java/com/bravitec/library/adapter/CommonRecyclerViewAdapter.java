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
public abstract class CommonRecyclerViewAdapter<D> extends BaseRecyclerViewAdapter {

    public CommonRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Extends the raw base type, so D is not passed on and getItem() and getData() are untyped
     * here.
     */
    public CommonRecyclerViewAdapter(Context context, List data) {
        super(context, data);
    }



    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return newViewHolder(inflater, parent, viewType);
    }

    /**
     * Every view type gets the same ViewHolder class, wrapping whatever createItemView() returns.
     */
    public ViewHolder newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = createItemView(inflater, parent, viewType);
        return new ViewHolder(itemView);
    }
}
