/*
 * Shows a library page of recommended content: a banner of head images, two recommended video
 * courses, four picture-word books and a tip, all filled from one FindData result. The fragment
 * makes ContentViews its MVP delegate. Once its root view exists, it builds a HomePresenter that
 * gets that same delegate as its HomeCallback. lazyLoad and swipe-to-refresh ask the presenter to
 * load, and results come back through onLoading, onLoaded, onError and showFindData. Click
 * handlers read the last FindData shown, put its fields into a Bundle and start detail or category
 * activities, most with a transition from the tapped image.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.FindData
import com.bravitec.HZQG.bean.HeadImage
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.mvp.presenter.HomeView as MainPagePresenter
import com.bravitec.HZQG.presenter.HomePresenter
import com.bravitec.HZQG.mvp.view.HomeCallback
import com.bravitec.HZQG.presenter.base.HomePresenter as BaseHomeView
import com.bravitec.HZQG.ui.LibsCourseClassifyActivity
import com.bravitec.HZQG.ui.LibsDetailActivity
import com.bravitec.HZQG.ui.PicWordActivity
import com.bravitec.HZQG.ui.PicWordClassifyActivity
import com.bravitec.HZQG.ui.UiUtils
import com.bravitec.HZQG.ui.VideoClassifyActivity
import com.bravitec.HZQG.ui.VideoDetailActivity
import com.bravitec.HZQG.ui.dialogfragment.NoVIPPrivilegesDialogFragment
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.BannerHelper
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.image.BannerImageLoader
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.bindClickListener
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setupView
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util2.ImageLoaderUtils
import com.bravitec.library.widget.banner.Banner
import com.bravitec.library.widget.banner.listener.BannerItemClickListener

class ClassLibsFragment : MvpFragment() {

    protected fun createContentViews(): ContentViews {
        return ContentViews(this)
    }

    /**
     * The delegate is always ContentViews. The casts to ContentViews and HomeCallback below depend on
     * this.
     */
    override fun createPresenter(): MvpDelegate<*> = createContentViews()

    /**
     * Assigned in onRootViewCreated. lazyLoad and the refresh listener in ContentViews both call
     * onLoadFind on it, so neither may run before that assignment, or the lateinit access throws.
     */
    private lateinit var mMainPagePresenter: MainPagePresenter

    /**
     * Holds the page's views, wires the click listeners and renders the presenter's callbacks.
     * Each view field is resolved by id through requireView while the object is constructed, and
     * init attaches listeners to those same instances.
     */
    class ContentViews(fragment: ClassLibsFragment) :
            BaseHomeView<ContentViews>(fragment) {

        private val refreshLayout: SwipeRefreshLayout = requireView(R.id.srl_libs, this)

        private val tipText: TextView = requireView(R.id.tv_tip, this)
        private val tipLayout: LinearLayout = requireView(R.id.ll_tip_lib, this)

        private val videoImage1: ImageView = requireView(R.id.iv_video_recommend1, this)
        private val videoImage2: ImageView = requireView(R.id.iv_video_recommend2, this)

        private val videoTitle1: TextView = requireView(R.id.tv_video_recommend_title1, this)
        private val videoTitle2: TextView = requireView(R.id.tv_video_recommend_title2, this)

        private val videoStatus1: TextView = requireView(R.id.tv_video_recommend_status1, this)
        private val videoStatus2: TextView = requireView(R.id.tv_video_recommend_status2, this)
        /**
         * Read from the layout at construction, before showFindData can recolour videoStatus1.
         * showFindData puts it back on either status view for a free course; without it, a status
         * turned accent by one load would stay accent after a refresh that marks the course free.
         */
        private val freeStatusColors = videoStatus1.textColors

        private val videoDetail1: TextView = requireView(R.id.tv_video_recommend_detail1, this)
        private val videoDetail2: TextView = requireView(R.id.tv_video_recommend_detail2, this)

        private val videoLookMore: TextView = requireView(R.id.tv_video_recommend_look_more, this)

        private val courseImage1: ImageView = requireView(R.id.iv_course_recommend1, this)
        private val courseImage2: ImageView = requireView(R.id.iv_course_recommend2, this)
        private val courseImage3: ImageView = requireView(R.id.iv_course_recommend3, this)
        private val courseImage4: ImageView = requireView(R.id.iv_course_recommend4, this)

        private val courseTitle1: TextView = requireView(R.id.tv_course_recommend_title1, this)
        private val courseTitle2: TextView = requireView(R.id.tv_course_recommend_title2, this)
        private val courseTitle3: TextView = requireView(R.id.tv_course_recommend_title3, this)
        private val courseTitle4: TextView = requireView(R.id.tv_course_recommend_title4, this)

        private val courseDetail: TextView = requireView(R.id.tv_course_recommend_detail, this)
        private val courseReadNum: TextView = requireView(R.id.tv_course_recommend_readnum, this)

        private val findLearnNum: TextView = requireView(R.id.tv_find_recommend_learnnum, this)
        private val videoLearnNum: TextView = requireView(R.id.tv_video_recommend_learnnum, this)

        private val courseMore: FrameLayout = requireView(R.id.fl_course_more, this)

        private val readerButton: Button = requireView(R.id.btn_reader, this)

        /**
         * The head images from the latest FindData. The banner click listener reads this field
         * when tapped, so a tap indexes the list from the most recent showFindData.
         */
        private var headImages: List<HeadImage>? = null

        /**
         * The three Int items set below are not HeadImage, so the custom loader draws the local
         * placeholder drawable for each until showFindData passes real HeadImage items.
         */
        val banner: Banner = setupView<Banner>(R.id.banner, this) {
            setImageLoader(object : BannerImageLoader() {
                // A HeadImage is loaded from its image field through the base loader. Any other
                // item, such as the Int placeholders, gets the local placeholder drawable,
                // center-cropped, with no request made.
                override fun load(context: Context?, item: Any?, imageView: ImageView?) {
                    if (item is HeadImage) {
                        super.load(context, item.image, imageView)
                    } else {
                        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                        imageView.setImageResource(R.drawable.bg_default_placeholder)
                    }
                }
            }.applyRequest { glideRequest ->
                glideRequest.placeholder(R.drawable.bg_default_placeholder)
            })
            // Placeholder items until the head images are loaded
            setImages(listOf(0, 0, 0))
            start()
        }


        /**
         * Assigned only in showFindData. The course, book and tip click handlers all read it, and
         * do nothing before data has been shown.
         */
        private lateinit var mFindData: FindData

        /**
         * Shared by the tip layout, both video images, the look-more text, the course-more frame
         * and the tip text, and dispatches on the tapped view's id. The tip-layout, look-more and
         * course-more branches need no loaded data; the others read mFindData.
         */
        private val videoClickListener = View.OnClickListener {
            val context = context
            when (it.id) {
                R.id.ll_tip_lib -> {
                    val user = Global.getGlobal().user
                    // A null user, a null info or a null isVip all fail the != true test, so
                    // anyone not known to be VIP gets the dialog instead of the classify activity.
                    if (user?.info?.isVip != true) {
                        NoVIPPrivilegesDialogFragment().show(fragment.childFragmentManager, null)
                    } else
                        ActivityNavigator.startActivity(context, LibsCourseClassifyActivity::class.java)
                }
                R.id.iv_video_recommend1 -> {
                    if (!::mFindData.isInitialized) return@OnClickListener
                    val data = Bundle()
                    // courses[0] feeds this first video slot, matching what showFindData drew into
                    // videoImage1. Its image and url become the VideoDetailActivity extras.
                    mFindData.courses[0].apply {
                        data.putString("extra_course_video_image", image)
                        data.putString("extra_course_video_detail_url", url)
                    }
                    val intent = Intent(context, VideoDetailActivity::class.java)
                            .putExtras(data)
                    // The tapped image and the trans_video_course string are handed to
                    // ActivityNavigator for the transition. The second branch does the same with
                    // courses[1] and videoImage2.
                    ActivityNavigator.startActivityWithTransitionRes(context, intent, videoImage1, R.string.trans_video_course)
                }
                R.id.iv_video_recommend2 -> {
                    if (!::mFindData.isInitialized) return@OnClickListener
                    val data = Bundle()
                    mFindData.courses[1].apply {
                        data.putString("extra_course_video_image", image)
                        data.putString("extra_course_video_detail_url", url)
                    }
                    val intent = Intent(context, VideoDetailActivity::class.java)
                            .putExtras(data)
                    ActivityNavigator.startActivityWithTransitionRes(context, intent, videoImage2, R.string.trans_video_course)
                }
                R.id.tv_video_recommend_look_more ->
                    ActivityNavigator.startActivity(context, VideoClassifyActivity::class.java)
                R.id.fl_course_more ->
                    ActivityNavigator.startActivity(context, PicWordClassifyActivity::class.java)
                R.id.tv_tip -> {
                    if (!::mFindData.isInitialized) return@OnClickListener
                    val bundle = Bundle().apply {
                        // The tip opens the first practice entry, passed whole as a Parcelable,
                        // while the tip's text comes from courses[0].summary in showFindData.
                        putParcelable("extra_libs_detail", mFindData.practices[0])
                    }
                    ActivityNavigator.startActivity(context, LibsDetailActivity::class.java, bundle)
                }
            }
        }

        /**
         * Maps the tapped view to a book index and to the image the transition starts from. The
         * reader button and the first image both give index 0, and the three course containers
         * give 1 to 3. For example, tapping ll_course3 selects books[2] and starts from
         * courseImage3.
         */
        private val courseClickListener: View.OnClickListener = View.OnClickListener {
            if (!::mFindData.isInitialized) return@OnClickListener
            val context = context
            var targetView: View? = null
            val position: Int = when (it.id) {
                R.id.btn_reader, R.id.iv_course_recommend1 -> {
                    targetView = courseImage1
                    0
                }
                R.id.ll_course2 -> {
                    targetView = courseImage2
                    1
                }
                R.id.ll_course3 -> {
                    targetView = courseImage3
                    2
                }
                R.id.ll_course4 -> {
                    targetView = courseImage4
                    3
                }
                else -> 0
            }
            val intent = Intent(context, PicWordActivity::class.java)
            val bundle = Bundle().apply {
                // The chosen book's image, title and url become the PicWordActivity extras.
                mFindData.books[position].also {
                    putString("extra_pic_word_image", it.image)
                    putString("extra_pic_word_name", it.title)
                    putString("extra_pic_word_url", it.url)
                }
            }
            intent.putExtras(bundle)
            ActivityNavigator.startActivityWithTransitionRes(context, intent, targetView!!, R.string
                    .trans_pic_word_image)
        }

        init {
            UiUtils.attachToFragment(refreshLayout, fragment)
            refreshLayout.setColorSchemeResources(R.color.colorAccent)
            // A pull reloads through the same presenter call as lazyLoad, and onLoading and
            // onLoaded below turn the spinner on and off for that request.
            refreshLayout.setOnRefreshListener { fragment.mMainPagePresenter.onLoadFind() }
            tipLayout.setOnClickListener(videoClickListener)
            videoLookMore.setOnClickListener(videoClickListener)
            courseMore.setOnClickListener(videoClickListener)
            tipText.setOnClickListener(videoClickListener)
            readerButton.setOnClickListener(courseClickListener)
            courseImage1.setOnClickListener(courseClickListener)
            // Course containers 2 to 4 are not held as fields, so the listener is bound by id. The
            // first slot uses courseImage1 directly.
            bindClickListener(R.id.ll_course2, this, courseClickListener)
            bindClickListener(R.id.ll_course3, this, courseClickListener)
            bindClickListener(R.id.ll_course4, this, courseClickListener)
            videoImage1.setOnClickListener(videoClickListener)
            videoImage2.setOnClickListener(videoClickListener)
        }

        /**
         * requestId is not checked, so every request the presenter reports as loading shows the
         * refresh spinner until onLoaded hides it.
         */
        override fun onLoading(requestId: Any?) {
            refreshLayout.isRefreshing = true
        }

        override fun onLoaded(requestId: Any?) {
            refreshLayout.isRefreshing = false
        }

        override fun onError(requestId: Any?) {
            // Only a failed find-data request asks the presenter for the saved FindData. The
            // network error toast is shown for every error, whatever the request.
            if (requestId == R.id.request_get_find_data)
                (fragment as ClassLibsFragment).mMainPagePresenter.showSavedFindData()
            showToastResType(context, 4, R.string.loading_error_please_check_network)
        }

        /**
         * Renders one FindData into the whole page and stores it for the click handlers. It
         * indexes courses[0..1] and books[0..3] directly, so a result with fewer than two courses
         * or four books throws IndexOutOfBoundsException. The number fields must parse as
         * integers, or Integer.parseInt and Integer.valueOf throw NumberFormatException.
         */
        override fun showFindData(findData: FindData) {
            this.mFindData = findData
            headImages = mFindData.head_images
            banner.setImages(headImages)
            banner.start()

            val context = context
            val video1 = findData.courses[0]
            val video2 = findData.courses[1]
            with(GlideAccess.with(context)) {
                load(video1.image).centerCrop().placeholder(R.drawable
                        .bg_video_img_recommend).into(videoImage1)
                load(video2.image).centerCrop().placeholder(R.drawable
                        .bg_video_img_recommend).into(videoImage2)
            }
            videoTitle1.text = video1.name
            videoTitle2.text = video2.name
            videoDetail1.text = video1.summary
            videoDetail2.text = video2.summary
            // Non-free tags are drawn in the accent colour. Free tags get the colour the layout
            // gives.
            if (video1.tag != CourseTypes.FREE.type) {
                videoStatus1.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else videoStatus1.setTextColor(freeStatusColors)
            if (video2.tag != CourseTypes.FREE.type) {
                videoStatus2.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else videoStatus2.setTextColor(freeStatusColors)
            // The label text comes from CourseTypeHelper mapping the tag. This is separate from
            // the colour choice above, which only compares the tag with CourseTypes.FREE.
            videoStatus1.text = CourseTypeHelper.fromType(video1.tag).getString(context)
            videoStatus2.text = CourseTypeHelper.fromType(video2.tag).getString(context)
            // findLearnNum shows the first video's learner count and videoLearnNum the second's.
            // For example, a number of "120" is parsed to 120 and formatted into
            // number_of_people_learning.
            findLearnNum.text = context.getString(R.string.number_of_people_learning, Integer.parseInt
            (video1.number))
            videoLearnNum.text = context.getString(R.string.number_of_people_learning, Integer
                    .parseInt(video2.number))
            // The books fill the four course slots in order. Only book1 supplies the summary and
            // reader count shown under the slots.
            val book1 = findData.books[0]
            val book2 = findData.books[1]
            val book3 = findData.books[2]
            val book4 = findData.books[3]
            courseTitle1.text = book1.title
            courseTitle2.text = book2.title
            courseTitle3.text = book3.title
            courseTitle4.text = book4.title
            courseDetail.text = book1.summary
            courseReadNum.text = context.getString(R.string.number_of_people_reading, Integer.valueOf(book1.number))
            ImageLoaderUtils.loadImage(context, courseImage1, book1.image)
            ImageLoaderUtils.loadImage(context, courseImage2, book2.image)
            ImageLoaderUtils.loadImage(context, courseImage3, book3.image)
            ImageLoaderUtils.loadImage(context, courseImage4, book4.image)
            tipText.text = findData.courses[0].summary
            // Enabled once book data is on screen. courseClickListener still returns early while
            // mFindData is unset.
            readerButton.isEnabled = true

            // The click listener is attached only for a non-null, non-empty head image list, and
            // the banner is given the images and started again along with it. A tap at position 2
            // passes headImages[2] to BannerHelper.
            if (headImages != null && headImages!!.isNotEmpty()) {
                banner.setImages(headImages)
                banner.setOnBannerListener(object : BannerItemClickListener {
                    override fun onBannerClick(position: Int) {
                        BannerHelper.onBannerClick(context, banner, headImages!![position])
                    }
                })
                banner.start()
            }
        }
    }

    override fun createView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_classlibs, root, false)
    }

    override fun onRootViewCreated() {
        // The presenter receives the delegate as its HomeCallback, so load results come back through
        // ContentViews.
        mMainPagePresenter = HomePresenter(context!!, this, presenter as HomeCallback)
    }

    /**
     * Starts the first load. The presenter reports back through ContentViews: onLoading, then
     * showFindData or onError, then onLoaded.
     */
    override fun lazyLoad() {
        mMainPagePresenter.onLoadFind()
    }

    /**
     * onResume and onPause make the identical updateAutoPlay call on the banner, each after the
     * super call. Any difference in effect between the two is left to the banner.
     */
    override fun onResume() {
        super.onResume()
        (presenter as ContentViews).banner.updateAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        (presenter as ContentViews).banner.updateAutoPlay()
    }

}
