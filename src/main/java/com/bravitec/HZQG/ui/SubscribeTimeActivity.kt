/*
 * Lets the user pick a booking time for a mentor passed in the launching intent and then books it.
 * The activity's presenter is the nested SubscribeTimeView, which reads the intent, fills the
 * views and hands the chosen time to the SubscribePresenter built in onCreate. Its onStart
 * callback opens SubscribeInfoDialogFragment with that time. Dismissing the dialog calls back into
 * the same presenter, which posts SubscribeSuccessEvent and returns to MainActivity. Its onPause2
 * callback shows the event's text as a toast.
 */
package com.bravitec.HZQG.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.main.vip.SubscribeTimeAdapter
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.dialog.ClosableDialog
import com.bravitec.HZQG.event.SubscribeSuccessEvent
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.findView
import com.bravitec.library.util.findViewAndApply
import com.bravitec.library.util.setViewText
import com.bravitec.library.util.showToastType
import com.bravitec.library.util2.CollectionUtils
import com.bravitec.library.util2.callback.StringCallback
import com.bravitec.library.widget.LoadMoreRecyclerView
import com.bravitec.library.widget.RatingBar
import org.greenrobot.eventbus.EventBus

/**
 * 预约时间Activity
 */

class SubscribeTimeActivity : MvpActivity<SubscribeTimeActivity.SubscribeTimeView>() {

    private lateinit var subscribePresenter: MentorView

    /**
     * The object returned here becomes the activity's presenter, which the dialog fragment later
     * reads as a SubscribeTimeView to call navigateToMain.
     */
    override fun createPresenter(): MvpDelegate<*>? {
        return createView()
    }

    protected fun createView(): SubscribeTimeView {
        return SubscribeTimeView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_time)
        ToolbarUtils.setupBackToolbar(R.id.toolbar, this)
        // The presenter built by createPresenter is the MentorCallback and this activity the
        // TaskQueueGetter.
        subscribePresenter = SubscribePresenter(
            this,
            presenter,
            this
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sub_time, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the booking records screen, but the item still goes to super, so the return value
        // comes from the base implementation.
        if (item.itemId == R.id.action_sub_record) {
            ActivityNavigator.startActivity(this, SubscribeRecordActivity::class.java)
        }
        return super.onOptionsItemSelected(item)
    }

