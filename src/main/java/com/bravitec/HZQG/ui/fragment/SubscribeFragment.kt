/*
 * Shows a subscription screen whose content is a child fragment swapped into a container, with
 * pull-to-refresh and a status layout around it. The fragment creates SubscribeView as its
 * presenter, registers on the default EventBus, and in lazyLoad builds a SubscribePresenter around
 * that SubscribeView, then refreshes. SubscribeView collects a Combo and the mentor lists of its
 * old combos. Only when every requested list has arrived does it put a MealFragment in the
 * container, while onStop puts a SubscribeIntentionInputFragment there instead.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.event.RefreshEvent
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.mvp.view.MentorCallback
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.ui.fragment.child.MealFragment
import com.bravitec.HZQG.ui.fragment.child.SubscribeIntentionInputFragment
import com.bravitec.HZQG.ui.UiUtils
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.helper.ViewFinder
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.showToastResType
import com.bravitec.library.widget.StatusLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅fragment
 */
class SubscribeFragment : MvpFragment() {

    /**
     * Assigned only in lazyLoad; onRefreshEvent checks isInitialized first, while the
     * pull-to-refresh listener in SubscribeView reads it directly.
     */
    private lateinit var mSubscribePresenter: MentorView

    /**
     * [newPresenter]
     * [SubscribeView]
     */
    override fun createPresenter(): MvpDelegate<*>? {
        return newPresenter()
    }

    protected fun newPresenter(): SubscribeView {
        return SubscribeView(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_subscribe, container, false)
    }

    override fun onRootViewCreated() {
        // Reads the presenter property only for its getter; the value is discarded.
        presenter
        // Paired with the unregister in onDestroy, so events reach the fragment only between these
        // two calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun lazyLoad() {
        // The SubscribeView from createPresenter is passed in cast to MentorCallback; context!!
        // throws if the fragment is not attached.
        mSubscribePresenter = SubscribePresenter(context!!, presenter as MentorCallback, this)
        mSubscribePresenter.refreshSubscribes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {
        // Before the first lazyLoad there is nothing to refresh; lazyLoad loads the list.
        if (::mSubscribePresenter.isInitialized) mSubscribePresenter.refreshSubscribes()
    }

    class SubscribeView(fragment: SubscribeFragment) : MentorPresenter<SubscribeView>(fragment) {

        private val swipeRefresh = ViewFinder.findView(R.id.srl_subscribe, this) as SwipeRefreshLayout
        private val statusLayout = ViewFinder.findView(R.id.sl, this) as StatusLayout
        /**
         * The combo waiting for its mentor lists: expectedCount is the number of requests issued
         * and loadedCount the number of matching responses received so far.
         */
        private var pendingCombo: Combo? = null
        private var expectedCount = 0
        private var loadedCount = 0
        /**
         * Becomes true once a child fragment is put in the container, and nothing in this class
         * sets it back, so later loading or error states leave the status layout alone.
         */
        private var showingFallback = false

        init {
            swipeRefresh.setColorSchemeResources(R.color.colorAccent)
            swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    //下拉刷新
                    fragment.mSubscribePresenter.refreshSubscribes()
                }
            })
            UiUtils.attachToFragment(swipeRefresh, fragment)
        }

        override fun onResume2(value: Any?) {
            swipeRefresh.setRefreshing(true)
            if (!showingFallback) statusLayout.showLoading() // 子fragment显示后不再切换状态布局
        }

        override fun onPause2(value: Any?) {
            fragment.taskQueue.cancelAll()
            //刷新结束
            swipeRefresh.setRefreshing(false)
            // Once a child fragment is shown, a failure is reported with a toast instead of
            // replacing the content with the error layout.
            if (!showingFallback) statusLayout.showError()
            else showToastResType(context, 4, R.string.request_meal_fail_hint)
        }

        override fun onStop(value: Any?) {
            showingFallback = true
            val inputFragment = SubscribeIntentionInputFragment()
            // commitAllowingStateLoss lets the replace go through even after the fragment's state
            // has been saved, but the change can be lost on restore.
            fragment.childFragmentManager.beginTransaction().replace(R.id.fl_subscribe_container, inputFragment).commitAllowingStateLoss()
            swipeRefresh.setRefreshing(false)
            statusLayout.showContent()
        }

        override fun showMentorItemsByPage(mentors: List<Mentor.MentorMap.MentorItem>, useComboId: Int) {
            val combo = pendingCombo!!
            // Responses are matched to combos by use_combo_id; only the first match gets the
            // mentors, and an id that matches nothing is not counted.
            for (bean in combo.combos) {
                if (bean.use_combo_id == useComboId) {
                    bean.mentors = mentors
                    loadedCount++
                    break
                }
            }
            // Example: with three combos whose is_new_combo values are 1, 0 and 0, showCombo asks
            // for two lists, so the meal fragment appears after the second matching response.
            if (loadedCount == expectedCount) showMealFragment(pendingCombo!!)
        }

        override fun showCombo(meal: Combo) {
            // The cast is needed to reach mSubscribePresenter, which is private to
            // SubscribeFragment but visible to this nested class.
            val subscribeFragment = fragment as SubscribeFragment
            pendingCombo = meal
            loadedCount = 0
            // Both counters are reset so a new combo does not reuse counts from an earlier one.
            expectedCount = 0
            // 旧套餐先逐个请求导师列表，全部返回后再显示套餐
            val oldCombos = meal.combos.filter { it.is_new_combo != 1 }
            for (bean in oldCombos) {
                subscribeFragment.mSubscribePresenter.loadComboMentors(bean.use_combo_id)
                expectedCount++
            }
            // With no old combos nothing is requested, so the meal fragment is shown at once.
            if (expectedCount == 0) { pendingCombo = null; showMealFragment(meal) }
        }

        private fun showMealFragment(combo: Combo) {
            showingFallback = true
            val mealFragment = MealFragment()
            val bundle = Bundle()
            // The whole combo, with mentors attached, goes to MealFragment as a Parcelable under
            // this key.
            bundle.putParcelable("extra_subscribe_meals", combo)
            mealFragment.arguments = bundle
            fragment.childFragmentManager.beginTransaction().replace(R.id.fl_subscribe_container, mealFragment).commitAllowingStateLoss()
            swipeRefresh.setRefreshing(false)
            statusLayout.showContent()
        }
    }
}
