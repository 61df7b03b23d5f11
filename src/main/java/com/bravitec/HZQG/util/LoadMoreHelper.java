/*
 * Tells whether a LoadMoreRecyclerView's load-more footer should be hidden.
 */
package com.bravitec.HZQG.util;

import android.support.v7.widget.RecyclerView;

import com.bravitec.library.widget.LoadMoreRecyclerView;

public class LoadMoreHelper {
    public static boolean shouldHideLoadMore(LoadMoreRecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getOriginalAdapter();
        // True with no original adapter, no items, status 3, or status 2 while isNoMoreData is
        // false; any other status keeps the footer shown.
        return adapter == null
                || adapter.getItemCount() == 0
                || recyclerView.getLoadMoreStatus()
                == 3
                || (recyclerView
                .getLoadMoreStatus()
                == 2 && recyclerView.isNoMoreData() == false);
    }
}
