/*
 * A RecyclerView that appends one footer row after the data and asks its OnLoadMoreListener for
 * more when a scroll stops, or settles, with that last row in view. setAdapter either hands the
 * footer to an adapter that already extends the nested Adapter or wraps a plain adapter in
 * WrapperAdapter, which forwards calls to it and adds the extra position. The loadMoreStatus field
 * drives both the footer's look, when the footer is a StatusLayout, and whether scrolling may
 * trigger again: triggerLoadMore sets it to 0, which blocks further triggers until showLoading,
 * setNoMoreData, resetNoMoreData or hideFooterIfIdle moves it. The noMoreData flag and the enabled
 * switch also block triggers.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fxlcy.library.widget.BaseRecyclerView;

import com.bravitec.library.R;
import com.bravitec.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class LoadMoreRecyclerView extends BaseRecyclerView {

    private OnLoadMoreListener loadMoreListener;
    private View footerView;
    /**
     * Height the footer gets while load-more is enabled; disabling forces it to 0.
     */
    private int footerHeight;
    private boolean loadMoreEnabled = true;
    /**
     * While true, scrolling never triggers a load; set by setNoMoreData, cleared by
     * resetNoMoreData.
     */
    private boolean noMoreData = false;

    /**
     * Non-null only when setAdapter wrapped a plain adapter; null for no adapter or for one that
     * already extends Adapter.
     */
    private WrapperAdapter wrappedAdapter;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Uses the RecyclerView_LoadMore theme attribute as default style, so a theme can supply the
     * footer attributes.
     */
    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.RecyclerView_LoadMore);
    }

    /**
     * Reads the footer layout, the load-more switch and the footer height, defaulting to
     * layout_recyclerview_footer, true and item_default_height. The footer is inflated against
     * this view without attaching, so it gets RecyclerView layout params that setLoadMoreEnabled
     * can resize.
     */
    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.bravitec.app.R.styleable.LoadMoreRecyclerView, 0, defStyle);
        int footerViewLayout = a.getResourceId(com.bravitec.app.R.styleable.LoadMoreRecyclerView_footerViewLayout,
                com.bravitec.app.R.layout.layout_recyclerview_footer);
        boolean showFooterView = a.getBoolean(R.styleable.LoadMoreRecyclerView_loadMoreEnabled,
                true);
        // The height attribute is read as a resource id and then resolved, so a literal dimension
        // that is not a resource reference falls back to item_default_height.
        footerHeight = context.getResources().getDimensionPixelSize(
                a.getResourceId(R.styleable.LoadMoreRecyclerView_footerViewHeight,
                        R.dimen.item_default_height));
        a.recycle();

        footerView = LayoutInflater.from(context).inflate(footerViewLayout, this, false);
        if (footerView instanceof StatusLayout) {
            ((StatusLayout) footerView).setAnimable(false);
        }
        setLoadMoreEnabled(showFooterView);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            wrappedAdapter = null;
            super.setAdapter(null);
        } else if (adapter instanceof Adapter) {
            // 已经封装好
            ((Adapter) adapter).setFooter(footerView);
            wrappedAdapter = null;
            super.setAdapter(adapter);
        } else {
            // Any other adapter is wrapped, and the wrapper holds the footer.
            wrappedAdapter = new WrapperAdapter(getContext(), adapter);
            wrappedAdapter.setFooter(footerView);
            super.setAdapter(wrappedAdapter);
        }
    }

    /**
     * Returns what the caller passed to setAdapter: the inner adapter when wrapped, otherwise the
     * adapter that was set.
     */
    public RecyclerView.Adapter getOriginalAdapter() {
        return wrappedAdapter == null ? super.getAdapter() : wrappedAdapter.getInnerAdapter();
    }

    /**
     * The new footer needs layout params already set, because the current enabled state is
     * reapplied to it by resizing them; it is then pushed into whichever adapter is in use,
     * followed by a data-change notification.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        if (footerView instanceof StatusLayout) {
            ((StatusLayout) footerView).setAnimable(false);
        }
        setLoadMoreEnabled(loadMoreEnabled);
        if (wrappedAdapter != null) {
            wrappedAdapter.setFooter(this.footerView);
            wrappedAdapter.notifyDataSetChanged();
        } else {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter instanceof Adapter) {
                ((Adapter) adapter).setFooter(this.footerView);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int childCount = layoutManager.getChildCount();
        // Nothing happens while load-more is off, after no-more-data, while a triggered load is
        // pending (status 0), with no laid-out children, or with no listener.
        if (!loadMoreEnabled
                || noMoreData
                || loadMoreStatus == 0
                || childCount <= 0
                || loadMoreListener == null) {
            return;
        }
        // Idle is always checked; settling is checked only for a StatusLayout footer, letting that
        // footer request a load before a fling stops.
        if (state == SCROLL_STATE_IDLE
                || ((footerView instanceof StatusLayout)
                && state == SCROLL_STATE_SETTLING)) {
            int lastVisibleItemPosition;
            // 找到最后一项的下标
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids report one last position per span and the largest is taken, e.g.
                // spans ending at 8 and 10 give 10.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMax(lastPositions);
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }

            // The last adapter position is the footer row, so with 10 data items plus the footer,
            // position 10 must be visible.
            boolean hasReachedLastItem =
                    lastVisibleItemPosition == layoutManager.getItemCount() - 1;
            if (hasReachedLastItem) {

                // A StatusLayout footer whose getWhenStatus() is 2 triggers on settling, and the
                // later idle is then blocked by status 0; with any other value it waits for idle,
                // as do other footers.
                if (state == SCROLL_STATE_SETTLING) {
                    // settling only gets here with a StatusLayout footer
                    if (((StatusLayout) footerView).getWhenStatus() == 2) {
                        triggerLoadMore();
                    }
                } else if (!(footerView instanceof StatusLayout)
                        || ((StatusLayout) footerView).getWhenStatus() != 2) {
                    triggerLoadMore();
                }
            }
        }
    }

    /**
     * Allows triggers again and moves status to 3, which hides a StatusLayout footer while keeping
     * its space.
     */
    public void resetNoMoreData() {
        this.noMoreData = false;
        setLoadMoreStatus(3);
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * Only a pending status 0 is changed, to 3; statuses 1, 2 and 3 stay as they are.
     */
    public void hideFooterIfIdle() {
        if (loadMoreStatus == 0) {
            setLoadMoreStatus(3);
        }
    }

    /**
     * Status 1 shows the footer's status 1 but, being non-zero, still lets a scroll trigger
     * another load.
     */
    public void showLoading() {
        setLoadMoreStatus(1);
    }

    public void showNoMoreData() {
        setNoMoreData(true);
    }

    /**
     * Status becomes 2 whatever the argument; only the flag decides blocking, so
     * setNoMoreData(false) shows the footer's status 2 yet still allows loading.
     */
    public void setNoMoreData(boolean isNoMoreData) {
        setLoadMoreStatus(2);
        this.noMoreData = isNoMoreData;
    }

    /**
     * Disabling both hides the footer and zeroes its height so its row takes no space; enabling
     * restores footerHeight. The footer must already have layout params.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        footerView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);

        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (!loadMoreEnabled) {
            params.height = 0;
        } else {
            params.height = footerHeight;
        }
        footerView.setLayoutParams(params);
    }

    /**
     * The cast is unchecked; asking for the wrong type fails with ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getFooterView() {
        return (V) footerView;
    }

    /**
     * Writes straight to a StatusLayout footer without touching loadMoreStatus; other footers
     * ignore it.
     */
    public void setFooterViewStatus(int status) {
        if (footerView instanceof StatusLayout) {
            ((StatusLayout) footerView).setStatus(status);
        }
    }

    /**
     * Throws for any footer that is not a StatusLayout.
     */
    public int getFooterViewStatus() {
        if (footerView instanceof StatusLayout) {
            return ((StatusLayout) footerView).getStatus();
        }
        throw new RuntimeException("no status");
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Expects at least one span; starts from the first entry and keeps the largest.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Does nothing without a listener. Status is set to 0 after onLoadMore returns, so a
     * showLoading or setNoMoreData called synchronously inside the callback is overwritten by 0.
     */
    public void triggerLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
            setLoadMoreStatus(0);
        }
    }

    /**
     * Starts at 0, which blocks scroll triggers until showLoading, setNoMoreData, resetNoMoreData
     * or hideFooterIfIdle changes it.
     */
    private int loadMoreStatus = 0;

    /**
     * @param loadMoreStatus 0 after a load was triggered, 2 when there is no more data,
     *                       3 hides the footer; 0, 1 and 2 set the footer's status
     */
    private void setLoadMoreStatus(int loadMoreStatus) {
        // Load status 0 shows footer status 3, 1 shows 1, 2 shows 2, and 3 makes the footer
        // INVISIBLE without changing its status; for footers that are not StatusLayout only the
        // field changes.
        this.loadMoreStatus = loadMoreStatus;
        if (footerView instanceof StatusLayout) {
            if (this.loadMoreStatus == 3) {
                footerView.setVisibility(INVISIBLE);
            } else {
                footerView.setVisibility(VISIBLE);
                if (this.loadMoreStatus == 0) {
                    ((StatusLayout) footerView).setStatus(3);
                } else if (this.loadMoreStatus == 1) {
                    ((StatusLayout) footerView).setStatus(1);
                } else if (this.loadMoreStatus == 2) {
                    ((StatusLayout) footerView).setStatus(2);
                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Reserves the last position for the footer. For example, if super.getItemCount() is 10 this
     * reports 11, and position 10 is the footer.
     */
    public abstract static class Adapter<D, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<D, RecyclerView.ViewHolder> {

        /**
         * View for the reserved last row; LoadMoreRecyclerView sets it in setAdapter before the
         * adapter is attached.
         */
        private View footerView;

        public Adapter(Context context) {
            super(context);
        }

        void setFooter(View footer) {
            this.footerView = footer;
        }

        /**
         * The footer row is skipped, so subclasses bind only data positions; this variant is
         * final, so it cannot be overridden to bind the footer.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                    List<Object> payloads) {
            if (getItemViewType(position) == -10086) {
                return;
            }
            onBindViewHolder(holder, position);
        }

        /**
         * Binds the item rows; RecyclerView reaches it only through the method above.
         */
        @Override
        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        /**
         * The footer type gets a holder around the shared footer view; every other type goes to
         * newViewHolder.
         */
        @Override
        public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                   int viewType) {
            if (viewType == -10086) {
                return new FooterViewHolder(footerView);
            }
            return newViewHolder(inflater, parent, viewType);
        }

        public abstract VH newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        /**
         * Subclasses override this instead of the final getItemViewType; it must not return
         * -10086, which marks the footer row.
         */
        public int getBaseItemViewType(int position) {
            return 0;
        }

        @Override
        public final int getItemViewType(int position) {
            return position == getItemCount() - 1 ? -10086 : getBaseItemViewType(position);
        }

        /**
         * In a grid the footer spans every column, e.g. 3 with span count 3, while each data row
         * takes 1. The lookup is installed only if the grid layout manager is set before the
         * adapter is attached.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        return Adapter.this.getItemViewType(position) == -10086
                                ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Reports the one extra row, the footer, to the base adapter.
         */
        @Override

        public int getExtraItemCount() {
            return 1;
        }

    }

    /**
     * Wraps a plain adapter, delegating holder creation, binding, view types, ids, lifecycle calls
     * and observers to it, and places the footer after its items.
     */
    static final class WrapperAdapter extends Adapter<Object, RecyclerView.ViewHolder> {

        RecyclerView.Adapter innerAdapter;

        RecyclerView.Adapter getInnerAdapter() {
            return innerAdapter;
        }

        WrapperAdapter(final Context context, RecyclerView.Adapter adapter) {
            super(context);
            this.innerAdapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder newViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Calls the inner adapter's public createViewHolder rather than onCreateViewHolder, so
            // RecyclerView's bookkeeping on the holder, such as its view type, is filled in.
            return innerAdapter.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            innerAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Inner count plus the footer, e.g. 10 inner items give 11 positions with the footer
            // at 10.
            return innerAdapter.getItemCount() + 1;
        }

        @Override
        public int getBaseItemViewType(int position) {
            return innerAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return innerAdapter.getItemId(position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            innerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            innerAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return innerAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            // Observers registered on the wrapper are attached to the inner adapter, so its notify
            // calls reach the RecyclerView directly; positions match because the footer comes
            // after every inner item.
            innerAdapter.registerAdapterDataObserver(observer);
        }
    }

    /**
     * Holds the footer view only; Adapter never binds it.
     */
    static final class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }

    }


}
