/*
 * Shows a course video with a player above a tabbed pager and gates playback on VIP status or a
 * free course. The activity builds a VideoDetailView delegate as its MvpActivity presenter, then
 * hands it to a separate CourseVideoDetailPresenterImpl that loads the detail URL and reports back
 * through the delegate's show methods. The delegate owns every view, the player and the access
 * check. Videos picked in the directory fragment come in through playVideo. The activity's
 * lifecycle and rotation callbacks pause, release and resize the player.
 */
package com.bravitec.HZQG.ui

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.bravitec.HZQG.R
import com.bravitec.HZQG.ResourceIds
import com.bravitec.HZQG.adapter.pager.VideoDetailPagerAdapter
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.mvp.presenter.CourseVideoDetailView as CourseVideoDetailPresenter
import com.bravitec.HZQG.presenter.CourseVideoDetailPresenter as CourseVideoDetailPresenterImpl
import com.bravitec.HZQG.presenter.base.CourseVideoDetailPresenter as CourseVideoDetailViewImpl
import com.bravitec.HZQG.ui.dialogfragment.NoVIPPrivilegesDialogFragment
import com.bravitec.HZQG.ui.fragment.child.VideoDirFragment
import com.bravitec.HZQG.ui.fragment.listener.SizeListener
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setupView
import com.bravitec.library.util2.ImageLoaderUtils
import com.bravitec.library.widget.StatusLayout
import com.bravitec.library.widget.VideoPlayerView

