/*
 * Shows picture-word books filtered by a tag and a type, with one load-more list for each tag/type
 * pair. onCreate sends the first request through a StudyBookPresenter whose callback is the nested
 * PicWordClassifyPresenter. While firstLoad is true, a reply builds the two filter rows of the
 * ClassifyPanel, picks the first tag and type, and shows their list. Each list is a
 * LoadMoreRecyclerView kept by LoadMoreHolder under a key from makeKey. Later pages and errors go
 * to the list named by the request's key, or to the current keyword when that key is null. The
 * presenter's init looks views up through findCachedView, so those views must already be in the
 * content layout when it is built.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.ResourceIds
import com.bravitec.HZQG.adapter.PicWordClassifyRecyclerAdapter
import com.bravitec.HZQG.bean.StudyBook
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.mvp.presenter.StudyView
import com.bravitec.HZQG.presenter.StudyBookPresenter
import com.bravitec.HZQG.presenter.base.BookPresenter
import com.bravitec.HZQG.util.LoadMoreHelper
import com.bravitec.HZQG.util.RecyclerViewCache
import com.bravitec.HZQG.widget.ClassifyAdapter
import com.bravitec.HZQG.widget.ClassifyPanel
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.PullToUpFrameLayout
import com.bravitec.library.widget.StatusLayout

class PicWordClassifyActivity : MvpActivity<PicWordClassifyActivity.PicWordClassifyPresenter>() {

    /**
     * Sends this screen's page requests; it is set in onCreate and read by the presenter's
     * listeners.
     */
    private var studyPresenter : StudyView? = null

    /**
     * Maps view ids to views; findCachedView creates it on first use.
     */
    private var viewCache : HashMap<Int, View?>? = null

    override fun createPresenter(): MvpDelegate<*>? {
        return buildPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_word_classify)
        ToolbarBinder.bind(R.id.toolbar,this)
        // The presenter, a BookPresenter, is the BookCallback.
        studyPresenter = StudyBookPresenter(this,this, presenter)

        // The one-argument request is the first load; it is answered while firstLoad is still
        // true.
        studyPresenter!!.loadStudyBooks(1)
    }
    protected fun buildPresenter(): PicWordClassifyPresenter {
        return PicWordClassifyPresenter(this)
    }

    // Looks up a view by id once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id with no view is looked up again on each call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * makeKey(3, 7) gives "3-7", so each tag/type pair names its own cached list.
     */
    companion object KeyFactory {
        // Key of the cached list for a tag/type pair
        fun makeKey(tagId: Int, typeId: Int) = tagId.toString() + "-" + typeId

    }
    class PicWordClassifyPresenter(activity : PicWordClassifyActivity )
        : BookPresenter<PicWordClassifyPresenter>(activity) {

        /**
         * Key of the list on screen; it is also the fallback when a callback gets a null key.
         */
        private var keyword: String? = null
        /**
         * Stays true until the first successful reply has built the filter panel.
         */
        private var firstLoad = true
        /**
         * Int.MIN_VALUE until the first reply picks the first tag and type.
         */
        private var tagId = Int.MIN_VALUE
        private var typeId = Int.MIN_VALUE
        private var holder : LoadMoreHolder? = null

        init {
           val parent =  activity.findCachedView(ResourceIds.ViewIds.ptu_pic_word) as PullToUpFrameLayout
           val mListener = object : LoadMoreRecyclerView.OnLoadMoreListener{
               override fun onLoadMore() {
                   // Always serves the list now on screen, since every list shares this one
                   // listener. holder is assigned below, before any load-more can fire.
                   val loadMoreRecyclerView = holder!!.currentView
                   val adapter = loadMoreRecyclerView.originalAdapter
                   val pgAdapter = adapter as PicWordClassifyRecyclerAdapter
                   // Asks for the next page of the current tag and type, numbered by the adapter's
                   // loader without advancing it here.
                   activity.studyPresenter!!.loadStudyBooks(tagId, typeId, pgAdapter.loader.peekNextSequence())
               }
           }
           holder = LoadMoreHolder(parent,mListener)
            holder!!.setListener(object : RecyclerViewCache.CacheListener<LoadMoreRecyclerView>{
                override fun onViewCreated(recyclerView: LoadMoreRecyclerView) {
                    // Each new list gets its own adapter, so pages of different pairs never mix.
                    recyclerView.setAdapter(PicWordClassifyRecyclerAdapter(activity))
                }

                override fun onViewSwitched(before: LoadMoreRecyclerView?, after: LoadMoreRecyclerView?) {

                }

                override fun onViewRecycled(recyclerView: LoadMoreRecyclerView, oldKey: String?, newKey: String?) {
                    // A reused list is emptied, and its no-more-data state and counter are
                    // cleared, before it serves the new key.
                    recyclerView.resetNoMoreData()
                    val originalAdapter = recyclerView.originalAdapter
                    val adapter = originalAdapter as PicWordClassifyRecyclerAdapter
                    adapter.onCounterChanged(null)
                    adapter.clearData()
                }
            })

            (activity.findCachedView(ResourceIds.ViewIds.sl_pic_word) as StatusLayout).getStateView(1).setOnClickListener{
                // Clicking state view 1 repeats the first request and shows the loading state.
                activity.studyPresenter!!.loadStudyBooks(1)
                (activity.findCachedView(ResourceIds.ViewIds.sl_pic_word) as StatusLayout).showLoading()
            }
       }

        override fun showStudyBook(book: StudyBook, key: String?) {
            val sActivity = activity as PicWordClassifyActivity
            if (firstLoad) {
                requireView<View>(R.id.line, sActivity).visibility = View.VISIBLE
                // The first type and first tag become the starting selection, and the key built
                // from them names the first list.
                typeId = book.books_type[0].id
                tagId = book.tag[0].tag
                keyword = makeKey(tagId, typeId)


                val tagAdapter = ClassifyAdapter<StudyBook.TagBean>()
                tagAdapter.setType(0)
                tagAdapter.setData(book.tag)
                (sActivity.findCachedView(ResourceIds.ViewIds.pictureclass_gender_rv) as ClassifyPanel).addAdapter(tagAdapter)

                val typeAdapter = ClassifyAdapter<StudyBook.BooksTypeBean>()
                typeAdapter.setType(1)
                typeAdapter.setData(book.books_type)
                (sActivity.findCachedView(ResourceIds.ViewIds.pictureclass_gender_rv) as ClassifyPanel).addAdapter(typeAdapter)

                (sActivity.findCachedView(ResourceIds.ViewIds.pictureclass_gender_rv) as ClassifyPanel).setOnSelectClassifyListener(object : ClassifyPanel.OnSelectClassifyListener{
                    override fun onSelectClassify(parentType: Int, itemType: Int, classifyItem: ClassifyPanel.ClassifyItem?) {
                        // Only the field matching the selected item's class changes; the other
                        // keeps its earlier choice. Example: with tag 3 and type 7, choosing type
                        // 9 gives key "3-9".
                        when(classifyItem){
                            is StudyBook.TagBean -> tagId = classifyItem.tag
                            is StudyBook.BooksTypeBean -> typeId = classifyItem.id
                        }
                        keyword = makeKey(tagId, typeId)


                        val pgView = holder!!.obtainView(keyword)
                        val adapter = pgView.originalAdapter
                        val pgAdapter = adapter as PicWordClassifyRecyclerAdapter
                        if (pgAdapter.isReady()) {

                            pgAdapter.onCounterChanged(Counter(-1, 0))
                        }

                        if (LoadMoreHelper.shouldHideLoadMore(pgView)) {
                            pgView.triggerLoadMore()
                        }
                    }
                })
                // From here on, errors are shown on the list rather than on the whole status
                // layout.
                firstLoad = false

                // Shows the first list; then the panel content replaces the loading state.
                holder!!.obtainView(keyword)

                (sActivity.findCachedView(ResourceIds.ViewIds.sl_pic_word) as StatusLayout).showContent()
            }

            // An empty page marks the list as having no more data instead of adding rows.
            if (book.books.data.size == 0) {
                onStop(key)
            } else {
                // The reply's key picks the list it was requested for, so a late reply for another
                // pair still lands in that pair's list.
                val pgView = holder!!.getView(resolveKeyword(key))
                val adapter = pgView.originalAdapter
                val pgAdapter = adapter as PicWordClassifyRecyclerAdapter


                pgAdapter.addData(book.books.data)

                // A ready adapter takes the total and current page as a new counter. Otherwise the
                // loader records the total once, while its count is still -1, and steps to the
                // next sequence. Example: a first page with total 42 sets count to 42, and later
                // pages leave it unchanged.
                if (adapter.isReady()) {
                    pgAdapter.onCounterChanged(Counter(book.books.total, book.books.current_page))
                } else {
                    if (pgAdapter.loader.count == -1) {
                        pgAdapter.loader.count = book.books.total
                    }
                    pgAdapter.loader.nextSequence()
                }
            }
        }

        override fun onStart(key: Any?) {
                val pgView = holder!!.getView(resolveKeyword(key))
                pgView.hideFooterIfIdle()
        }

        override fun onStop(key: Any?) {
            val pgView = holder!!.getView(resolveKeyword(key))
            pgView.showNoMoreData()
        }
        private fun resolveKeyword(key: Any?) : String {
            // A null key falls back to the current keyword; a non-null key must be a String, or
            // the cast throws.
            return key as String? ?: keyword!!
        }

        override fun showLoadError(key: Any?) {
            val sActivity = activity as PicWordClassifyActivity
            // Before the first success, the whole screen shows its error state, which the click
            // set in init can retry.
            if (firstLoad) {
                (sActivity.findCachedView(ResourceIds.ViewIds.sl_pic_word) as StatusLayout).showError()
            } else {
                val pgView = holder!!.getView(resolveKeyword(key))
                pgView.showLoading()
                val originalAdapter = pgView.originalAdapter
                val adapter = originalAdapter as PicWordClassifyRecyclerAdapter
                // For an empty list, a one-shot pull-to-up is set up: pulling triggers load-more
                // on the list for the keyword current at that moment, then turns pulling off
                // again.
                if (adapter.itemCount == 0) {

                    (sActivity.findCachedView(ResourceIds.ViewIds.ptu_pic_word) as PullToUpFrameLayout).setPullToUpEnabled(true)
                    (sActivity.findCachedView(ResourceIds.ViewIds.ptu_pic_word) as PullToUpFrameLayout).setOnPullToUpListener(object : PullToUpFrameLayout.OnPullToUpListener {
                        override fun onPullToUp() {
                            holder!!.getView(keyword).triggerLoadMore()
                            (sActivity.findCachedView(ResourceIds.ViewIds.ptu_pic_word) as PullToUpFrameLayout).setPullToUpEnabled(false)
                        }
                    })
                }
            }
        }
    }

    /**
     * Keeps a LoadMoreRecyclerView for each key; every list it creates shares the one load-more
     * listener it was given.
     */
    class LoadMoreHolder(
            viewGroup: ViewGroup,
           private val loadMoreListener: LoadMoreRecyclerView.OnLoadMoreListener)
        : RecyclerViewCache<LoadMoreRecyclerView>(viewGroup) {

        override fun createView(parent: ViewGroup): LoadMoreRecyclerView {
            return createLoadMoreRecyclerView(parent)
        }

        fun createLoadMoreRecyclerView(parent: ViewGroup): LoadMoreRecyclerView {
            // Inflated with attachToRoot false, so the view comes back unattached to the parent.
            val recyclerView = LayoutInflater.from(parent.context).inflate(R.layout.layout_picwordclassify_recyclerview, parent, false) as LoadMoreRecyclerView
            recyclerView.setOnLoadMoreListener(loadMoreListener)
            return recyclerView
        }
    }
}
