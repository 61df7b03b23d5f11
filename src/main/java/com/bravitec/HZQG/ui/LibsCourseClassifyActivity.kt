/*
 * Shows a screen of course libraries grouped by category, one paged list per category. The
 * activity creates a nested presenter that wires a category panel and a cache of load-more
 * recycler views keyed by category url, then asks CourseLibPresenter for page 1. The first result
 * fills the category panel and selects its first entry. Each result is then routed by its tag to
 * that url's list, or by the current url when the tag is null. The overrides onStart, onStop and
 * onPause2 change the footer, no-more-data and loading states of the matching list.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.LibsClassifyRecyclerViewAdapter
import com.bravitec.HZQG.bean.CourseLibs
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.mvp.presenter.CourseLibView
import com.bravitec.HZQG.presenter.CourseLibPresenter
import com.bravitec.HZQG.presenter.base.CoursePresenter
import com.bravitec.HZQG.util.LoadMoreHelper
import com.bravitec.HZQG.util.RecyclerViewCache
import com.bravitec.HZQG.widget.ClassifyAdapter
import com.bravitec.HZQG.widget.ClassifyPanel
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.PullToUpFrameLayout
import com.bravitec.library.widget.StatusLayout

class LibsCourseClassifyActivity : MvpActivity<LibsCourseClassifyActivity.CourseClassifyPresenter>() {
    /**
     * Assigned in onCreate; the nested presenter reaches it through the activity for retry and
     * load-more requests.
     */
    private var courseLibPresenter: CourseLibView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_libslist)
        ToolbarHelper.bindToolbar(R.id.toolbar, this)
        courseLibPresenter = CourseLibPresenter(this, this, presenter)
        // The initial request for page 1 goes through courseLibPresenter. The retry and load-more
        // callbacks built in the presenter's init dereference courseLibPresenter with !!, so it
        // must be assigned before they can fire.
        courseLibPresenter!!.loadCourseLibs(1)
    }

    protected override fun createPresenter(): CourseClassifyPresenter {
        return CourseClassifyPresenter(this)
    }


    /**
     * Keeps the selected category url and the first-load flag, and maps each result or state
     * change to the list of the url it carries.
     */
    class CourseClassifyPresenter(activity: LibsCourseClassifyActivity) : CoursePresenter<CourseClassifyPresenter>(activity) {
        /**
         * Holds the lists created under ptu_libs, looked up by category url; the load-more
         * callback reads its currentView to find the adapter to page.
         */
        private lateinit var recyclerViewPool: LoadMoreViewHolder
        /**
         * Null until the first showCourseLibs, so resolveUrl with a null tag before then fails on
         * the !!.
         */
        private var currentUrl: String? = null

        /**
         * 第一次加载时，显示初始滑动块及获取分类数据
         */
        private var firstLoad = true

        init {
            // Load-more requests pair currentUrl with the sequence that the visible list's loader
            // reports next, so paging continues within the selected category.
            recyclerViewPool = LoadMoreViewHolder(activity.findViewById(R.id.ptu_libs) as ViewGroup, LoadMoreRecyclerView.OnLoadMoreListener {
                val adapter = recyclerViewPool.currentView.originalAdapter as LibsClassifyRecyclerViewAdapter
                activity.courseLibPresenter!!.searchCourseLibs(currentUrl,
                        adapter.loader.peekNextSequence())

            })

            recyclerViewPool.setCacheListener(object : RecyclerViewCache.CacheListener<LoadMoreRecyclerView> {
                override fun onViewCreated(recyclerView: LoadMoreRecyclerView) {
                    // Every new list gets its own adapter, so each category keeps separate data
                    // and loader state.
                    recyclerView.adapter = LibsClassifyRecyclerViewAdapter(activity)

                }


                override fun onViewSwitched(from: LoadMoreRecyclerView?, to: LoadMoreRecyclerView?) {
                }

                // A recycled view has its no-more-data state reset, its counter set to null and
                // its data cleared, so it starts empty when reused for another url.
                override fun onViewRecycled(recyclerView: LoadMoreRecyclerView, url: String?, tag: String?) {
                    recyclerView.resetNoMoreData()

                    val adapter = recyclerView.originalAdapter as LibsClassifyRecyclerViewAdapter
                    adapter.onCounterChanged(null)
                    adapter.clearData()

                }
            })

            // Status view 1 retries page 1 and shows loading again; it is reached after onPause2
            // shows the error during the first load.
            activity.findViewById<StatusLayout>(R.id.sl_libs).getStatusView(1).setOnClickListener {
                activity.courseLibPresenter!!.loadCourseLibs(1)
                activity.findViewById<StatusLayout>(R.id.sl_libs).showLoading()
            }
        }

        override fun showCourseLibs(result: CourseLibs, tag: String?) {
            val activity = activity as LibsCourseClassifyActivity
            if (firstLoad) {
                requireView<View>(R.id.line, activity).visibility = View.VISIBLE

                val classifyAdapter = ClassifyAdapter<CourseLibs.CategorysBean>()
                classifyAdapter.setData(result.categorys)
                // Requires at least one category; the first becomes the selected url before any
                // tag-less result is resolved.
                currentUrl = result.categorys[0].url
                activity.findViewById<ClassifyPanel>(R.id.cp_libs).adapter = classifyAdapter
                activity.findViewById<ClassifyPanel>(R.id.cp_libs).setOnSelectClassifyListener { _, _, subItem ->
                    activity.findViewById<PullToUpFrameLayout>(R.id.ptu_libs).setPullToUpEnabled(false)
                    currentUrl = (subItem as CourseLibs.CategorysBean).url
                    val rv = recyclerViewPool.obtainView(currentUrl)
                    // On a switch, a ready adapter is given Counter(-1, 0); a list that
                    // LoadMoreHelper marks as hidden is asked to load more right away.
                    if ((rv.originalAdapter as CounterListener).isReady())
                        (rv.originalAdapter as CounterListener).onCounterChanged(Counter(-1, 0))
                    if (LoadMoreHelper.shouldHideLoadMore(rv)) {
                        rv.triggerLoadMore()

                    }
                }
                // Cleared before the first list is obtained, so onPause2 from now on shows
                // per-list loading instead of the screen error.
                firstLoad = false

                recyclerViewPool.obtainView(currentUrl)
                activity.findViewById<StatusLayout>(R.id.sl_libs).showContent()
            }
            // An empty page marks the tagged list as having no more data, but the empty data is
            // still passed to the adapter below.
            if (result.practices.data.size == 0) {
                this.onStop(tag)
            }
            // A response for a category the user has already left still lands in that category's
            // own list, because the url comes from the tag.
            val adapter = recyclerViewPool.getView(resolveUrl(tag)).originalAdapter as LibsClassifyRecyclerViewAdapter
            adapter.addData(result.practices.data)
            // While not ready, the loader takes the total only once, while its count is still -1,
            // and then advances. For example, a total of 40 sets the count to 40, and later pages
            // only advance it. A ready adapter gets total and current_page as a Counter instead.
            if (!adapter.isReady()) {
                if (adapter.loader.count == -1) {
                    adapter.loader.setCount(result.practices.total)
                }
                adapter.loader.nextSequence()
            } else
                adapter.onCounterChanged(Counter(result.practices.total, result.practices.current_page))
        }

        override fun onStart(tag: Any?) {
            val rv = recyclerViewPool.getView(resolveUrl(tag))
            rv.hideFooterIfIdle()
        }

        override fun onStop(tag: Any?) {
            val rv = recyclerViewPool.getView(resolveUrl(tag))
            rv.showNoMoreData()
        }

        /**
         * The tag selects which list shows loading; before the first result there is no list yet,
         * so the whole screen shows the error.
         */
        override fun onPause2(tag: Any?) {
            if (!firstLoad) {
                val activity = activity as LibsCourseClassifyActivity
                val pullToUpLayout = activity.findViewById(R.id.ptu_libs) as PullToUpFrameLayout
                val rv = recyclerViewPool.getView(resolveUrl(tag))
                rv.showLoading()
                val adapter = rv.originalAdapter as LibsClassifyRecyclerViewAdapter
                if (adapter.itemCount == 0) {

                    //启用上拉逻辑
                    pullToUpLayout.setPullToUpEnabled(true)
                    pullToUpLayout.setOnPullToUpListener {
                        // Uses currentUrl at pull time rather than the tag, then disables pull-up,
                        // so each enabling allows a single pull.
                        val rv = recyclerViewPool.getView(currentUrl)
                        rv.triggerLoadMore()
                        pullToUpLayout.setPullToUpEnabled(false)
                    }
                }
            } else {
                activity.findViewById<StatusLayout>(R.id.sl_libs).showError()
            }
        }

        /**
         * The tag must be a String or null; any other type throws a ClassCastException.
         */
        private fun resolveUrl(tag: Any?): String {
            return if (tag == null) currentUrl!! else tag as String

        }
    }


    /**
     * Each list is inflated without being attached by the inflater, and all lists share one
     * load-more listener that acts on the current url.
     */
    class LoadMoreViewHolder(parent: ViewGroup, private val loadMoreListener: LoadMoreRecyclerView.OnLoadMoreListener) : RecyclerViewCache<LoadMoreRecyclerView>(parent) {

        override fun createView(parent: ViewGroup): LoadMoreRecyclerView {
            val recyclerView = LayoutInflater.from(parent.context).inflate(R.layout.layout_libslist_recyclerview, parent, false) as LoadMoreRecyclerView
            recyclerView.setOnLoadMoreListener(loadMoreListener)
            return recyclerView
        }
    }
}
