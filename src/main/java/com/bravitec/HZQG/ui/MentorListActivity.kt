/*
 * Shows a filterable, paged list of mentors. The activity makes its MvpView the presenter, builds
 * a SubscribePresenter around it and requests page 1 with gender, field and schedule all at 0. The
 * MvpView holds the three filter values and turns them into a key such as "0-0-0". It keeps one
 * LoadMoreRecyclerView per key through a RecyclerViewCache, so changing a filter swaps in that
 * key's list. Results come back through showMentorItemsByName and the onLoad callbacks, where a
 * null key means the current filters; the first delivered result installs the filter panel and
 * shows the content.
 */
package com.bravitec.HZQG.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.MentorClassTimeRecyclerAdapter
import com.bravitec.HZQG.adapter.MentorRecyclerAdapter
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.bean.MentorFields
import com.bravitec.HZQG.bean.MentorGenders
import com.bravitec.HZQG.bean.MentorSchedules
import com.bravitec.HZQG.bean.dirty.Mentor.MentorMap.MentorItem
import com.bravitec.HZQG.dialog.ClosableDialog
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.ui.dialogfragment.MentorInfoDialogFragment
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.LoadMoreHelper
import com.bravitec.HZQG.util.RecyclerViewCache
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.findView
import com.bravitec.library.util.loadImage
import com.bravitec.library.util.setText
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.util2.toArrayList
import com.bravitec.library.widget.ClassifyFilterPanel
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.PullToUpFrameLayout
import com.bravitec.library.widget.StatusLayout

class MentorListActivity : MvpActivity<MentorListActivity.MvpView>() {

    /**
     * The MvpView is both the view and the delegate handed back here, so the presenter property
     * used in onCreate is this MvpView.
     */
    override fun createPresenter(): MvpDelegate<*> {
        return createView()
    }


    protected fun createView(): MvpView {
        return MvpView(this)
    }

