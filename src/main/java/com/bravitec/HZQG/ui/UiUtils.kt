/*
 * Pushes a page's content below an overlaid toolbar and prepares vertical RecyclerViews that sit
 * inside scrolling pages. The offset is worked out once per call and added to both the given view
 * and the toolbar separator. setupRecycler must install its layout manager before calling into
 * ToolbarUtils, which needs one to be present.
 */
package com.bravitec.HZQG.ui

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.util.ScreenUtils
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.util.findView

class UiUtils {
    companion object {
        /**
         * 将 view 和 toolbar 分隔线的 topMargin 增加 toolbar 的高度，KitKat 及以上再加上状态栏高度。
         */
        fun applyToolbarOffset(view: View, baseFragment: BaseFragment) {
            var layoutParams: ViewGroup.LayoutParams? = view.layoutParams
            // A view without margin params gets fresh MATCH_PARENT margin params, so its old width
            // and height are replaced and its topMargin starts from zero.
            if (layoutParams !is ViewGroup.MarginLayoutParams) {
                layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // The fragment must be attached, or context!! throws.
            var additionalOffset = baseFragment.context!!.resources.getDimensionPixelSize(R.dimen.toolbar_height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                additionalOffset += ScreenUtils.getStatusBarHeight(baseFragment.getHostActivity())
            }
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin += additionalOffset
            view.layoutParams = layoutParams

            // The separator is looked up through the fragment; if the lookup gives null, the cast
            // to View throws. Its existing params object is then changed in place.
            val lp = ((findView(R.id.view_toolbar_line, baseFragment) as View)
                    .layoutParams as ViewGroup.MarginLayoutParams)
            lp.topMargin += additionalOffset
        }

        /**
         * Same as applyToolbarOffset, under the name used by callers that attach a view to a
         * fragment.
         */
        fun attachToFragment(view: View, baseFragment: BaseFragment) = applyToolbarOffset(view, baseFragment)

        /**
         * A vertical list inside a scrolling page: it measures all its rows and leaves scrolling to
         * the page.
         */
        fun setupRecycler(recycler: RecyclerView) {
            // Setting the layout manager first meets the precondition of disableNestedScrolling.
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            ToolbarUtils.disableNestedScrolling(recycler)
        }
    }
}
