/*
 * Shows a course's name, fee label and lecture list, and passes a tapped lecture to the host
 * through OnVideoSelectListener. Data arrives through setDetail, which marks the fragment dirty.
 * render fills the views only when isNeedLazyLoad is also true, so it is called from both
 * setDetail and onRootViewCreated, and whichever call comes when the view is ready does the work.
 * Player status updates arrive through onPlayerStatusChanged and go straight to the lecture
 * adapter.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.VideoCourseDirRecyclerAdapter
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.HZQG.ui.fragment.listener.SizeListener
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.library.base.BaseInterfaceFragment
import com.bravitec.library.util2.callback.IndexedCallback
import com.bravitec.library.util.findView
import com.bravitec.library.util.findViewAndApply
import com.bravitec.library.widget.LoadMoreRecyclerView

class VideoDirFragment : BaseInterfaceFragment<VideoDirFragment.OnVideoSelectListener>(), SizeListener {
    private var detail: CourseVideoDetail? = null

    private lateinit var nameView: TextView
    private lateinit var feeView: TextView
    private var recyclerView: LoadMoreRecyclerView? = null
    private var adapter: VideoCourseDirRecyclerAdapter? = null
    /**
     * True while a detail has been set but not yet drawn; render clears it, so repeat calls
     * without new data do nothing.
     */
    private var dirty = false

    override fun onRootViewCreated() {
        render()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_video_dir, container, false)

    override fun getCallbackClass(): Class<OnVideoSelectListener>? = OnVideoSelectListener::class.java

    fun getListenerClass(): Class<*>
            = SizeListener::class.java

    fun setDetail(detail: CourseVideoDetail) {
        this.detail = detail
        dirty = true
        render()
    }

    private fun render() {
        // Both conditions must hold: a detail set before the view is ready stays pending, and the
        // later call from onRootViewCreated draws it.
        if (dirty && isNeedLazyLoad) {
            // Cannot be null here, because dirty is only set by setDetail right after detail is
            // assigned.
            val detail = this.detail!!

            recyclerView = R.id.rv_course_dir.findView<LoadMoreRecyclerView>(this)
            nameView = R.id.tv_video_name.findViewAndApply<TextView>(this) {
                text = detail.course.name
            }
            feeView = R.id.tv_video_dir_fee.findViewAndApply<TextView>(this) {
                text = CourseTypeHelper.fromType(detail.course.tag).getString(context, R.string.course)
                if (detail.course.tag != CourseTypes.FREE.type) {
                    setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }

            // The adapter is built once and kept; later details only replace its lecture data.
            if (adapter == null) {
                adapter = VideoCourseDirRecyclerAdapter(context!!, itemListener)
            }
            adapter!!.setData(detail.lectures)
            recyclerView!!.adapter = adapter

            dirty = false
        }
    }

    override fun onPlayerStatusChanged(position: Int, status: Int) {
        // Needs an earlier render to have created the adapter, otherwise the assertion throws.
        adapter!!.setPlayingStatus(position, status)
    }

    interface OnVideoSelectListener {
        fun playVideo(url: String, index: Int)
    }

    private val itemListener = object : IndexedCallback<CourseVideoDetail.LecturesBean> {
        override fun acceptIndexed(index: Int, data: CourseVideoDetail.LecturesBean) {
            // Hands the lecture's video URL and its list index to the host's callback.
            callback.playVideo(data.video_url, index)
        }
    }
}
