/*
 * Lists a video course's lectures as numbered rows and shows a playback status label on the row
 * that is currently playing. setPlayingStatus records one playing position and a status code, and
 * refreshes the whole list only when either value changes. bindView then writes the status text on
 * that row and clears the label on the others. Row taps report the adapter position and lecture to
 * itemClickListener.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.util2.callback.IndexedCallback

class VideoCourseDirRecyclerAdapter(context: Context, onItemClickListener: IndexedCallback<CourseVideoDetail.LecturesBean>) : LoadMoreRecyclerViewAdapter<CourseVideoDetail.LecturesBean>(context) {
    val itemClickListener = onItemClickListener
    /**
     * 播放的当前状态
     */
    private var status = -1
    /**
     * 播放的哪个位置
     */
    private var playingPosition = -1


    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, viewType: Int): View {
        return inflater.inflate(R.layout.item_video_course_dir, group, false)
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val lecture = getItem(position)
        lecture.let {
            // Numbers are 1-based: position 0 shows "1".
            holder.setText(R.id.course_video_dir_item_num, (position + 1).toString())
            holder.setText(R.id.tv_title, it.title)
            holder.itemView.setOnClickListener {
                itemClickListener.acceptIndexed(holder.adapterPosition, lecture)
            }
            // Until a playing position has been set, the status label is left untouched on every
            // row.
            if (playingPosition!= -1) {
                if (playingPosition == position) {
                    // Codes 0 to 5 map to playing, paused, loading, error, finished and preparing;
                    // any other code leaves the label as it was.
                    when (status) {
                        0 -> holder.setText(R.id.tv_video_status, "播放中")
                        1 -> holder.setText(R.id.tv_video_status, "暂停")
                        2 -> holder.setText(R.id.tv_video_status, "加载中")
                        3 -> holder.setText(R.id.tv_video_status, "出错了")
                        4 -> holder.setText(R.id.tv_video_status, "播放完成")
                        5 -> holder.setText(R.id.tv_video_status, "准备中")
                    }
                } else {//恢复之前的item
                    holder.setText(R.id.tv_video_status, null)
                }
            }
        }
    }

    fun setPlayingStatus(position: Int, newStatus: Int) {
        // Repeating the same position and status skips the refresh. For example,
        // setPlayingStatus(2, 0) twice refreshes once, and a later setPlayingStatus(3, 0) rebinds
        // all rows, so row 2 is cleared and row 3 shows playing.
        if (this.playingPosition == position && this.status == newStatus) {
            //不变
        } else {
            this.status = newStatus
            this.playingPosition = position
            notifyDataSetChanged()
        }
    }
}
