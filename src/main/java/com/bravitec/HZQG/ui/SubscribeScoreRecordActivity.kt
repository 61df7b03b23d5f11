/*
 * Lists the user's past ratings. onCreate builds a SubscribePresenter and immediately starts
 * loadSubscribeHistory. The nested view receives the list through showSubscribeRecords and hands
 * it to the adapter. The loading, success, empty and error callbacks only switch the StatusLayout,
 * and a tap on status view 1 runs the same load again.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.pager.SubscribedRecordRecyclerAdapter
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.requireView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.StatusLayout

class SubscribeScoreRecordActivity : MvpActivity<SubscribeScoreRecordActivity.SubscribeScoreRecordView>() {

    /**
     * Set in onCreate; the view's retry click also reads it through the activity.
     */
    private lateinit var subscribePresenter:MentorView

    override fun createPresenter(): MvpDelegate<*> {
        return createRecordView()
    }

    protected  open  fun  createRecordView():SubscribeScoreRecordView{
        return SubscribeScoreRecordView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_score_record)
        ToolbarUtils.setupToolbar(R.id.toolbar,this)
        subscribePresenter = SubscribePresenter(this,presenter,this)
        // Loading starts as soon as the screen is created, with no arguments.
        subscribePresenter.loadSubscribeHistory()
    }

    /**
     * Data and status arrive on separate paths: records come through showSubscribeRecords, and the
     * other callbacks only swap which StatusLayout view is visible.
     */
    class SubscribeScoreRecordView(activity:SubscribeScoreRecordActivity):MentorPresenter<SubscribeScoreRecordView>(activity){
        private val recyclerView: LoadMoreRecyclerView
        private val statusLayout:StatusLayout
        /**
         * Created and attached to the list once, in init; each later load refills this same
         * adapter.
         */
        private val adapter:SubscribedRecordRecyclerAdapter
        init {
            recyclerView = requireView(R.id.rv_subscribed_record, this)
            statusLayout = requireView(R.id.sl_subscribed_record, this)
            adapter = SubscribedRecordRecyclerAdapter(activity)
            recyclerView.setAdapter(adapter)
            // retry on the error view reloads the records
            statusLayout.getStatusView(1)
                    .setOnClickListener{
                        activity.subscribePresenter.loadSubscribeHistory()
                    }
        }
        override fun showSubscribeRecords(records: List<SubscribeRecord>) {
            // Replaces the adapter's contents with records; which view is shown is left to
            // onSuccess and onEmpty.
            adapter.setData(records)
        }

        override fun onLoading(data: Any?) {
            statusLayout.showLoading()
        }

        /**
         * Reveals the list after a load has completed.
         */
        override fun onSuccess(data: Any?) {
            statusLayout.showContent()
        }

        override fun onEmpty(data: Any?) {
            statusLayout.showEmpty()
        }

        override fun onError(data: Any?) {
            statusLayout.showError()
        }


    }
}