    class SubscribeTimeView(activity: SubscribeTimeActivity) :
        MentorPresenter<SubscribeTimeView>(activity) {

        /**
         * Stays null until the user taps a time in the adapter, and the book button refuses to
         * proceed while it is null.
         */
        private var selectedTime: String? = null
        private val ratingBar: RatingBar
        private var rightNowButton: Button
        private lateinit var timeRecyclerView: LoadMoreRecyclerView
        private lateinit var adapter: SubscribeTimeAdapter
        private lateinit var checkTimeText: TextView
        private val mentorItem: Mentor.MentorMap.MentorItem

        /**
         * Taken from the intent's statistics_id extra, or -1 when the extra is absent, and passed
         * unchanged to bookMentor.
         */
        private var statisticsId: Int = 0

        init {
            ratingBar = findView<RatingBar>(R.id.subscribe_time_ratingbar, this)

            rightNowButton = findViewAndApply<Button>(R.id.btn_subscribe_rightnow, this) {
                setOnClickListener {
                    if (selectedTime == null) {
                        showToastType(context, 3, context.getString(R.string.please_select_sub_time))
                        return@setOnClickListener
                    }
                    // Reaches the lateinit subscribePresenter through the activity, so it depends
                    // on onCreate having assigned it before the first click.
                    activity.subscribePresenter.bookMentor(selectedTime,
                        mentorItem.id, statisticsId)
                }
            }
            timeRecyclerView = findView<LoadMoreRecyclerView>(R.id.subscribe_time_ry, this)
            // The callback receives the tapped time string, shows it in checkTimeText and stores
            // it. It reads checkTimeText, which is assigned a few lines below, so it relies on no
            // tap arriving before init finishes.
            adapter = SubscribeTimeAdapter(activity, object : StringCallback {
                override fun accept(data: String) {
                    checkTimeText.text = context.getString(R.string.you_select_time, data)
                    selectedTime = data
                }
            })
            checkTimeText = findView<TextView>(R.id.tv_subscribe_checktime, this)
            mentorItem =
                    activity.intent.getParcelableExtra<Mentor.MentorMap.MentorItem>("extra_subscribe_time")
            statisticsId = activity.intent.getIntExtra("statistics_id", -1)
            timeRecyclerView.adapter = adapter
            adapter.setBooked(mentorItem.isBooked)
            // Each timeZone entry has a String key and an array value, as the casts below expect,
            // and the entries are copied into a list so they can be indexed.
            val timeList = CollectionUtils.toEntryList(mentorItem.timeZone.entries)
            // Keep only entries whose value array is present and not empty
            val filterList = ArrayList<MutableMap.MutableEntry<*, *>>()
            for (item in timeList) {
                // The null check runs before the cast, so only non-null values are cast to Array,
                // and entries with empty arrays are dropped.
                if (null != item.value && (item.value as Array<*>).isNotEmpty()) {
                    filterList.add(item)
                }
            }
            adapter.setAvailableTimes(filterList)

            ratingBar.setStar(mentorItem.user_call_score)
            val tutorDetail = mentorItem.tutor_detail
            setViewText(R.id.subscribe_time_introduce, this, tutorDetail)

            val canSubscribeTime: String
            // With no usable entries, the range text says so and the book button is disabled,
            // because nothing can be selected.
            if (filterList.isEmpty()) {
                canSubscribeTime = context.getString(R.string.none_sub_time)
                rightNowButton.isEnabled = false

            } else {
                val startTime = filterList[0].key as String
                // The range form depends on the size of the unfiltered map, while both ends come
                // from the filtered list. For example, filtered keys 09:00, 10:00 and 11:00 in a
                // three-entry map give 09:00--11:00, and a one-entry map gives only its start key.
                canSubscribeTime = if (mentorItem.timeZone.size > 1) {
                    val finishTime = filterList[filterList.size - 1].key as String
                    startTime + "--" + finishTime
                } else {
                    startTime
                }
            }
            val canSubTime = context.getString(R.string.can_sub_timespan, canSubscribeTime)
            setViewText(R.id.subscribe_time_enable_time, this, canSubTime)
            setViewText(R.id.subscribe_time_name, this, mentorItem.realname)
        }

        /**
         * This overrides the MentorPresenter callback, not the activity lifecycle, and passes the
         * stored selectedTime to the dialog through its arguments bundle.
         */
        override fun onStart(event: Any?) {
            super.onStart(event)
            val args = Bundle()
            args.putString("extra_sub_datetime", selectedTime)
            val dialogFragment = SubscribeInfoDialogFragment()
            dialogFragment.arguments = args
            dialogFragment.show(activity.supportFragmentManager, null)
        }

        override fun onPause2(event: Any?) {
            super.onPause2(event)
            showToastType(activity, 4, event.toString())
        }

        /**
         * Runs when the dialog is dismissed. The event is posted before MainActivity starts, and
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front and
         * finishes the activities above it.
         */
        fun navigateToMain() {
            EventBus.getDefault().post(SubscribeSuccessEvent())
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    class SubscribeInfoDialogFragment : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return createDialog(savedInstanceState)
        }

        fun createDialog(savedInstanceState: Bundle?): ClosableDialog {
            // The key matches the one used in SubscribeTimeView.onStart, which is where this time
            // string is written.
            val time = arguments.getString("extra_sub_datetime")
            val dialog = ClosableDialog(context)
            dialog.setContentView(R.layout.dialog_info)
            findView<TextView>(R.id.tv_info_received, dialog).visibility = View.VISIBLE
            val info = findView<ImageView>(R.id.img_info_dialog, dialog)
            info.setImageResource(R.drawable.ic_check)
            findView<TextView>(R.id.tv_info_dialog, dialog).text = getString(R.string.sub_succ_hint, *arrayOf(time))
            return dialog
        }

        override fun onDismiss(dialog: DialogInterface?) {
            super.onDismiss(dialog)

            // Because of this cast, the fragment may only be shown from SubscribeTimeActivity, and
            // any dismissal, not only a close tap, leads on to MainActivity.
            val subscribeTimeActivity = activity as SubscribeTimeActivity
            subscribeTimeActivity.presenter.navigateToMain()
        }
    }
}
