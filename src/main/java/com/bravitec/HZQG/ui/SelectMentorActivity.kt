/*
 * Shows a list of mentors handed over by the launching intent and, when one is tapped, opens the
 * subscribe-time screen for that mentor. onCreate sets the layout and toolbar, then reads
 * presenter, which yields a SelectMentorPresenter. That presenter finds the recycler view, reads
 * the parcelable list stored under "extra_mentor_list" and gives it to the adapter along with a
 * click callback. The callback builds a bundle holding this screen's "statistics_id" and the
 * tapped item, and navigates with it.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import cn.fxlcy.library.widget.BaseRecyclerView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.SelectMentorRecyclerAdapter
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.ui.ext.setupToolbar
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util2.callback.IndexedCallback
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.findView

/**
 * 选择专家界面
 */
class SelectMentorActivity : MvpActivity<SelectMentorActivity.SelectMentorPresenter>() {
    // 选择专家界面 視圖控制
    class SelectMentorPresenter(activity: SelectMentorActivity) : MvpDelegate<SelectMentorActivity.SelectMentorPresenter>(activity) {
        /**
         * findView runs in the constructor, so the layout must already be set when this presenter
         * is created.
         */
        private val recyclerView: BaseRecyclerView = findView(R.id.rv_mentors, this)

        init {
            val intent = activity.intent
            // When the intent has no such extra, getParcelableArrayListExtra returns null, and
            // that null goes to the adapter unchanged.
            val mentorList = intent.getParcelableArrayListExtra<Mentor.MentorMap.MentorItem>("extra_mentor_list")
            recyclerView.setAdapter(SelectMentorRecyclerAdapter(activity, mentorList, MentorItemClickListener(activity)))
        }

        // 專家點擊事件
        internal class MentorItemClickListener(private val activity: SelectMentorActivity) : IndexedCallback<Mentor.MentorMap.MentorItem> {
            override fun acceptIndexed(position: Int, mentorItem: Mentor.MentorMap.MentorItem) {
                val bundle = Bundle()
                // The id is copied from this activity's intent, not from the tapped item, and is
                // -1 when the launching intent has none.
                bundle.putInt("statistics_id", activity.intent.getIntExtra("statistics_id", -1))
                bundle.putParcelable("extra_subscribe_time", mentorItem)
                ActivityNavigator.startActivity(activity, SubscribeTimeActivity::class.java, bundle)
            }
        }
    }

    protected fun createSelectMentorPresenter(): SelectMentorPresenter {
        return SelectMentorPresenter(this)
    }

    override fun createPresenter(): MvpDelegate<*> = createSelectMentorPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_mentor)
        setupToolbar(R.id.toolbar, this)

        // The value is discarded. The read only happens here, after setContentView, which this
        // presenter's findView depends on.
        presenter
    }
}
