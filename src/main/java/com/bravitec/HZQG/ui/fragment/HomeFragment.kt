/*
 * Drives a swipe-to-refresh home page with a header banner, a promo video, hot-question and
 * recommendation lists, emotion-test shortcuts and navigation buttons. HomeFragment owns the
 * lifecycle and creates two collaborators: HomeView, the view built by createPresenter, which
 * finds and wires every view in its init block, and a HomePresenter made in onRootViewCreated with
 * HomeView as its HomeCallback. Pull to refresh, lazy loading and the two change buttons call into
 * that presenter. Results come back through showHomeData, showHomeChange and showSaveLoveChange,
 * while onStart, onResume2 and onPause2 receive request ids that clear loading indicators or fall
 * back to saved data.
 */
package com.bravitec.HZQG.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.fxlcy.library.view.ProgressBarCircularIndeterminate
import cn.fxlcy.library.widget.BaseRecyclerView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.main.home.HotQuestionAdapter
import com.bravitec.HZQG.adapter.main.home.RecommendGridViewAdapter
import com.bravitec.HZQG.bean.HeadImage
import com.bravitec.HZQG.bean.HomeChangeData
import com.bravitec.HZQG.bean.HomeData
import com.bravitec.HZQG.bean.SaveLoveChangeData
import com.bravitec.HZQG.dialogfragment.CallDialogFragment
import com.bravitec.HZQG.global.AppUrls
import com.bravitec.HZQG.mvp.presenter.HomeView as MainPagePresenter
import com.bravitec.HZQG.presenter.HomePresenter
import com.bravitec.HZQG.mvp.view.HomeCallback
import com.bravitec.HZQG.presenter.base.HomePresenter as BaseMainPageView
import com.bravitec.HZQG.ui.ArticleListActivity
import com.bravitec.HZQG.ui.ToolbarUtils
import com.bravitec.HZQG.ui.UiUtils
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.BannerHelper
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.image.BannerImageLoader
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.requireChildView
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setClickListener
import com.bravitec.library.util.setupView
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util2.ViewUtils
import com.bravitec.library.widget.VideoPlayerView
import com.bravitec.library.widget.banner.Banner