    /**
     * Assigned in onCreate before the first load; the load-more, retry and filter callbacks reach
     * it through the activity, and Kotlin throws if it is read before that assignment.
     */
    private lateinit var mSubscribePresenter: MentorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mentor_list)
        ToolbarUtils.ToolbarHelper.attach(R.id.toolbar, this)
        mSubscribePresenter = SubscribePresenter(this, presenter, this)
        // The first page is 1 and the filters still hold their initial 0s, so this fills the list
        // under the key "0-0-0".
        mSubscribePresenter.loadMentors(1,presenter.gender,presenter.field,presenter.schedule)
    }


    /*
    每一个分类下应该对应一个recyclerview,当切换分类后需要对recyclerview刷新
    */

    class MvpView(activity: MentorListActivity) : MentorPresenter<MvpView>(activity) {

        /**
         * Current filter selection, replaced by onFilterChanged and read each time a page is
         * requested.
         */
        var gender: Int = 0
        var field: Int = 0
        var schedule: Int = 0


        private val pullToUpLayout = findView(R.id.ptu_mentor, this) as PullToUpFrameLayout
        private val filterPanel = findView(R.id.cfp, this) as ClassifyFilterPanel
        private val statusLayout = findView(R.id.sl_mentor, this) as StatusLayout
        /**
         * Declared after the three filter fields, so it starts as "0-0-0"; onFilterChanged
         * rebuilds it, and the pull-to-up listener reads it to find the visible list.
         */
        private var filterKey: String = formatKey(gender,field,schedule)

        private var firstLoad: Boolean = true;

        /**
         * Falls back to -1 when the launching intent has no "statistics_id"; it is forwarded
         * unchanged to the subscribe screen.
         */
        private val statisticsId: Int = activity.intent.getIntExtra("statistics_id",-1);

        class MentorClassTimeDialogFragment : BaseDialogFragment() {

            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                return buildDialog(savedInstanceState)
            }

            /**
             * Reads the MentorItem stored under "extra_mentor_info" by onItemClick and fills a
             * ClosableDialog with the mentor's name, avatar and time range.
             */
            fun buildDialog(savedInstanceState: Bundle?): ClosableDialog {
                val info = arguments.getParcelable<MentorItem>("extra_mentor_info")

                val dialog = ClosableDialog(context)
                dialog.setContentView(R.layout.dialog_mentor_class_time)
                val times = toArrayList(info.timeZone.entries)

                // times[0] assumes timeZone has at least one entry.
                var firstKey: String = times[0].key
                // For keys "09:00", "10:00" and "11:00" the label is "09:00--11:00"; with a single
                // key it is that key alone.
                var timeLabel = if (times.size > 1) "${firstKey}--${times[times.size - 1].key}" else firstKey
                setText(R.id.tv_mentor_name, dialog, info.realname)
                setText(R.id.tv_mentor_time, dialog, timeLabel)
                loadImage(R.id.iv_mentor_avatar, dialog, info.tutor_img)

                val rv_mentor_time = findView(R.id.rv_mentor_time, dialog) as RecyclerView

                rv_mentor_time.adapter = MentorClassTimeRecyclerAdapter(context, info.isBooked,
                        times)
                return dialog
            }

        }

        private
        val onItemClick = object : Callbacks.TwoArgCallback<Int, MentorItem> {
            override fun accept(clickType: Int, item: MentorItem) {
                // The first type opens mentor info, the second class times, the third subscription.
                if (clickType == MentorRecyclerAdapter.firstType) {
                    val info_fragment = MentorInfoDialogFragment()
                    var args = Bundle()
                    // Both dialog fragments read the mentor from this same argument key.
                    args.putParcelable("extra_mentor_info", item)
                    info_fragment.arguments = args
                    info_fragment.show(activity.getSupportFragmentManager(), null)
                } else if (clickType == MentorRecyclerAdapter.secondType) {
                    val classTime_fragment = MentorClassTimeDialogFragment()
                    var args = Bundle()
                    args.putParcelable("extra_mentor_info", item)
                    classTime_fragment.arguments = args
                    classTime_fragment.show(activity.getSupportFragmentManager(), null)
                } else if (clickType == MentorRecyclerAdapter.thirdType) {
                    // The subscribe screen receives the mentor under "extra_subscribe_time", plus
                    // the statistics id from the launching intent.
                    var bundle = Bundle()
                    bundle.putInt("statistics_id", statisticsId)
                    bundle.putParcelable("extra_subscribe_time", item)
                    ActivityNavigator.navigate(activity,SubscribeTimeActivity::class.java,bundle)
                }
            }
        }

        /**
         * Builds one list per filter key on demand inside the pull-to-up layout; each list has its
         * own adapter and page loader.
         */
        private val recyclerHelper = object : RecyclerViewCache<LoadMoreRecyclerView>(pullToUpLayout) {
            override fun createView(parent: ViewGroup): LoadMoreRecyclerView {
                val recyclerView = LayoutInflater.from(context).inflate(R.layout.layout_mentor_recyclerview, parent, false) as LoadMoreRecyclerView
                val adapter = MentorRecyclerAdapter(context, onItemClick)
                recyclerView.setAdapter(adapter)
                // The page comes from this list's own loader, but the filters are read when the
                // callback fires, so they are whatever is selected at that moment.
                recyclerView.setOnLoadMoreListener {
                    activity.mSubscribePresenter.loadMentors(
                            adapter.loader.nextPage(), gender,field,schedule)
                }
                return recyclerView
            }
        }.apply {
            // When a cached list is reused for another key, its no-more-data state, counter and
            // items are cleared so results from the old key do not carry over.
            listener = object : RecyclerViewCache.SimpleCacheListener<LoadMoreRecyclerView>() {
                override fun onViewRecycled(recyclerView: LoadMoreRecyclerView, srcKey: String?, dstKey: String?) {
                    recyclerView.resetNoMoreData()
                    val adapter = recyclerView.originalAdapter as MentorRecyclerAdapter
                    adapter.onCounterChanged(null)
                    adapter.clearData()
                }
            }
        }

        init {



            filterPanel.setOnClassifyFilterListener(object : ClassifyFilterPanel.OnFilterChangeListener {
                override fun onFilterChanged(selectedIds: List<Int>, items: List<ClassifyFilterPanel.FilterItem?>) {
                    // Only the selected items of the three known filter kinds update a field; a
                    // kind missing from items keeps its previous value.
                    for(item in items) {
                        if(item is MentorGenders.Gender) {
                            // 性别
                            gender = item.gender
                        } else if(item is MentorFields.Field) {
                            // 擅长
                            field = item.field
                        } else if(item is MentorSchedules.Schedule) {
                            // 预约时间
                            schedule = item.schedule
                        }
                    }
                    // Pull-to-up is turned back on only by onLoadComplete, when a finished load
                    // leaves the shown list empty.
                    pullToUpLayout.setPullToUpEnabled(false)
                    filterKey = formatKey(gender,field,schedule)
                    // obtainView creates or reuses the list for the new key, so lists for earlier
                    // keys keep their data.
                    var mentorView = recyclerHelper.obtainView(filterKey)
                    val adapter = mentorView.originalAdapter as MentorRecyclerAdapter
                    // A list that already holds data gets its counter reset to zero instead of
                    // being reloaded.
                    if(adapter.isReady()) {
                        adapter.onCounterChanged(Counter(0, 0))
                    }

                    // The first page for the new key is requested through the list's load-more
                    // path, which the helper decides to fire.
                    if(LoadMoreHelper.shouldHideLoadMore(mentorView)) {
                        mentorView.triggerLoadMore()
                    }
                }
            })


            // Tapping the state view at index 1 retries from page 1 with the current filters and
            // shows the loading state.
            statusLayout.getStateView(1).setOnClickListener {
                activity.mSubscribePresenter.loadMentors(
                        1, gender,field,schedule)
                statusLayout.showLoading()
            }
        }

        /**
         * Null keys map to the current filter key. Kotlin's cast throws if a non-null key is not a
         * String.
         */
        private fun resolveKey(key: Any?): String {
            return key as String? ?: formatKey(gender,field,schedule)
        }

        override fun onLoadStart(key: Any?) {
            recyclerHelper.getView(resolveKey(key)).hideFooterIfIdle()
        }

        override fun onLoadFail(key: Any?) {
            // Creates the list if none exists yet, so the no-more-data footer still has a view to
            // show on.
            var loadMoreRecyclerView = recyclerHelper.getView(resolveKey(key))?:recyclerHelper.obtainView(resolveKey(key))
            loadMoreRecyclerView.showNoMoreData()

        }

        override fun onLoadComplete(key: Any?) {
            // While firstLoad is still true, no result has reached showMentorItemsByName, so the
            // whole screen shows the error state instead of a list footer.
            if(!firstLoad) { //不是第一次加载需要另外处理
                var loadMoreRecyclerView = recyclerHelper.getView(resolveKey(key))
                loadMoreRecyclerView.showLoading()
                val adapter = loadMoreRecyclerView.originalAdapter as MentorRecyclerAdapter
                // An empty list after loading arms a single pull-to-up: the listener triggers load
                // more on the currently visible key, then turns itself off.
                if (adapter.getItemCount() == 0) {
                    pullToUpLayout.setPullToUpEnabled(true)
                    pullToUpLayout.setOnPullToUpListener {
                        recyclerHelper.getView(filterKey).triggerLoadMore()
                        pullToUpLayout.setPullToUpEnabled(false)
                    }
                }
            }
            else
                statusLayout.showError()
        }



        override fun showMentorItemsByName(mentors: List<MentorItem>, key : String?) {
            // The filter panel gets its three providers only once, after the first result, and the
            // status layout switches from loading to content.
            if(this.firstLoad) {
                filterPanel.setProviders(listOf(FilterProvider(FilterProvider.CONSTANTS.genderType(),context),
                        FilterProvider(FilterProvider.CONSTANTS.fieldType(),context),FilterProvider(FilterProvider.CONSTANTS.scheduleType(),context)))


                statusLayout.showContent();

                this.firstLoad = false
            }
            // An empty page is handled like a failure, showing the list's no-more-data footer.
            if (mentors.isEmpty()) {
                onLoadFail(key)
            } else {
                val adapter = recyclerHelper.obtainView(resolveKey(key)).originalAdapter as MentorRecyclerAdapter
                adapter.addData(mentors)
                if(adapter.isReady()) {
                    adapter.onCounterChanged(Counter(0, 0))
                }
                // Marks the page as finished on the list's loader, which nextPage() reads for the
                // next request.
                adapter.loader.loadComplete()
            }
        }

        //构造子模块View的过滤器类
        private class FilterProvider(private val type: Int, private val context: Context) : ClassifyFilterPanel.FilterProvider {


            /**
             * Type 0 is gender, 1 is field and 2 is schedule. Any other type throws, and
             * getOptions follows the same rule.
             */
            override fun getTitle(): CharSequence {
                    when (type) {
                        CONSTANTS.genderType() -> return context.getString(R.string.choosing_gender)
                        CONSTANTS.fieldType() -> return context.getString(R.string.good_at_field)
                        CONSTANTS.scheduleType() -> return context.getString(R.string.schedule_to_choose)
                        else -> throw ArithmeticException(type.toString())
                    }
                }

            /**
             * Each of the three providers returns the same weight.
             */
            override fun getWeight(): Int = 1

            override fun getOptions(): List<ClassifyFilterPanel.FilterItem> {
                    when (type) {
                        CONSTANTS.genderType() -> return MentorGenders.GENDERS
                        CONSTANTS.fieldType() -> return MentorFields.FIELDS
                        CONSTANTS.scheduleType() -> return MentorSchedules.SCHEDULES
                        else -> throw ArithmeticException(type.toString())
                    }
                }


            /**
             * The type values are private and read only through these getters, which the when
             * branches above compare against.
             */
            companion object CONSTANTS {
                private val TYPE_GENDER = 0
                private var TYPE_FIELD = 1
                private var TYPE_SCHEDULE = 2

                fun genderType(): Int = TYPE_GENDER
                fun fieldType(): Int = TYPE_FIELD
                fun scheduleType(): Int = TYPE_SCHEDULE
            }
        }
    }

    companion object {
        /**
         * Joins the three filter values with hyphens, so gender 1, field 2 and schedule 0 give
         * "1-2-0"; this key selects the list in the RecyclerViewCache.
         */
        fun formatKey(gender: Int, field: Int, schedule: Int): String {
            return "${gender}-${field}-${schedule}"
        }
    }
}
