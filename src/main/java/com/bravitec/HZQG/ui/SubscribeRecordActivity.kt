/*
 * Shows the user's subscription records with loading, empty, content and error states. onCreate
 * sets the layout and toolbar, then builds a SubscribePresenter from the activity and the view
 * presenter and calls loadSubscribeRecords. Results return through showSubscribeRecords, which
 * appends them to the adapter. The view presenter's event callbacks switch the StatusLayout, and
 * the status view at index 1 starts a new load through the same SubscribePresenter.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.main.vip.SubscribeRecordRecyclerAdapter
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.ui.ext.setupToolbar
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.findView
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.StatusLayout

class SubscribeRecordActivity : MvpActivity<SubscribeRecordActivity.SubscribeRecordPresenter>() {
    /**
     * Assigned in onCreate. A reload click that reached this field before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSubscribePresenter: MentorView

    // 訂閱記錄界面  視圖控制
    class SubscribeRecordPresenter(activity: SubscribeRecordActivity) : MentorPresenter<SubscribeRecordPresenter>(activity) {
        /**
         * These findView calls run in the constructor, so setContentView must come before the
         * presenter is created.
         */
        private val recyclerView: LoadMoreRecyclerView = findView(R.id.rv_subscribe_record, this)
        private val statusLayout: StatusLayout = findView(R.id.sl_subscribe_record, this)
        private val adapter: SubscribeRecordRecyclerAdapter = SubscribeRecordRecyclerAdapter(activity)
        init {
            recyclerView.setAdapter(adapter)
            // Only the status view at index 1 gets a reload handler.
            statusLayout.getStatusView(1).setOnClickListener(ReloadClickListener(activity))
        }

        override fun showSubscribeRecords(records: List<SubscribeRecord>) {
            // Each batch goes to adapter.addData. This method never clears the adapter first.
            adapter.addData(records)
        }


        // 重載按鈕監聽
        private class ReloadClickListener(private val activity: SubscribeRecordActivity) : View.OnClickListener {
            override fun onClick(v: View) {
                // Goes through the activity's field, so it uses the same SubscribePresenter that
                // onCreate created.
                activity.mSubscribePresenter.loadSubscribeRecords()
            }
        }

        /**
         * These callbacks take an argument and only switch the status layout: resume shows loading,
         * stop shows empty, start shows content, and pause shows error.
         */
        public override fun onResume(event: Any?) {
            statusLayout.showLoading()
        }

        public override fun onStop(event: Any?) {
            statusLayout.showEmpty()
        }

        public override fun onStart(event: Any?) {
            statusLayout.showContent()
        }

        public override fun onPause(event: Any?) {
            statusLayout.showError()
        }
    }

    protected fun createSubscribeRecordPresenter(): SubscribeRecordPresenter {
        return SubscribeRecordPresenter(this)
    }

    /**
     * Returns a new SubscribeRecordPresenter, which is the object the MvpActivity base gets as its
     * presenter.
     */
    public override fun createPresenter(): MvpDelegate<*> {
        return createSubscribeRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the first read of presenter below, because its constructor looks up
        // views in this layout.
        setContentView(R.layout.activity_subscribe_record)
        setupToolbar(R.id.toolbar, this)

        // Created after setContentView and after the view presenter exists, because that presenter
        // is the MentorCallback and receives the results.
        mSubscribePresenter = SubscribePresenter(this, presenter, this)
        //订阅记录
        mSubscribePresenter.loadSubscribeRecords()
    }
}