class HomeFragment : MvpFragment() {
    /**
     * Typed with the imported alias MainPagePresenter. Because it is lateinit, any read before
     * onRootViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mMainPagePresenter: MainPagePresenter

    override fun createPresenter(): MvpDelegate<*> {
        return newPresenter()
    }

    /**
     * Each call builds a new HomeView bound to this fragment. The lifecycle methods below cast
     * presenter back to HomeView, so createPresenter must keep returning this type.
     */
    protected fun newPresenter(): HomeView {
        return HomeView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call Android never calls onCreateOptionsMenu for the fragment, and the
        // notice action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_home, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the notice item is handled here. The result of super is returned for every
            // item, this one included.
            R.id.action_info_notify -> AppUrls.open(context, AppUrls.SYS_NOTICE);
        }
        return super.onOptionsItemSelected(item)
    }

    override fun lazyLoad() {
        // This is the same load that the pull-to-refresh listener in HomeView triggers.
        mMainPagePresenter.onLoadHome()
    }

    override fun onResume() {
        super.onResume()
        (presenter as HomeView).banner.startAutoPlay()
    }

    /**
     * The video is paused and banner autoplay stopped while the fragment is in the background;
     * onResume() restarts only the banner.
     */
    override fun onPause() {
        super.onPause()

        val videoPlayer = (presenter as HomeView).videoPlayer
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
        }
        (presenter as HomeView).banner.stopAutoPlay()
    }

    override fun onDestroy() {
        // The player is released only on destroy. onPause merely pauses it, so it stays usable
        // across resumes until this point.
        super.onDestroy()
        (presenter as HomeView).videoPlayer.release()
    }

    override fun onRootViewCreated() {
        // context!! throws if the fragment is not attached. HomeView is passed as the
        // HomeCallback, and its overrides of showHomeData, showHomeChange and showSaveLoveChange
        // render the presenter's results.
        mMainPagePresenter = HomePresenter(context!!, this, presenter as HomeCallback)
    }

    /**
     * Extends the aliased BaseMainPageView. All view lookups happen in init, so every non-null
     * view field is set once the constructor returns.
     */
    class HomeView(fragment: HomeFragment) : BaseMainPageView<HomeView>(fragment) {
        /**
         * One listener is shared by the three emotion-test buttons. The pressed view's id picks
         * the emotionData entry whose wap_url is opened as a full URL page.
         */
        private val emotionClickListener = View.OnClickListener { v ->
            var url: String? = null
            when (v.id) {
                // emotionData is empty until showHomeData has run; a button without an entry
                // opens nothing.
                R.id.home_emotionaltest1 -> url = emotionData.getOrNull(0)?.wap_url
                R.id.home_emotionaltest2 -> url = emotionData.getOrNull(1)?.wap_url
                R.id.home_emotionaltest3 -> url = emotionData.getOrNull(2)?.wap_url
            }
            if (url != null) AppUrls.open(context, AppUrls.FullUrlPage(url))
        }
        private val refreshLayout: SwipeRefreshLayout
        private val videoChangeLayout: LinearLayout
        private val picWordChangeLayout: LinearLayout
        private val videoChangeProgress: ProgressBarCircularIndeterminate
        private val picWordChangeProgress: ProgressBarCircularIndeterminate
        private val videoChangeText: TextView
        private val picWordChangeText: TextView
        /**
         * This becomes true after the first showHomeData, so later refreshes keep the video that
         * is already loaded instead of resetting its path.
         */
        private var videoPathSet: Boolean = false
        private var emotionData: List<HomeData.EmotionBean> = emptyList()
        private val recyclerView: RecyclerView
        private val recommendRecyclerView: BaseRecyclerView
        val banner: Banner
        private val hotQuestionAdapter: HotQuestionAdapter
        private val recommendAdapter: RecommendGridViewAdapter
        private var headImages: List<HeadImage>? = null

        val videoPlayer: VideoPlayerView

        init {
            videoChangeLayout = requireView(R.id.ll_video_change, this)
            picWordChangeLayout = requireView(R.id.ll_pic_word_change, this)
            // The progress and text views are looked up inside their own change layout rather than
            // the whole page.
            videoChangeProgress = requireChildView(R.id.pb_video_change, videoChangeLayout)
            picWordChangeProgress = requireChildView(R.id.pb_pic_word_change, picWordChangeLayout)
            videoChangeText = requireChildView(R.id.tv_video_change, videoChangeLayout)
            picWordChangeText = requireChildView(R.id.tv_pic_word_change, picWordChangeLayout)

            val context = context

            refreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_home)
            ToolbarUtils.bind(refreshLayout, fragment)
            refreshLayout.setColorSchemeResources(R.color.colorAccent)
            // fragment.mMainPagePresenter is read when the pull happens, not during init, so it
            // only needs to be assigned by then.
            refreshLayout.setOnRefreshListener { fragment.mMainPagePresenter.onLoadHome() }

            recyclerView = setupView<RecyclerView>(R.id.home_fragment_recyclerview, this) {
                UiUtils.setupRecycler(this)
            }

            banner = setupView<Banner>(R.id.fragment_home_banner, this) {
                this.setImageLoader(object : BannerImageLoader() {
                    override fun load(context: Context?, image: Any?, imageView: ImageView?) {
                        // Only HeadImage items are loaded, using their image field. Any other
                        // item, such as the Int placeholders set below, is skipped.
                        if (image is HeadImage) {
                            super.load(context, image.image, imageView)
                        }
                    }

                }.setTransform { glideRequest ->
                    glideRequest.placeholder(R.drawable.bg_default_placeholder)
                })
                // Three Int entries give the banner three pages that the loader leaves empty until
                // showHomeData supplies a non-empty head_images list.
                this.setImages(listOf(0, 0, 0))
                this.start()
            }

            hotQuestionAdapter = HotQuestionAdapter(context)
            recyclerView.adapter = hotQuestionAdapter

            recommendAdapter = RecommendGridViewAdapter(context)
            recommendRecyclerView = setupView<BaseRecyclerView>(R.id.home_recommend_gv, this) {
                this.adapter = recommendAdapter
            }
            // With nested scrolling off, the grid scrolls with its parent instead of on its own.
            recommendRecyclerView.isNestedScrollingEnabled = false

            // The button is disabled and shows the loading state until onStart receives
            // request_change_recommend, which blocks a second request while one is pending. The
            // result arrives in showHomeChange and replaces the recommendation list.
            videoChangeLayout.setOnClickListener {
                fragment.mMainPagePresenter.onLoadHomeChange()
                videoChangeLayout.isClickable = false
                videoChangeText.setText(R.string.loading)
                videoChangeProgress.visibility = View.VISIBLE
            }
            // This works like the video button, but it is re-enabled by
            // request_change_hot_question, and its result arrives in showSaveLoveChange, which
            // replaces the hot-question list.
            picWordChangeLayout.setOnClickListener {
                fragment.mMainPagePresenter.onSaveLove()
                picWordChangeLayout.isClickable = false
                picWordChangeText.setText(R.string.loading)
                picWordChangeProgress.visibility = View.VISIBLE
            }

            setClickListener<View>(R.id.home_emotionaltest1, this, emotionClickListener)
            setClickListener<View>(R.id.home_emotionaltest2, this, emotionClickListener)
            setClickListener<View>(R.id.home_emotionaltest3, this, emotionClickListener)
            // These four buttons share one listener that dispatches on view id: the article list
            // activity, the report URL, the emotion file page, or the call dialog.
            ViewUtils.setClickListeners(this,
                intArrayOf(R.id.home_myfiles, R.id.home_emotionaltest, R.id.home_discourse_library, R.id.home_subscribe_rightnow),
                View.OnClickListener { v ->
                    when (v.id) {
                        R.id.home_discourse_library -> ActivityNavigator.start(context, ArticleListActivity::class.java)
                        R.id.home_emotionaltest -> AppUrls.open(context, AppUrls.REPORT)
                        R.id.home_myfiles -> AppUrls.open(context, AppUrls.EMOTION_FILE_SHOW)
                        R.id.home_subscribe_rightnow -> CallDialogFragment().show(fragment.fragmentManager, null)
                    }
                })

            // The height comes from the screen width. For example, a 1080 px wide screen gives
            // 1080 × 9/16 = 607.5, which toInt truncates to 607 px.
            videoPlayer = setupView<VideoPlayerView>(R.id.vpv, this) {
                // 16:9 video area across the full screen width
                this.layoutParams.height = (this.resources.displayMetrics.widthPixels * (9f / 16f)).toInt()
            }
        }

        override fun onResume2(firstResume: Any?) {
            // This refresh spinner stays on until onStart receives request_get_home_data.
            refreshLayout.isRefreshing = true
        }

        override fun onStart(what: Any?) {
            // what must be an Int request id, or the cast throws ClassCastException. Ids not
            // listed leave the UI unchanged. Each branch undoes the loading state set by the
            // matching click handler or by onResume2.
            when (what as Int) {
                R.id.request_change_hot_question -> {
                    picWordChangeLayout.isClickable = true
                    picWordChangeProgress.visibility = View.GONE
                    picWordChangeText.setText(R.string.change_next)
                }
                R.id.request_change_recommend -> {
                    videoChangeLayout.isClickable = true
                    videoChangeProgress.visibility = View.GONE
                    videoChangeText.setText(R.string.change_next)
                }
                R.id.request_get_home_data -> refreshLayout.isRefreshing = false
            }
        }

        override fun onPause2(requestCode: Any?) {
            // Only a failed home-data request falls back to the presenter's saved home data. The
            // network error toast is shown for every request code.
            if (requestCode == R.id.request_get_home_data) {
                val mvpFragment = fragment as HomeFragment
                mvpFragment.mMainPagePresenter.showSavedHomeData()
            }
            showToastResType(context, 4, R.string.loading_error_please_check_network)
        }

        override fun showHomeData(homeData: HomeData) {
            val context = context

            // Both lists are fully replaced on each call, whether it comes from a refresh or from
            // the saved-data fallback.
            hotQuestionAdapter.setData(homeData.hotq)
            recommendAdapter.setData(homeData.recommend)

            val head_images = homeData.head_images
            headImages = head_images

            // A null or empty head_images leaves the banner's current images and click listener in
            // place. The new listener captures this call's list, so each clicked position maps to
            // an image that was just set.
            if (head_images != null && !head_images.isEmpty()) {
                banner.setImages(head_images)
                banner.setOnBannerListener { position ->
                    BannerHelper.onBannerClick(context, banner, head_images[position])
                }
                banner.start()
            }

            // Only the first call sets the promo path, so a later refresh does not restart a video
            // the user is watching.
            if (!videoPathSet) {
                videoPlayer.setVideoPath(homeData.promo)
            }

            // The emotion buttons read this list at click time, so they always use the most
            // recently shown data.
            emotionData = homeData.emotion
            videoPathSet = true
        }

        override fun showHomeChange(data: HomeChangeData) {
            // Only the recommendation list changes; the hot questions stay as they are.
            recommendAdapter.setData(data.article)
        }

        override fun showSaveLoveChange(data: SaveLoveChangeData) {
            // Only the hot-question list changes; recommendations and the banner are untouched.
            hotQuestionAdapter.setData(data.hotqBeans)
        }
    }
}
