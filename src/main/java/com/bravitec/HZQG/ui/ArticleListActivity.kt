/*
 * Lists articles by type, with a row of type tabs above one load-more list per type, each kept in
 * a RecyclerViewCache under a key from KeyHelper.makeKey. ArticleListView is the MVP view delegate
 * handed to ArticlePresenter, and onCreate asks the presenter for the tags and a first page. The
 * tag result selects the first type and brings up its list. Page results go to the list for their
 * key, and a load-more scroll asks for the next page of the selected type. The state layout
 * sl_pic_word first shows content when the second of the tag result and a non-empty page result
 * arrives.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ArticleListRecyclerAdapter
import com.bravitec.HZQG.bean.ArticleTag
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.HZQG.mvp.presenter.ArticleView
import com.bravitec.HZQG.presenter.ArticlePresenter
import com.bravitec.HZQG.presenter.base.ArticlePresenter as BaseArticleView
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.util.LoadMoreHelper
import com.bravitec.HZQG.util.RecyclerViewCache
import com.bravitec.HZQG.widget.ClassifyAdapter
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.PullToUpFrameLayout
import kotlinx.android.synthetic.main.activity_pic_word_classify.pictureclass_gender_rv
import kotlinx.android.synthetic.main.activity_pic_word_classify.ptu_pic_word
import kotlinx.android.synthetic.main.activity_pic_word_classify.sl_pic_word

class ArticleListActivity : MvpActivity<ArticleListActivity.ArticleListView>() {

    /**
     * Set in onCreate; the delegate reaches it through the activity for every page request.
     */
    private var articlePresenter: ArticleView? = null
    /**
     * The delegate returned here is the presenter that onCreate passes to ArticlePresenter.
     */
    override fun createPresenter(): MvpDelegate<*>? {
        return createListView()
    }

    protected fun createListView(): ArticleListView {
        return ArticleListView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_word_classify)
        ToolbarHelper.bindToolbar(R.id.toolbar, this)
        articlePresenter = ArticlePresenter(this, this, presenter)
        articlePresenter!!.loadArticleTags()
        // Asks for type 0, page 1, without waiting for the tags.
        articlePresenter!!.loadArticles(0, 1)
    }

    /**
     * Every list in the pool is inflated from the same layout and shares one load-more listener,
     * which always asks for the type selected when it fires.
     */
    class RecyclerViewPool(viewGroup: ViewGroup, private val loadMoreListener: LoadMoreRecyclerView.OnLoadMoreListener) : RecyclerViewCache<LoadMoreRecyclerView>(viewGroup) {

        override fun createView(parent: ViewGroup): LoadMoreRecyclerView {
            return inflateRecyclerView(parent)
        }

        fun inflateRecyclerView(parent: ViewGroup): LoadMoreRecyclerView {
            val rv = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_picwordclassify_recyclerview, parent, false) as LoadMoreRecyclerView
            rv.setOnLoadMoreListener(loadMoreListener)
            return rv
        }
    }

    class ArticleListView(activity: ArticleListActivity) : BaseArticleView<ArticleListView>(activity) {
        /**
         * firstPage stays true until the tags have been shown, and decides whether page results
         * and pauses act on a list or on the whole screen.
         */
        private var loaded: Boolean = false
        private var firstPage = true
        /**
         * Holds Int.MIN_VALUE until showArticleTag picks the first type.
         */
        private var selectedTypeId = java.lang.Integer.MIN_VALUE
        private var currentKey: String? = null
        private lateinit var mRecyclerViewPool: RecyclerViewPool

        init {
            // The page asked for comes from the loader of the list currently shown.
            val loadMoreListener = LoadMoreRecyclerView.OnLoadMoreListener {
                val adapter = mRecyclerViewPool.currentView.originalAdapter as ArticleListRecyclerAdapter
                activity.articlePresenter!!.loadArticles(selectedTypeId, adapter.loader.peekNextSequence())
            }
            mRecyclerViewPool = RecyclerViewPool(activity.ptu_pic_word, loadMoreListener)

            mRecyclerViewPool.setListener(object : RecyclerViewCache.CacheListener<LoadMoreRecyclerView> {
                override fun onViewCreated(recyclerView: LoadMoreRecyclerView) {
                    recyclerView.adapter = ArticleListRecyclerAdapter(activity)
                }

                override fun onViewSwitched(from: LoadMoreRecyclerView?, to: LoadMoreRecyclerView?) {

                }

                // A list reused for another key keeps its view but drops its data, counter and
                // no-more state, so the new type starts empty.
                override fun onViewRecycled(recyclerView: LoadMoreRecyclerView, oldKey: String?, newKey: String?) {
                    // clear and reset
                    recyclerView.resetNoMoreData()
                    val adapter = recyclerView.originalAdapter as ArticleListRecyclerAdapter
                    adapter.onCounterChanged(null)
                    adapter.clearData()
                }
            })
            // Clicking state view 1 retries with type 1, page 1, and switches the screen to
            // loading.
            activity.sl_pic_word
                    .getStateView(1)
                    .setOnClickListener(View.OnClickListener {
                        activity.articlePresenter!!.loadArticles(1, 1)
                        activity.sl_pic_word.showLoading()
                    })
        }

        /**
         * Expects at least one type, because the first is selected by default; for id 7 the key is
         * "key-7", which names the list shown first.
         */
        override fun showArticleTag(articleTag: ArticleTag) {
            val activity1 = activity as ArticleListActivity
            requireView<View>(R.id.line, activity1).visibility = View.VISIBLE
            selectedTypeId = articleTag.getType().get(0).getId()
            currentKey = KeyHelper.makeKey(selectedTypeId)
            val adapter = ClassifyAdapter<ArticleTag.TypeBean>()
            adapter.setSelectedPosition(0)
            adapter.setData(articleTag.getType())
            activity1.pictureclass_gender_rv.adapter = adapter
            // Choosing a tab brings up that type's list, resets a ready adapter's counter to total
            // -1 at page 0, and triggers a load when LoadMoreHelper says the load-more footer
            // should be hidden.
            activity1.pictureclass_gender_rv.setOnSelectClassifyListener { level, position, item ->
                if (item is ArticleTag.TypeBean) {
                    selectedTypeId = item.getId()
                }
                currentKey = KeyHelper.makeKey(selectedTypeId)
                val recyclerView = mRecyclerViewPool.obtainView(currentKey)
                val recyclerViewAdapter = recyclerView.originalAdapter as ArticleListRecyclerAdapter
                if (recyclerViewAdapter.isReady()) {
                    recyclerViewAdapter.onCounterChanged(Counter(-1, 0))
                }

                if (LoadMoreHelper.shouldHideLoadMore(recyclerView)) {
                    recyclerView.triggerLoadMore()
                }
            }
            // From here on, later pages look up existing lists, and pauses act on a list instead
            // of the error screen.
            firstPage = false
            // Whichever of the tag or list results arrives first only sets loaded. Every later one
            // calls sl_pic_word.showContent().
            if (loaded) {
                activity1.sl_pic_word.showContent()
            } else {
                loaded = true
            }

            mRecyclerViewPool.obtainView(currentKey)
        }

        override fun showArticleList(articlList: ArticltList, key: String?) {
            // An empty page counts as the end of data, and the list of the page's key is marked as
            // having no more.
            if (articlList.getArticle().getData().size == 0) {
                if (firstPage) mRecyclerViewPool.obtainView(resolveKey(key))
                onStop(key)
            } else {
                // On the first page the key's list goes through obtainView; later pages only look
                // it up with getView.
                val recyclerView: LoadMoreRecyclerView
                if (firstPage) {
                    recyclerView = mRecyclerViewPool.obtainView(resolveKey(key))
                } else {
                    recyclerView = mRecyclerViewPool.getView(resolveKey(key))
                }
                val adapter = recyclerView.originalAdapter as ArticleListRecyclerAdapter
                adapter.addData(articlList.getArticle().getData())
                // A ready adapter takes the total and current page as a new counter; otherwise the
                // loader records the total only while its count is -1 and moves to its next
                // sequence. A first result with total 40 sets count to 40, and a later one leaves
                // it unchanged.
                if (adapter.isReady()) {
                    adapter.onCounterChanged(Counter(articlList.getArticle().getTotal(), articlList.getArticle().getCurrent_page()))
                } else {
                    if (adapter.loader.count == -1) {
                        adapter.loader.count = articlList.getArticle().getTotal()
                    }
                    adapter.loader.nextSequence()
                }

                if (loaded) {
                    activity.sl_pic_word.showContent()
                } else {
                    loaded = true
                }
            }
        }

        /**
         * onStart and onStop act on the list for key, or on the current type's list when key is
         * null.
         */
        override fun onStart(key: Any?) {
            val recyclerView = mRecyclerViewPool.getView(resolveKey(key))
            recyclerView.hideFooterIfIdle()
        }

        override fun onStop(key: Any?) {
            val recyclerView = mRecyclerViewPool.getView(resolveKey(key))
            recyclerView.showNoMoreData()
        }

        /**
         * A non-null key that isn't a String fails the cast, and a null key before any type is
         * chosen fails on currentKey!!.
         */
        private fun resolveKey(key: Any?): String {
            return key as String? ?: currentKey!!
        }

        /**
         * Before the tags arrive the whole screen shows its error state; afterwards only the
         * affected list shows loading.
         */
        override fun onPause2(key: Any?) {
            val activity = activity as ArticleListActivity
            if (!firstPage) {
                val recyclerView = mRecyclerViewPool.getView(resolveKey(key))
                recyclerView.showLoading()
                val adapter = recyclerView.originalAdapter as ArticleListRecyclerAdapter
                // An empty list enables pull-to-up, and one pull triggers a load on the current
                // type's list, then disables pull-to-up again.
                if (adapter.itemCount == 0) { // nothing loaded
                    activity.ptu_pic_word.setPullToUpEnabled(true)
                    activity.ptu_pic_word.setOnPullToUpListener(object : PullToUpFrameLayout.OnPullToUpListener {
                        override fun onPullToUp() {
                            val recyclerView = mRecyclerViewPool.getView(currentKey)
                            recyclerView.triggerLoadMore()
                            activity.ptu_pic_word.setPullToUpEnabled(false)
                        }
                    })
                }
            } else {
                activity.sl_pic_word.showError()
            }
        }
    }

    companion object KeyHelper {

        /**
         * Each type id maps to exactly one key and so to one cached list.
         */
        fun makeKey(typeId: Int): String {
            return "key-$typeId"
        }
    }
}
