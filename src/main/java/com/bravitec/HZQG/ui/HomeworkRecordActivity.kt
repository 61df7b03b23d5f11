/*
 * Lists homework records in a load-more RecyclerView that switches between loading, error, empty
 * and content states. onCreate obtains HomeworkRecordView through createPresenter, wraps it in
 * SubscribePresenter and asks it to load homework; results come back through the view's
 * showHomeworkRecords and status callbacks. The activity's subscribePresenter is shared with the
 * view so a retry tap can load again.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.main.vip.HomeworkRecordAdapter
import com.bravitec.HZQG.bean.dirty.HomeworkRecord
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.StatusLayout

class HomeworkRecordActivity : MvpActivity<HomeworkRecordActivity.HomeworkRecordView>() {

    /**
     * Assigned in onCreate before loading starts; the status view's click handler reads it through
     * the activity.
     */
    private lateinit var subscribePresenter: MentorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_homework_record)
        ToolbarUtils.setupToolbar(R.id.toolbar, this)

        subscribePresenter = SubscribePresenter(this, presenter, this)
        subscribePresenter.loadHomework()
    }

    protected override fun createPresenter(): HomeworkRecordView {
        return HomeworkRecordView(this)
    }

    class HomeworkRecordView(activity: HomeworkRecordActivity) : MentorPresenter<HomeworkRecordView>(activity) {
        private val recordList: LoadMoreRecyclerView = requireView<LoadMoreRecyclerView>(R.id.subscribe_homework_record_rv, this)
        private val statusLayout: StatusLayout = requireView<StatusLayout>(R.id.sl_homework_record, this)
        private val adapter = HomeworkRecordAdapter(activity)

        init {

            // The adapter is attached once here; later results only replace its data.
            recordList.adapter = adapter
            // Tapping the status view reloads the records
            statusLayout.getStatusView(1).setOnClickListener { activity.subscribePresenter.loadHomework() }
        }

        /**
         * Replaces the adapter's whole list with the records received.
         */
        override fun showHomeworkRecords(record: List<HomeworkRecord>) {
            adapter.setData(record)
        }

        /**
         * Each status callback maps to a single StatusLayout state: error here, empty on stop,
         * content on start and loading while loading.
         */
        override fun onError(data: Any?) {
            statusLayout.showError()
        }

        override fun onStop(data: Any?) {
            statusLayout.showEmpty()
        }

        override fun onStart(data: Any?) {
            statusLayout.showContent()
        }

        override fun onLoading(data: Any?) {
            statusLayout.showLoading()
        }
    }
}
