/*
 * Adds the same fixed left, top, right and bottom spacing around every RecyclerView item.
 */
package com.bravitec.HZQG.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * @describe recyclerview 间隔装饰器
 */
class SpacesItemDecoration(left: Int, top: Int, right: Int, bottom: Int) :
        RecyclerView.ItemDecoration() {
    private val offsets = Rect(left, top, right, bottom)

    /**
     * Applies the same offsets to every item, edge items included.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = offsets.left
        outRect.right = offsets.right
        outRect.bottom = offsets.bottom
        outRect.top = offsets.top
    }
}