class VideoDetailActivity : MvpActivity<VideoDetailActivity.VideoDetailView>(), VideoDirFragment.OnVideoSelectListener {
    private lateinit var detailPresenter: CourseVideoDetailPresenter
    /**
     * getPresenter() returns the VideoDetailView made by createPresenter, so the MvpActivity
     * "presenter" slot holds the view delegate, while detailPresenter does the loading.
     */
    private val viewDelegate: VideoDetailView get() = getPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        ToolbarUtils.initToolbar(R.id.toolbar, this)
        // The presenter gets the delegate, so loading, content, error and detail results all
        // arrive through its overridden show methods.
        detailPresenter = CourseVideoDetailPresenterImpl(this, this, viewDelegate)
        detailPresenter.loadCourseVideoDetail(viewDelegate.detailUrl)

    }

    override fun createPresenter(): VideoDetailView {
        return VideoDetailView(this)
    }

    /**
     * Called by VideoDirFragment when a video is chosen; the delegate repeats the VIP or free
     * check before playing.
     */
    override fun playVideo(url: String, position: Int) {
        viewDelegate.playVideo(url, position)
    }

    override fun onPause() {
        super.onPause()
        viewDelegate.videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDelegate.videoPlayer.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape stretches the player to the full screen in pixels, e.g. 1920x1080.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = viewDelegate.videoPlayer.layoutParams
            params.height = resources.displayMetrics.heightPixels
            params.width = resources.displayMetrics.widthPixels
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params = viewDelegate.videoPlayer.layoutParams
            // 16:9 player height
            params.height = (resources.displayMetrics.widthPixels * 0.5625f).toInt()
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onBackPressed() {
        // The activity only closes when the player returns true; otherwise the player has used the
        // back press itself.
        if (viewDelegate.videoPlayer.handleBackPressed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the thumbnail carries the transition name set in
                // VideoDetailView, so it is made visible and reloaded before the activity
                // finishes.
                viewDelegate.videoPlayer.thumbnailImage.visibility = android.view.View.VISIBLE

                ImageLoaderUtils.loadImage(this, viewDelegate.videoPlayer.thumbnailImage, viewDelegate.videoImageUrl)
            }
            super.onBackPressed()
        }
    }

    /**
     * Holds all views of the screen, and initializes them in declaration order, so later
     * properties and the init block can use earlier ones.
     */
    class VideoDetailView(activity: VideoDetailActivity) : CourseVideoDetailViewImpl<VideoDetailView>(activity) {
        private lateinit var pagerAdapter: VideoDetailPagerAdapter
        /**
         * Stays 0 until showCourseVideoDetail stores the loaded course's tag, so access checks
         * before then compare 0 with the free type.
         */
        private var courseTag: Int = 0
        var videoImageUrl: String? = null
        /**
         * Index of the last video picked in playVideo, passed on with each player status change.
         */
        private var position = 0

        private val learnButton = requireView<Button>(R.id.btn_learn, this)

        /**
         * Read once when the delegate is built; a later change in membership does not update it.
         */
        private val isVip = Global.global.user?.info?.isVip == true
        val detailUrl: String = activity.intent.getStringExtra("extra_course_video_detail_url")

        /**
         * pagerAdapter is assigned inside this setup block, and showCourseVideoDetail relies on it
         * being set.
         */
        private val viewPager: ViewPager = setupView<ViewPager>(R.id.viewpager_video_detail, this) {
            pagerAdapter = VideoDetailPagerAdapter(activity.supportFragmentManager)
            adapter = pagerAdapter
        }

        /**
         * Declared after viewPager, so the pager already exists when the tabs link to it.
         */
        private val tabLayout: TabLayout = setupView<TabLayout>(R.id.tab_video_detail, this) {
            setupWithViewPager(viewPager)
        }

        val videoPlayer: VideoPlayerView = setupView<VideoPlayerView>(R.id.vpv_video_detail, this) {
            videoImageUrl = activity.intent.getStringExtra("extra_course_video_image")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                thumbnailImage.transitionName = activity.getString(R.string.trans_video_course)

            ImageLoaderUtils.loadImage(activity.applicationContext, thumbnailImage, videoImageUrl)

            val params = layoutParams
            // Same 16:9 height as portrait mode in onConfigurationChanged.
            params.height = (resources.displayMetrics.widthPixels * 0.5625f).toInt()
            setOnPlayerTouchListener(View.OnTouchListener { _, event ->
                when (event.action) {
                    // Only the up event is consumed, and it opens the no-privilege dialog for
                    // non-VIP users; all other events pass through unhandled.
                    MotionEvent.ACTION_UP -> {
                        if (!isVip)
                            NoVIPPrivilegesDialogFragment().show(activity.supportFragmentManager, null)
                        return@OnTouchListener true
                    }
                    else -> return@OnTouchListener false
                }
            })
        }


        private val statusLayout = requireView<StatusLayout>(R.id.sl_video_detail, activity)


        /**
         * Runs after the property initializers above it, so statusLayout and learnButton already
         * exist.
         */
        init {
            // Status view 1 is made a retry button that reloads the same detail URL.
            statusLayout.getStatusView(1).setOnClickListener {
                activity.detailPresenter.loadCourseVideoDetail(detailUrl)
            }


            learnButton.setOnClickListener {
                // Starts whatever path is set, which showCourseVideoDetail only sets when the same
                // condition holds.
                if (isVip || courseTag == CourseTypes.FREE.type) {
                    videoPlayer.start()
                } else {
                    NoVIPPrivilegesDialogFragment().show(activity.supportFragmentManager, null)
                }
            }
        }

        override fun showLoading(data: Any?) {
            statusLayout.showLoading()
        }

        override fun showContent(data: Any?) {
            statusLayout.showContent()
        }

        override fun showError(data: Any?) {
            statusLayout.showError()
        }

        override fun showCourseVideoDetail(detail: CourseVideoDetail) {
            pagerAdapter.bindVideoDetail(detail)
            // Saved before the check so that later button and playVideo calls use the loaded
            // course type.
            courseTag = detail.course.tag
            if (isVip || courseTag == CourseTypes.FREE.type) {
                videoPlayer.setVideoPath(detail.data.video_url)
                videoPlayer.setOnPlayerStatusChangedListener(object : VideoPlayerView.PlayerStatusListener {
                    override fun onStatusChanged(urlId: Uri, state: Int) {
                        // Forwards each state change, with the current position, to the
                        // SizeListener registered on the activity.
                        activity.getInstance(SizeListener::class.java).onPlayerStatusChanged(position, state)
                    }
                })
            }
        }

        fun playVideo(url: String, position: Int) {
            if (isVip || courseTag == CourseTypes.FREE.type) {
                val frameLayout = activity.findViewById<FrameLayout>(ResourceIds.ViewIds.fl_video_container)
                // Stored before playback starts, so status callbacks report the newly chosen
                // video.
                this.position = position
                videoPlayer.setVideoPath(url)
                videoPlayer.start()
                // Removing and re-adding at index 0 puts the player first among the container's
                // children, which FrameLayout draws beneath the rest.
                frameLayout.removeView(videoPlayer)
                frameLayout.addView(videoPlayer, 0)
            } else {
                NoVIPPrivilegesDialogFragment().show(activity.supportFragmentManager, null)
            }
        }
    }
}
