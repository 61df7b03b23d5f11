/*
 * Shows a paged list of video courses, each with cover image, name, fee label and learner count,
 * and opens the course's detail screen when a row is tapped. Paging comes from
 * LoadMoreRecyclerViewAdapter. As a CounterListener, the adapter also keeps whatever Counter was
 * last handed to onCounterChanged, exposes it through loader and reports readiness from it.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.CourseVideo
import com.bravitec.HZQG.ui.VideoDetailActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class VideoClassifyRecyclerAdapter(context: Context) : LoadMoreRecyclerViewAdapter<CourseVideo.CoursesBean.DataBean>(context), CounterListener {

    private var counter: Counter? = null
    private val supportsTransition = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP


     /**
      * Reading loader before a non-null counter has arrived throws NullPointerException because of
      * the !! assertion.
      */
     val loader: Counter
         get() = counter!!

    override fun onCounterChanged(counter: Counter?) {
        this.counter = counter
    }

    /**
     * True only while no counter is stored, including after onCounterChanged(null).
     */
    override fun isReady(): Boolean {
        return counter == null
    }


    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, viewType: Int): View {
        return inflater.inflate(R.layout.item_video_course, group, false)
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val course = getItem(position)

        course.let {
            holder.loadImage(R.id.iv_video, it.image)
            holder.setText(R.id.tv_video_name, it.name)
            // The fee text comes from CourseTypeHelper, mapped from the tag; only the free tag
            // gets the gray background, and every other tag gets the accent colour.
            holder.setText(R.id.tv_video_fee, CourseTypeHelper.fromType(it.tag).getString(context))
            if (it.tag == CourseTypes.FREE.type) {
                holder.findView(R.id.tv_video_fee).setBackgroundResource(R.color.colorGrayText)
            } else {
                holder.findView(R.id.tv_video_fee).setBackgroundResource(R.color.colorAccent)
            }
            holder.setText(R.id.tv_video_num, context.getString(R.string.number_of_people_learning, it.number))
            holder.setOnClickListener(R.id.video_class_rl, View.OnClickListener { _ ->
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("extra_course_video_detail_url", it.url)
                intent.putExtra("extra_course_video_image", it.image)
                val view = holder.findView(R.id.iv_video)
                // The tapped cover view and the trans_video_course string resource are handed to
                // the navigator for the transition into VideoDetailActivity, along with the url
                // and image extras.
                ActivityNavigator.startActivityWithTransitionRes(context, intent, view, R.string.trans_video_course)
            })
        }

    }

}
