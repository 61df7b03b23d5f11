/*
 * Holds an optional list of items for a RecyclerView and derives counts and items from it, while
 * subclasses build view holders through createViewHolder, which receives the inflater made once
 * from the constructor's context. setData replaces the list and addData appends to it; each
 * notifies the RecyclerView and then calls the onDataChanged hook. While the list is null,
 * getItemCount falls back to getDefaultCount and getItem returns null.
 */
package com.bravitec.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerViewAdapter 适配器的基类
 *
 * @param <VH> ViewHolder 的类型
 * @param <D>  数据的类型
 */
public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater inflater;
    private Context context;
    private List<D> data;

    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<D> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(data);
    }

    public Context getContext() {
        return context;
    }

    /**
     * A List argument is kept as the same object, so later changes the caller makes to it show in
     * the adapter; any other collection is copied into a new ArrayList. A null argument leaves the
     * current list in place but still notifies and calls onDataChanged.
     */
    public void setData(Collection<D> data) {
        if (data != null) {
            this.data = data instanceof List ?
                    (List<D>) data :
                    new ArrayList<>(data);
        }
        notifyDataSetChanged();
        onDataChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? getDefaultCount() : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public D getItem(int position) {
        return data == null ? null : data.get(position);
    }

    public BaseRecyclerViewAdapter addData(Collection<D> data) {
        ensureList(false);
        int prevCount = this.data.size();
        this.data.addAll(data);
        // The insert position is shifted by getExtraItemCount: with 5 items held and 1 extra item,
        // adding 3 items reports them at positions 6 to 8.
        notifyItemRangeInserted(prevCount + getExtraItemCount(), data.size());
        onDataChanged();
        return this;
    }

    public void clearData() {
        data = null;
        notifyDataSetChanged();
    }

    public List<D> getData() {
        return data;
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected void onDataChanged() {

    }

    protected int getDefaultCount() {
        return 0;//默认数量
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    public int getExtraItemCount() {
        return 0;//额外数量
    }

    /**
     * With mustExist true, a null list throws; with false, a new empty ArrayList is put in its
     * place.
     */
    private void ensureList(boolean mustExist) {
        if (data == null) {
            if (mustExist) {
                throw new NullPointerException("data = null");
            }
            data = new ArrayList<>();
        }
    }
}
