/*
 * Shows course videos filtered by a tag and a category, and keeps one paging list for each
 * tag/category pair. The activity builds the layout, hands its presenter to a model and asks for
 * the first load. Results come back to the presenter through showCourseVideo, onStart, onStop and
 * onLoadError. The first response fills the two-group filter panel and picks the first tag and
 * first category as the starting pair. Later picks switch lists through VideoListHolder, and each
 * list's load-more asks the model for the current pair at the sequence peeked from that list's
 * adapter loader.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.VideoClassifyRecyclerAdapter
import com.bravitec.HZQG.bean.CourseVideo
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.mvp.presenter.CourseVideoView as CourseVideoModel
import com.bravitec.HZQG.presenter.VideoClassifyPresenter as CourseVideoModelImpl
import com.bravitec.HZQG.presenter.base.CourseVideoPresenter
import com.bravitec.HZQG.util.LoadMoreHelper
import com.bravitec.HZQG.util.RecyclerViewCache
import com.bravitec.HZQG.widget.ClassifyAdapter
import com.bravitec.HZQG.widget.ClassifyPanel
import com.bravitec.HZQG.widget.SpacesItemDecoration
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util2.DisplayUtils
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.PullToUpFrameLayout
import com.bravitec.library.widget.StatusLayout

class VideoClassifyActivity : MvpActivity<VideoClassifyActivity.VideoClassifyPresenter>() {

    /**
     * Null until onCreate assigns it, and the presenter's listeners read it with !!, so none of
     * them may fire before onCreate has run.
     */
    private var model: CourseVideoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_class)
        ToolbarUtils.setupToolbar(R.id.toolbar, this)

        // The model is given the presenter, which is created on this first read, after
        // setContentView, since it looks up the screen's views.
        model = CourseVideoModelImpl(this, this, presenter)
        // The first call passes no tag, category or sequence, and its response supplies the filter
        // choices that later calls pass.
        model!!.loadCourseVideos()
    }

    override fun createPresenter(): MvpDelegate<*>? {
        return createClassifyPresenter()
    }

    protected fun createClassifyPresenter(): VideoClassifyPresenter {
        return VideoClassifyPresenter(this)
    }


    companion object {
        // Key of the cached list for one tag/category pair
        fun makeKey(tagId: Int, category: String): String {
            // Keys put the tag before the category with a separator, so tag 12 with category "a"
            // gives "12:a"; each key names one cached list.
            return "" + tagId + ":" + category
        }
    }

    /**
     * Turns model responses into list updates and keeps the selected pair in tagId and category,
     * with its key in currentKey.
     */
    class VideoClassifyPresenter(activity: VideoClassifyActivity) : CourseVideoPresenter<VideoClassifyPresenter>(activity) {


        private var tagId: Int = 0
        private var category : String? = null
        private val adapter: VideoClassifyRecyclerAdapter
        private var listHolder: VideoListHolder? = null
        /**
         * Null until the first response, and resolveKey throws while it is null and no key is
         * given.
         */
        private var currentKey: String? = null
        /**
         * Stays true until the first response has built the filter panel. onLoadError reads it to
         * choose between the full-screen error and a retry within one list.
         */
        private var firstLoad = true


        init {
            adapter = VideoClassifyRecyclerAdapter(activity)

            val ptu = activity.findViewById<PullToUpFrameLayout>(R.id.ptu)

            val loadMoreListener = object : LoadMoreRecyclerView.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Reads the list shown now, so paging always continues the selected pair.
                    // peekNextSequence reads the next sequence without moving it, and the
                    // not-ready branch of showCourseVideo moves it once data arrives.
                    val currentView = listHolder!!.currentView
                    val adapter = currentView.originalAdapter as VideoClassifyRecyclerAdapter
                    activity.model!!.loadCourseVideos(tagId, category,
                            adapter.loader.peekNextSequence())
                }
            }
            listHolder = VideoListHolder(ptu, loadMoreListener)
            listHolder!!.setCacheListener(object : RecyclerViewCache.SimpleCacheListener<LoadMoreRecyclerView>() {
                override fun onCreateView(recyclerView: LoadMoreRecyclerView) {
                    // Each list gets its own adapter, so rows, counter and loader are kept apart
                    // for each key.
                    recyclerView.setAdapter(VideoClassifyRecyclerAdapter(activity))
                }

                // A list reused for another key resets its no-more-data state, counter and rows, so
                // it starts clean.
                override fun onRecycleView(recyclerView: LoadMoreRecyclerView, oldKey: String, newKey: String) {
                    recyclerView.resetNoMoreData()
                    val adapter = recyclerView.originalAdapter as VideoClassifyRecyclerAdapter
                    adapter.onCounterChanged(null)
                    adapter.clearData()
                }
            })

            // Clicking status view 1 repeats the load with no arguments and shows loading. Before
            // any response firstLoad is still true, so the reply builds the panel.
            activity.findViewById<StatusLayout>(R.id.sl_video_classify)
                .getStatusView(1)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        activity.model!!.loadCourseVideos()
                        activity.findViewById<StatusLayout>(R.id.sl_video_classify).showLoading()
                    }
                })

        }


        override fun showCourseVideo(data:CourseVideo, key: String?) {
            val activity = this.activity as VideoClassifyActivity

            // Runs on the first response only. data.tag and data.category each need at least one
            // item, since their first items become the starting pair, e.g. tag 3 and type "v" give
            // key "3:v".
            if (firstLoad) {
                requireView<View>(R.id.line, this).visibility=View.VISIBLE
                category = data.category[0].type
                tagId = data.tag[0].tag
                currentKey = makeKey(tagId, category!!)

                val genderAdapter = ClassifyAdapter<ClassifyPanel.ClassifyItem>()
                genderAdapter.setData(data.tag)

                activity.findViewById<ClassifyPanel>(R.id.videoclass_gender_rv)
                    .addAdapter(genderAdapter)

                val groupAdapter = ClassifyAdapter<ClassifyPanel.ClassifyItem>()
                    // Group index 1 is set on the category adapter, while the tag adapter sets
                    // none.
                    groupAdapter.setGroupIndex(1)
                groupAdapter.setData(data.category)

                activity.findViewById<ClassifyPanel>(R.id.videoclass_gender_rv)
                    .addAdapter(groupAdapter)

                activity.findViewById<ClassifyPanel>(R.id.videoclass_gender_rv)
                    .onSelectClassifyListener =
                    object: ClassifyPanel.OnSelectClassifyListener {
                        override fun onSelectClassify(
                            groupPosition: Int,
                            itemPosition: Int,
                            item: ClassifyPanel.ClassifyItem?
                        ) {
                            // Turns off the pull-to-up retry that onLoadError may have enabled for
                            // the previous list.
                            activity.findViewById<PullToUpFrameLayout>(R.id.ptu).setPullToUpEnabled(
                                false
                            )
                            // Only the picked group's value changes and the other keeps its last
                            // choice, so picking category "b" while tag 3 is selected gives key
                            // "3:b".
                            if (item is CourseVideo.TagBean) {
                                tagId = item.tag
                            }
                            else if (item is CourseVideo.CategoryBean) {
                                category = item.type
                            }
                            currentKey = makeKey(tagId, category!!)
                            // obtainView supplies the list for this key, and onRecycleView above
                            // clears any list that is reused from another key.
                            val currentView = listHolder!!.obtainView(currentKey)
                            val adapter = currentView.originalAdapter as VideoClassifyRecyclerAdapter
                            if (adapter.isReady()) {
                                adapter.onCounterChanged(Counter(-1, 0))
                            }
                            // Loading is started here only when LoadMoreHelper.shouldHideLoadMore
                            // is true for this list; otherwise the list keeps its rows and state.
                            if (LoadMoreHelper.shouldHideLoadMore(currentView)) {
                                currentView.triggerLoadMore()
                            }
                        }
                    }
                firstLoad = false
                // Brings up the starting pair's list before the status layout switches to its
                // content.
                listHolder!!.obtainView(currentKey)
                activity.findViewById<StatusLayout>(R.id.sl_video_classify)
                    .showContent()

            }

            // An empty page marks the list as having no more data instead of adding rows.
            if (data.courses.data.size == 0) {
                onStop(key)
            } else {
                // The response key picks the list, or the current key when it is null, so a reply
                // for a pair no longer shown still lands in its own list.
                val view = listHolder!!.getView(resolveKey(key))
                val adapter = view.originalAdapter as VideoClassifyRecyclerAdapter
                adapter.addData(data.courses.data)
                // A ready adapter takes total and current_page as a Counter. Otherwise the loader
                // records the total once, while count is still -1, and moves to the next sequence
                // for the following load-more.
                if (adapter.isReady()) {
                    adapter.onCounterChanged(Counter(data.courses.total, data.courses.current_page))
                } else {
                    if (adapter.loader.count == -1) {
                        adapter.loader.count = data.courses.total
                    }
                    adapter.loader.nextSequence()
                }

            }


        }

        override fun onStart(key: Any?) {
            listHolder!!.getView(resolveKey(key)).hideFooterIfIdle()
        }

        override fun onStop(key: Any?) {
            listHolder!!.getView(resolveKey(key)).showNoMoreData()
        }

        override fun onLoadError(key: Any?) {
            val activity = this.activity as VideoClassifyActivity
            // After the first response, a failure stays within one list. Before it, the whole
            // screen shows the error state, which the status view click retries.
            if (!firstLoad) {
                val loadMoreRecyclerView = listHolder!!.getView(resolveKey(key))
                loadMoreRecyclerView.showLoading()
                val adapter = loadMoreRecyclerView.originalAdapter as VideoClassifyRecyclerAdapter
                // When the list has no rows, pull-to-up is enabled as the retry. It triggers
                // load-more on the list current at pull time, which may differ from the failed
                // key, and then switches itself off.
                if (adapter.itemCount == 0) {
                    activity.findViewById<PullToUpFrameLayout>(R.id.ptu).setPullToUpEnabled(true)
                    activity.findViewById<PullToUpFrameLayout>(R.id.ptu).setOnPullToUpListener(object : PullToUpFrameLayout.OnPullToUpListener {
                        override fun onPullToUp() {
                            listHolder!!.getView(currentKey).triggerLoadMore()
                            activity.findViewById<PullToUpFrameLayout>(R.id.ptu).setPullToUpEnabled(false)
                        }
                    })
                }
            } else {
                activity.findViewById<StatusLayout>(R.id.sl_video_classify).showError()

            }
        }

        // Falls back to the key of the current list when none is given
        private fun resolveKey(key: Any?): String {
            // A key that is not a String throws ClassCastException here, and when both key and
            // currentKey are null the !! below throws.
            var k = key as String?
            if (k == null) {
                k = currentKey
            }
            return k!!
        }

    }


    /**
     * Cache of load-more lists inside the given container. Every list it creates shares the one
     * listener, which looks up the current list itself, so one listener serves every key.
     */
    class VideoListHolder(
        viewGroup: ViewGroup,
        private val loadMoreListener: LoadMoreRecyclerView.OnLoadMoreListener
    ) : RecyclerViewCache<LoadMoreRecyclerView>(viewGroup) {

        override fun createView(viewGroup: ViewGroup): LoadMoreRecyclerView {
            return createLoadMoreRecyclerView(viewGroup)
        }

        fun createLoadMoreRecyclerView(viewGroup: ViewGroup): LoadMoreRecyclerView {
            val loadMoreRecyclerView=
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_videocourse_recyclerview, viewGroup,false)
                    as LoadMoreRecyclerView
            loadMoreRecyclerView.setOnLoadMoreListener(loadMoreListener)
            // 4dp converted to pixels for the screen density, used as spacing on all four sides of
            // each item.
            val space=DisplayUtils.dpToPx(viewGroup.context, 4f)
            loadMoreRecyclerView.addItemDecoration(
                SpacesItemDecoration(
                    space,
                    space,
                    space,
                    space
                ))

            return loadMoreRecyclerView
        }
    }
}
