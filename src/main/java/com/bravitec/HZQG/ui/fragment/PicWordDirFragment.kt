/*
 * Shows a book's directory as tabbed pages under a header with its name, learner count and fee
 * label. The nested presenter reads the book URL from the arguments and wires the status layout,
 * tabs and pager in its constructor. onRootViewCreated then creates a StudyBookPresenter with that
 * presenter as its BookCallback and asks it to load the book detail. showBookDetail feeds the
 * result to the pager adapter and the header, and the hooks onResume2, onStart and onPause2 switch
 * the status layout. Page changes and onStart tell the host, through PicWordDirListener, whether
 * the toolbar may scroll.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.pager.PicWordDirPagerAdapter
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.mvp.presenter.StudyView
import com.bravitec.HZQG.presenter.StudyBookPresenter
import com.bravitec.HZQG.mvp.view.BookCallback as BookView
import com.bravitec.HZQG.presenter.base.BookPresenter
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.library.base.MvpInterfaceFragment
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setText
import com.bravitec.library.util.setupView
import com.bravitec.library.widget.NestedViewPager
import com.bravitec.library.widget.StatusLayout

class PicWordDirFragment : MvpInterfaceFragment<PicWordDirFragment.PicWordDirListener>() {

    /**
     * Set in onRootViewCreated; the retry listener dereferences it with !!, so a retry tap before
     * then throws.
     */
    private var mPicWordStudyPresenter: StudyView? = null

    protected override fun createPresenter(): PicWordDirPresenter {
        return PicWordDirPresenter(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pic_word_dir, container, false)
    }

    override fun onRootViewCreated() {
        // The cast requires the presenter from createPresenter to implement BookCallback.
        mPicWordStudyPresenter = StudyBookPresenter(context!!, this, presenter as BookView)
        mPicWordStudyPresenter!!.loadBookDetail((presenter as PicWordDirPresenter).getPicWordUrl(), 1)
    }

    /**
     * Tells the base class which interface fragment.callback is cast to.
     */
    override fun getCallbackClass(): Class<PicWordDirListener> {
        return PicWordDirListener::class.java
    }

    class PicWordDirPresenter(fragment: PicWordDirFragment)
        : BookPresenter<PicWordDirPresenter>(fragment) {

        private val picWordUrl: String
        private val tabLayout: TabLayout
        private var adapter: PicWordDirPagerAdapter? = null

        private val viewPager: NestedViewPager
        private val statusLayout: StatusLayout

        init {
            // Construction fails with a NullPointerException if the fragment has no arguments or
            // no extra_pic_word_url string.
            val bundle = fragment.arguments!!
            picWordUrl = bundle.getString("extra_pic_word_url")!!

            // Must be assigned before the pager setup below, because that block links the tabs to
            // the pager.
            tabLayout = requireView<TabLayout>(R.id.tab_pic_word_dir, fragment)

            statusLayout = requireView<StatusLayout>(R.id.sl_pic_word_dir, fragment)
            // status 1 is the view that offers a retry
            statusLayout.getStatusView(1).setOnClickListener {
                fragment.mPicWordStudyPresenter!!.loadBookDetail(getPicWordUrl(), 1)
            }

            viewPager = setupView<NestedViewPager>(R.id.viewpager_pic_word_dir, fragment) {
                // The adapter is set on the pager before setupWithViewPager, so the tabs are built
                // from its pages.
                this@PicWordDirPresenter.adapter = PicWordDirPagerAdapter(fragment.childFragmentManager)
                this.setAdapter(this@PicWordDirPresenter.adapter)
                tabLayout.setupWithViewPager(this)
                this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageSelected(position: Int) {
                        val listener = fragment.callback
                        // On page 0 the app bar is expanded and its scrolling is turned off. On
                        // other pages the app bar scrolls only while the status layout reports
                        // status 0.
                        if (position == 0) {
                            listener.expandAppBar()
                            listener.setToolbarScrollFlags(false)
                        } else {
                            listener.setToolbarScrollFlags(statusLayout.whenStatus == 0)
                        }
                    }
                })
            }
        }

        /**
         * Read by onRootViewCreated and by the retry listener, so both load the same URL.
         */
        fun getPicWordUrl(): String {
            return picWordUrl
        }

        override fun showBookDetail(bookDetail: BookDetail) {
            // adapter was assigned in the setupView block during construction, and this !! relies
            // on that.
            adapter!!.bindBookDetail(bookDetail)

            setText(R.id.tv_pic_name, this, bookDetail.top_category.name)
            // number_of_people_learning is a format string that receives the learner count.
            val numOfPeople = context.getString(R.string.number_of_people_learning, bookDetail.top_category.number)
            setText(R.id.tv_video_num, this, numOfPeople)
            val tvVideoFee = requireView<TextView>(R.id.tv_video_fee, this)
            val courseType = CourseTypeHelper.fromType(bookDetail.top_category.tag)
            tvVideoFee.text = courseType.getString(context, R.string.course)
            // Only non-free courses get the accent colour; the free label keeps the layout's
            // colour.
            if (bookDetail.top_category.tag != CourseTypes.FREE.type) {
                tvVideoFee.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
        }

        /**
         * The status layout is driven by these hooks: onResume2 shows loading, onStart shows
         * content, and onPause2 shows the error view.
         */
        override fun onResume2(base: Any?) {
            statusLayout.showLoading()
        }

        override fun onStart(base: Any?) {
            statusLayout.showContent()
            // The cast relies on the fragment given to the constructor, which is a
            // PicWordDirFragment.
            val fragment = fragment as PicWordDirFragment
            val listener = fragment.callback
            // Off page 0, app bar scrolling is re-enabled with no status check, while the page
            // listener checks status 0.
            if (viewPager.getCurrentItem() != 0) {
                listener.setToolbarScrollFlags(true)
            }
        }

        override fun onPause2(base: Any?) {
            statusLayout.showError()
        }
    }

    /**
     * The object returned by getCallback is cast to this type, so the host must implement it.
     */
    interface PicWordDirListener {
        /**
         * true enables toolbar scrolling; page 0 always passes false.
         */
        fun setToolbarScrollFlags(hasScroll: Boolean)
        fun expandAppBar()
    }
}
